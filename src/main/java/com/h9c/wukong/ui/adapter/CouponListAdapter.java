/*
 * Binds coupon offers to rows inflated from adapter_coupon, caching each row's three TextViews in
 * a ViewHolder kept as the view's tag so recycled rows skip the lookups.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.couponmodel.CouponsEntity;

import java.util.List;

public class CouponListAdapter extends ArrayListAdapter<CouponsEntity> {
    /**
     * Overwritten on each getView call; it holds only the holder of the row bound last.
     */
    private ViewHolder holder;
    private Context context;

    public CouponListAdapter(Context context,List<CouponsEntity> dataList) {
        super(dataList);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_coupon, null);
            holder.name= (TextView) convertView.findViewById(R.id.nameTextView);
            holder.rule= (TextView) convertView.findViewById(R.id.ruleTextView);
            holder.price= (TextView) convertView.findViewById(R.id.priceTextView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        CouponsEntity orderEntity = (CouponsEntity) getItem(position);
        // The name joins the entity's values into a fixed sentence, so PRICE "100" and PRICE_END
        // "120" yield "充100元得120元". rule wraps ORDER_PRICE and ORDER_NUMBER the same way, and
        // price shows PRICE as it is.
        holder.name.setText("充"+orderEntity.getPRICE()+"元得"+orderEntity.getPRICE_END()+"元");
        holder.rule.setText("即送保养维修记录("+orderEntity.getORDER_PRICE()+"元)"+orderEntity.getORDER_NUMBER()+"单");
        holder.price.setText(orderEntity.getPRICE());
        return convertView;
    }
    private static class ViewHolder{
        TextView name;
        TextView rule;
        TextView price;
    }
}
