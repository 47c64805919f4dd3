/*
 * Binds ReportWordEntity rows to four layouts chosen by each entity's adapter type: a section
 * title with status and you/xia icons (0), a text block that can be hidden (1), a status line with
 * a SlideSwitch (2), and a timeline entry showing date, kilometers, type and content (3). getView
 * builds and tags a holder when no view is recycled, or fetches it from the tag, then binds in a
 * second pass keyed on the same type. The switch listener given to the constructor is attached to
 * the type 2 switch on every bind. Timeline rows also depend on their place in the list: an entity
 * flagged first shifts its blue line down, and the row at the last position hides its line layout.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.orderdetail.ReportWordEntity;
import com.h9c.wukong.ui.view.SlideSwitch;
import com.h9c.wukong.utils.PhoneUtil;

import java.util.List;

public class OrderDetailReportAdapter extends ArrayListAdapter<ReportWordEntity> {

	private Context context;
	private ViewHolder1 holder1;
	private ViewHolder2 holder2;
	private ViewHolder3 holder3;
	private ViewHolder4 holder4;
	/**
	 * May be null when the adapter is built with the two-argument constructor; it is still passed
	 * to setOnSwitchChangedListener unchanged.
	 */
	private SlideSwitch.OnSwitchChangedListener switchChangeListener;

	public OrderDetailReportAdapter(Context context, List<ReportWordEntity> dataList) {
		this(context, dataList, null);
	}

	public OrderDetailReportAdapter(Context context, List<ReportWordEntity> dataList,SlideSwitch.OnSwitchChangedListener switchChangeListener) {
		super(dataList);
		this.context = context;
		this.switchChangeListener = switchChangeListener;
	}
	
	@Override
	public int getItemViewType(int position) {
		ReportWordEntity entity = getData(position);
		// The adapter type must parse as an int from 0 to 3 to agree with getViewTypeCount; a
		// non-numeric string throws NumberFormatException.
		return Integer.parseInt(entity.getAdapterType());
	}
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		if (convertView == null) {
			if (type == 0) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout1, null);
				holder1.title =  (TextView)convertView.findViewById(R.id.titleTextView);
				holder1.staImageView = (ImageView)convertView.findViewById(R.id.staImageView);
				holder1.youxiaImageView = (ImageView)convertView.findViewById(R.id.youxiaImageView);
				convertView.setTag(holder1);
			}else if (type == 1) {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout2, null);
				holder2.contentLine = (LinearLayout)convertView.findViewById(R.id.contentLayout);
				holder2.contentTextView = (TextView)convertView.findViewById(R.id.contentTextView);
				convertView.setTag(holder2);
			}else if (type == 2) {
				holder3 = new ViewHolder3();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout3, null);
				holder3.lineLayout = (LinearLayout)convertView.findViewById(R.id.tipLayout);
				holder3.typeTextView = (TextView)convertView.findViewById(R.id.typeTextView);
				holder3.slideSwitch = (SlideSwitch)convertView.findViewById(R.id.slideSwitch);
				convertView.setTag(holder3);
			}else if (type == 3) {
				holder4 = new ViewHolder4();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout4, null);
				holder4.bgView = (LinearLayout)convertView.findViewById(R.id.bgView);
				holder4.date = (TextView)convertView.findViewById(R.id.dateTextView);
				holder4.type = (TextView)convertView.findViewById(R.id.typeTextView);
				holder4.content = (TextView)convertView.findViewById(R.id.contentTextView);
				holder4.iconImageView = (ImageView)convertView.findViewById(R.id.iconImageView);
				holder4.lineLayout = (LinearLayout)convertView.findViewById(R.id.lineLayout);
				holder4.buleLine = (LinearLayout)convertView.findViewById(R.id.blueLine);
				convertView.setTag(holder4);
			}
		} else {
			// The tag is cast to the holder class of this type; ListView hands back only views
			// that were inflated for the same view type.
			if (type == 0) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else if (type == 1) {
				holder2 = (ViewHolder2) convertView.getTag();
			}else if (type == 2) {
				holder3 = (ViewHolder3) convertView.getTag();
			}
			else if (type == 3) {
				holder4 = (ViewHolder4) convertView.getTag();
			}
		}
		
		ReportWordEntity orderEntity = (ReportWordEntity) getItem(position);
		if (type == 0) {
			holder1.title.setText(orderEntity.getContent());
			if ("0".equals(orderEntity.getStatus())) {
				holder1.staImageView.setImageResource(R.drawable.checked);
			}else {
				holder1.staImageView.setImageResource(R.drawable.exception);
			}
			if (orderEntity.isHidden()) {
				holder1.youxiaImageView.setImageResource(R.drawable.you);
			}else {
				holder1.youxiaImageView.setImageResource(R.drawable.xia);
			}
		}else if (type == 1){
			holder2.contentLine.setVisibility(orderEntity.isHidden()?View.GONE:View.VISIBLE);
			holder2.contentTextView.setText(orderEntity.getContent());
		}else if (type == 2) {
			// Content containing 异常 turns the switch on and paints the tip layout red; anything
			// else turns it off on a blue background. Both branches set status and color, so a
			// recycled row never keeps the previous row's state.
			if (orderEntity.getContent().contains("异常")) {
				holder3.slideSwitch.setStatus(true);
				holder3.lineLayout.setBackgroundResource(R.color.red_line_bg);
			}else {
				holder3.slideSwitch.setStatus(false);
				holder3.lineLayout.setBackgroundResource(R.color.blue_line_bg);
			}
			holder3.typeTextView.setText(orderEntity.getContent());
			// Set again on every bind, so a recycled switch reports to the current listener.
			holder3.slideSwitch.setOnSwitchChangedListener(switchChangeListener);
		}else {
			// Date and kilometers share one line. For example, a kilometers value of 1200 shows
			// the date, a space, then 1200公里.
			holder4.date.setText(orderEntity.getDate()+" "+orderEntity.getKilometers()+"公里");
			holder4.type.setText(orderEntity.getType());
			holder4.content.setText(orderEntity.getContent());
			
			// Status "0" uses the blue icon, black text and a white background; any other status
			// uses the red icon, red text and the exception background. Both branches set all
			// four, so a recycled row is fully overwritten.
			if ("0".equals(orderEntity.getStatus())) {
				holder4.iconImageView.setImageResource(R.drawable.blue_round);
				holder4.date.setTextColor(context.getResources().getColor(R.color.black));
				holder4.type.setTextColor(context.getResources().getColor(R.color.black));
				holder4.bgView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}else {
				holder4.iconImageView.setImageResource(R.drawable.red_round);
				holder4.date.setTextColor(context.getResources().getColor(R.color.report_red_text));
				holder4.type.setTextColor(context.getResources().getColor(R.color.report_red_text));
				holder4.bgView.setBackgroundColor(context.getResources().getColor(R.color.exception_bg_color));
			}

			// The cast needs blueLine's parent in order_detail_layout4 to be a RelativeLayout;
			// otherwise it throws ClassCastException.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder4.buleLine.getLayoutParams(); //取蓝线当前的布局参数
			// A first entity gets an 18dp top margin and every other entity gets zero margins. The
			// reset matters because a recycled view keeps the LayoutParams it was last given.
			if (orderEntity.isFirst()) {
				
				linearParams.setMargins(0, PhoneUtil.dip2px(context, 18), 0, 0);// 把18dp换算成px
			}else {

				linearParams.setMargins(0, 0, 0, 0);
			}
			holder4.buleLine.setLayoutParams(linearParams);

			// The last row hides its line layout so the timeline ends there; the VISIBLE branch
			// brings it back when the view is reused for an earlier row.
			if (position == getCount()-1) {
				
				holder4.lineLayout.setVisibility(View.INVISIBLE);
			}else {
				holder4.lineLayout.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	private static class ViewHolder1 {

		TextView title;
		ImageView staImageView;
		ImageView youxiaImageView;
    }
	
	private static class ViewHolder2 {

		LinearLayout contentLine;
		TextView contentTextView;
    }
	
	private static class ViewHolder3 {

		LinearLayout lineLayout;
		TextView typeTextView;
		SlideSwitch slideSwitch;
    }
	
	/**
	 * Views of a timeline row; buleLine is the one whose top margin changes with isFirst.
	 */
	private static class ViewHolder4 {

		LinearLayout bgView;
		TextView date;
		TextView type;
		TextView content;
		ImageView iconImageView;
		LinearLayout lineLayout;
		LinearLayout buleLine;
    }

}
