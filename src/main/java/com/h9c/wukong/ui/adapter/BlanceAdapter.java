/*
 * Turns balance-history records into list rows showing a label, a signed amount, a brand and a
 * time. getView recycles rows. A fresh row inflates adapter_balance and keeps its four TextViews
 * in a ViewHolder stored as the view's tag, while a recycled row reads that holder back. Each
 * record's TYPE string then picks the label, the sign and the amount colour.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.blance.BlanceItem;

import java.util.List;

public class BlanceAdapter extends ArrayListAdapter<BlanceItem> {
    /**
     * Reassigned on every getView call, so it only ever points at the holder of the row bound
     * last; it carries no state from one row to the next.
     */
    private ViewHolder holder;
    private Context context;
    public BlanceAdapter(Context context,List<BlanceItem> dataList) {
        super(dataList);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means the list has no row to reuse, so one is inflated and its holder
        // attached; otherwise the holder stored with setTag when the view was created is read
        // back.
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_balance, null);
            holder.state= (TextView) convertView.findViewById(R.id.stateTextview);
            holder.money= (TextView) convertView.findViewById(R.id.moneyTextview);
            holder.time= (TextView) convertView.findViewById(R.id.timeTextview);
            holder.brand= (TextView) convertView.findViewById(R.id.bbrandTextview);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        BlanceItem blanceEntity = (BlanceItem) getItem(position);
        // A recycled view may still show the previous record's green colour and text, so the
        // colour and both texts are reset before the type is checked. A TYPE matching no branch,
        // such as "5", therefore leaves state and money empty.
        holder.money.setTextColor(context.getResources().getColor(R.color.textColor333));
        holder.money.setText("");holder.state.setText("");
        // Example: TYPE "4" with MONEY "10" shows the label 红包 and the amount "+10" in the default
        // colour.
        if (blanceEntity.getTYPE().equals("0")) {  //充值
            holder.state.setText("充值");holder.money.setText("+"+blanceEntity.getMONEY());
        } else if (blanceEntity.getTYPE().equals("1")) {//消费
            // Money going out (consumption "1", withdrawal "8") gets a minus sign; only consumption
            // gets the green colour, every other known type shows a plus and the default colour.
            holder.state.setText("消费");holder.money.setText("-"+blanceEntity.getMONEY());
            holder.money.setTextColor(context.getResources().getColor(R.color.text_green));
        } else if (blanceEntity.getTYPE().equals("2")) { //退还
            holder.money.setText("+"+blanceEntity.getMONEY());holder.state.setText("退还");
        } else if (blanceEntity.getTYPE().equals("3")) { //奖励
            holder.money.setText("+"+blanceEntity.getMONEY());holder.state.setText("奖励");
        } else if (blanceEntity.getTYPE().equals("4")) {//红包
            holder.money.setText("+"+blanceEntity.getMONEY());holder.state.setText("红包");
        } else if (blanceEntity.getTYPE().equals("6")) { //赔偿
            holder.money.setText("+"+blanceEntity.getMONEY());holder.state.setText("赔偿");
        } else if (blanceEntity.getTYPE().equals("7")) { //基本户打款
            holder.money.setText("+"+blanceEntity.getMONEY());holder.state.setText("基本户打款");
        }else if (blanceEntity.getTYPE().equals("8")) { //提现
            holder.money.setText("-"+blanceEntity.getMONEY());holder.state.setText("提现");
        }

        holder.brand.setText(" - "+blanceEntity.getBRAND());
        holder.time.setText(blanceEntity.getTIME());

        return convertView;
    }
    private static class ViewHolder{
        TextView state;
        TextView money;
        TextView time;
        TextView brand;
    }
}
