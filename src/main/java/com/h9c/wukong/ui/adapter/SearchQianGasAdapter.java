/*
 * Builds one list row per QianGasCityEntity: a province title above a grid of that province's city
 * names. On each call, getView turns the CITY_LIST strings into single-key maps and hands them to
 * a new SimpleAdapter. That adapter binds each map's "city" value to R.id.cityText inside
 * adapter_qian_gas_title_sub. Inflated rows keep their views in a ViewHolder tag, so recycled rows
 * skip the id lookups.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.qiangas.QianGasCityEntity;
import com.h9c.wukong.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQianGasAdapter extends ArrayListAdapter<QianGasCityEntity> {

	private Context context;

	public SearchQianGasAdapter(Context context,
			List<QianGasCityEntity> dataList) {
		super(dataList);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_qian_gas_title, null);
			holder.provinceText = (TextView) convertView
					.findViewById(R.id.provinceTextView);
			holder.cityGridView = (MyGridView) convertView
					.findViewById(R.id.cityGridView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QianGasCityEntity gasCityEntity = (QianGasCityEntity) this.getItem(position);
		holder.provinceText.setText(gasCityEntity.getPROVINCE());
		// keyString and valueViewID are matched by index, so key 0 ("city") fills view id 0. The
		// key must equal the one put into each map below, or the grid cells stay blank.
		String[] keyString = new String[] { "city" };
		int[] valueViewID = new int[] { R.id.cityText };
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		for (String city:gasCityEntity.getCITY_LIST()) {
			Map<String, String> tempStore = new HashMap<String, String>();
			tempStore.put("city", city);
			data.add(tempStore);
		}

		SimpleAdapter cityAdapter = new SimpleAdapter(context, data,
				R.layout.adapter_qian_gas_title_sub, keyString, valueViewID);
		// A new adapter replaces the grid's old one on every bind, so a recycled row never shows
		// the cities of the province it held before.
		holder.cityGridView.setAdapter(cityAdapter);
		cityAdapter.notifyDataSetChanged();
		return convertView;
	}

	private static class ViewHolder {
		TextView provinceText;
		GridView cityGridView;
	}

}
