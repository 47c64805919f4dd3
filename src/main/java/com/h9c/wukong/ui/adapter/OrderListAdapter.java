/*
 * Shows orders grouped under month headers. Entities whose TYPE is "0" become title rows showing
 * the month, and every other TYPE becomes an order row with brand, time, amount, a state label and
 * an unread dot. getView builds and tags a holder for a fresh view or reads it back from a
 * recycled one, then binds in a second pass using the same type test.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.order.OrderItemEntity;

import java.util.List;

public class OrderListAdapter extends ArrayListAdapter<OrderItemEntity> {

	private Context context;
	private ViewHolder1 holder1;
	private ViewHolder2 holder2;

	public OrderListAdapter(Context context, List<OrderItemEntity> dataList) {
		super(dataList);
		this.context = context;
	}
	
	@Override
	public int getItemViewType(int position) {
		OrderItemEntity entity = getData(position);
		// TYPE is parsed as an int; ListView needs the result to be from 0 to 2 because
		// getViewTypeCount returns 3, although only 0 has its own layout and all other values
		// share the order layout.
		return Integer.parseInt(entity.getTYPE());
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		if (convertView == null) {
			if (type == 0) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_title, null);
				holder1.title =  (TextView)convertView.findViewById(R.id.titleTextView);
				convertView.setTag(holder1);
			}else {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order, null);
				holder2.brand =  (TextView)convertView.findViewById(R.id.brandTextview);
				holder2.state =  (TextView)convertView.findViewById(R.id.stateTextview);
				holder2.money =  (TextView)convertView.findViewById(R.id.moneyTextview);
				holder2.time =  (TextView)convertView.findViewById(R.id.timeTextview);
				holder2.redImageView =  (ImageView)convertView.findViewById(R.id.redIcon);
				convertView.setTag(holder2);
			}
		} else {
			if (type == 0) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else{
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}
		
		// Holder choice and binding both test only type == 0, so every non-zero TYPE is treated as
		// an order row.
		OrderItemEntity orderEntity = (OrderItemEntity) getItem(position);
		if (type == 0) {
			holder1.title.setText(orderEntity.getMONTH());
		}else {
			// The amount is written before the state checks so that states 2, 4 and 5 can replace
			// it with the refunded suffix. For example, MONEY 30 shows 30元, or 30元(已退还) for those
			// states.
			holder2.money.setText(orderEntity.getMONEY()+"元");
			holder2.brand.setText(orderEntity.getBRAND());
			holder2.time.setText(orderEntity.getTIME());
			// IS_READ "0" shows the red dot; any other value, including null, hides it with GONE.
			holder2.redImageView.setVisibility("0".equals(orderEntity.getIS_READ())?View.VISIBLE:View.GONE);
			
			// Black is restored first because a recycled view may still be red from a state 2, 4
			// or 5 row.
			holder2.state.setTextColor(context.getResources().getColor(R.color.black));
			// STATE codes 0 through 5 each map to a label, and 2, 4 and 5 also turn it red;
			// getSTATE must not return null here, since equals is called on its result.
			if (orderEntity.getSTATE().equals("0")){
				
				holder2.state.setText("审核中");
			}
			else if (orderEntity.getSTATE().equals("1")){
				
				holder2.state.setText("查询中");
			}
			else if (orderEntity.getSTATE().equals("2")){
				
				holder2.state.setText("订单驳回");
				holder2.state.setTextColor(context.getResources().getColor(R.color.red));
				holder2.money.setText(orderEntity.getMONEY()+"元(已退还)");
			}
			else if (orderEntity.getSTATE().equals("3")){
				
				holder2.state.setText("查询成功");
			}
			else if (orderEntity.getSTATE().equals("4")){
				
				holder2.state.setText("查询失败");
				holder2.state.setTextColor(context.getResources().getColor(R.color.red));
				holder2.money.setText(orderEntity.getMONEY()+"元(已退还)");
			}
			else if (orderEntity.getSTATE().equals("5")){
				
				holder2.state.setText("查询无记录");
				holder2.state.setTextColor(context.getResources().getColor(R.color.red));
				holder2.money.setText(orderEntity.getMONEY()+"元(已退还)");
			}
		}
		
		return convertView;
	}
	
	private static class ViewHolder1 {

		TextView title;
    }
	
	private static class ViewHolder2 {

		ImageView redImageView;
		TextView brand;
		TextView state;
		TextView time;
		TextView money;
    }

}
