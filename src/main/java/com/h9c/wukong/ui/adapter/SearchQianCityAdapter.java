/*
 * Lists QianProvinceEntity rows as a sectioned index. Entries whose TYPE is "0" render as title
 * headers and all others as city rows, and both show the PROVINCE value. getPositionForSection
 * lets a caller jump from a section letter to the header row that carries it, scanning the same
 * dataList that getView binds.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.qiancity.QianProvinceEntity;

import java.util.List;

public class SearchQianCityAdapter extends ArrayListAdapter<QianProvinceEntity> {

	private Context context;
	private ViewHolder1 holder1;
	private ViewHolder2 holder2;

	public SearchQianCityAdapter(Context context, List<QianProvinceEntity> dataList) {
		super(dataList);
		this.context = context;
	}
	/**
	 * View types: TYPE_1 for a TYPE "0" header row, TYPE_2 for every other row.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	@Override
	public int getItemViewType(int position) {
		QianProvinceEntity entity = getData(position);
		return "0".equals(entity.getTYPE()) ? TYPE_1 : TYPE_2;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * The type computed once at the top drives both the inflate-or-reuse branch and the binding
	 * branch, so headers and cities never share a holder.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		if (convertView == null) {
			if (type == TYPE_1) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_title, null);
				holder1.title =  (TextView)convertView.findViewById(R.id.titleTextView);
				convertView.setTag(holder1);
			}else {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_city, null);
				holder2.city =  (TextView)convertView.findViewById(R.id.cityTextView);
				convertView.setTag(holder2);
			}
		} else {
			if (type == TYPE_1) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}
		QianProvinceEntity brand = (QianProvinceEntity) getItem(position);
		if (type == TYPE_1) {
			holder1.title.setText(brand.getPROVINCE());
		}else {
			holder2.city.setText(brand.getPROVINCE());
		}
		
		return convertView;
	}

	/**
	 * Returns the index of the first header row whose PROVINCE equals letter, or -1 when none
	 * matches. For example, with [header "A", city, header "B", city], letter "B" gives 2. City
	 * rows are skipped even if their text matches, and letter must not be null because equals is
	 * called on it.
	 */
	public int getPositionForSection(String letter) {
		int subscription = -1;
		for (int i = 0; i < dataList.size(); i++) {
			QianProvinceEntity product = dataList.get(i);
			if ("0".equals(product.getTYPE()) && letter.equals(product.getPROVINCE())) {
				subscription = i;
				break;
			}
		}
		return subscription;
	}

	private static class ViewHolder1 {

		TextView title;
    }
	
	private static class ViewHolder2 {

		TextView city;
    }

}
