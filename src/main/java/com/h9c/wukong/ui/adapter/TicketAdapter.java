/*
 * Fills coupon list rows from TicketEntity records and paints them in one of two styles, chosen
 * once per adapter by the state string. With state "1", every row gets the ticket_bg background
 * and text_coupon_color text. Any other value, including null, gets ticket_bad_bg and
 * textColor999. Views are cached in a ViewHolder tag so recycled rows avoid repeated id lookups.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.ticket.TicketEntity;

import java.util.List;

public class TicketAdapter extends ArrayListAdapter<TicketEntity> {

	private Context context;
	/**
	 * Style selector fixed at construction; only the exact string "1" selects the first style.
	 */
	private String state;

	public TicketAdapter(Context context, List<TicketEntity> dataList,
			String state) {
		super(dataList);
		this.context = context;
		this.state = state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_ticket, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.titleTextView);

			holder.money = (TextView) convertView
					.findViewById(R.id.moneyTextView);
			holder.date = (TextView) convertView.findViewById(R.id.dateTextView);
			holder.des = (TextView) convertView.findViewById(R.id.desTextView);
			holder.bgView = (ImageView) convertView
					.findViewById(R.id.couBgImageView);
			holder.fuhao = (TextView) convertView.findViewById(R.id.fuhaoTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TicketEntity ticketEntity = (TicketEntity) this.getItem(position);

		holder.title.setText(ticketEntity.getTITLE());
		holder.money.setText(ticketEntity.getMONEY());
		// DATE is appended to a fixed prefix as is, with no formatting; a null DATE would appear
		// as the text "null".
		holder.date.setText("有效期至"+ticketEntity.getDATE());
		holder.des.setText(ticketEntity.getDES());

		// Both branches set the background and all five text colours, so a recycled row styled
		// under the other branch is fully restyled. "1".equals also copes with a null state.
		if("1".equals(state)){
			holder.bgView.setImageResource(R.drawable.ticket_bg);
			holder.title.setTextColor(context.getResources().getColor(
					R.color.text_coupon_color));
			holder.money.setTextColor(context.getResources().getColor(
					R.color.text_coupon_color));
			holder.date.setTextColor(context.getResources().getColor(
					R.color.text_coupon_color));
			holder.des.setTextColor(context.getResources().getColor(
					R.color.text_coupon_color));
			holder.fuhao.setTextColor(context.getResources().getColor(
					R.color.text_coupon_color));
		}else{
			holder.bgView.setImageResource(R.drawable.ticket_bad_bg);
			holder.title.setTextColor(context.getResources().getColor(
					R.color.textColor999));
			holder.money.setTextColor(context.getResources().getColor(
					R.color.textColor999));
			holder.date.setTextColor(context.getResources().getColor(
					R.color.textColor999));
			holder.des.setTextColor(context.getResources().getColor(
					R.color.textColor999));
			holder.fuhao.setTextColor(context.getResources().getColor(
					R.color.textColor999));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView money;
		TextView date;
		TextView des;
		TextView fuhao;

		/**
		 * Holds the coupon background, which is swapped between the two drawables depending on
		 * state.
		 */
		ImageView bgView;
	}

}
