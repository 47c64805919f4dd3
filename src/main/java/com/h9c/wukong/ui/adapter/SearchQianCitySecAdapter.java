/*
 * Adapts a list of QianCityEntity records into rows inflated from adapter_qian_city_title, each
 * showing the city name and the record's standard behind a fixed one-character prefix. Rows are
 * recycled through a ViewHolder kept as the view's tag, so the id lookups happen only when a new
 * row is inflated.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.qiancity.QianCityEntity;

import java.util.List;

public class SearchQianCitySecAdapter extends ArrayListAdapter<QianCityEntity> {

	private Context context;

	public SearchQianCitySecAdapter(Context context,
			List<QianCityEntity> dataList) {
		super(dataList);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = this.getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_qian_city_title, null);
			holder.cityText = (TextView) convertView
					.findViewById(R.id.cityTextView);
			holder.gasText = (TextView) convertView
					.findViewById(R.id.gasTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row is rebound on every call, recycled or not, so text left from an earlier position
		// is always overwritten.
		QianCityEntity qianCityEntity = (QianCityEntity) this.getItem(position);
		holder.cityText.setText(qianCityEntity.getCITY_NAME());
		holder.gasText
				.setText("国" + qianCityEntity.getSTANDARD());
		return convertView;
	}

	private static class ViewHolder {
		TextView cityText;
		TextView gasText;
	}

}
