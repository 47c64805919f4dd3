/*
 * Fills one fixed row layout per BreakListEntity, copying its time, address, content, score and
 * money strings into five TextViews. A holder for those views is created on inflation and stored
 * as the view tag, so recycled rows skip the findViewById lookups.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.breakmodel.BreakListEntity;

import java.util.List;

public class SearchBreakResultAdapter extends ArrayListAdapter<BreakListEntity> {

	private Context context;
	private ViewHolder holder;

	public SearchBreakResultAdapter(Context context, List<BreakListEntity> dataList) {
		super(dataList);
		this.context = context;
	}

	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_break_result, null);
			holder.time =  (TextView)convertView.findViewById(R.id.timeTextView);
			holder.address =  (TextView)convertView.findViewById(R.id.addressTextView);
			holder.content =  (TextView)convertView.findViewById(R.id.contentTextView);
			holder.score =  (TextView)convertView.findViewById(R.id.scoreTextView);
			holder.money =  (TextView)convertView.findViewById(R.id.moneyTextView);
			convertView.setTag(holder);
		} else {
			// The single holder field is overwritten on each call, so it only describes the row
			// currently being bound.
			holder = (ViewHolder) convertView.getTag();

		}
		
		BreakListEntity breakEntity = (BreakListEntity) getItem(position);
		// All five fields are set on every call, so a recycled row shows nothing left over from
		// its previous entity.
		holder.time.setText(breakEntity.getTIME());
		holder.address.setText(breakEntity.getADDRESS());
		holder.content.setText(breakEntity.getCONTENT());
		holder.score.setText(breakEntity.getSCORE());
		holder.money.setText(breakEntity.getMONEY());


		
		return convertView;
	}
	
	private static class ViewHolder {

		TextView time;
		TextView address;
		TextView content;
		TextView score;
		TextView money;
    }

}
