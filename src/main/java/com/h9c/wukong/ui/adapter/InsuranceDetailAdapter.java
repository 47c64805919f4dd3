/*
 * Shows insurance detail items as collapsible sections, where by position parity even rows are
 * titles and odd rows are their content. Expansion state lives in the caller's map keyed by title,
 * where "0" means expanded. The title's arrow icon and the content's visibility are both read from
 * it each time a row is bound. Tapping a title's hide button goes to the caller's listener, and
 * the button's tag carries that title so the click says which section was hit.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.insurance.InsuranceDetailItemEntity;

import java.util.HashMap;
import java.util.List;

public class InsuranceDetailAdapter extends ArrayListAdapter<InsuranceDetailItemEntity> {
    private View.OnClickListener listener;
    /**
     * Shared with the caller rather than copied, so an updated entry takes effect the next time
     * rows are bound.
     */
    private HashMap<String,String> map;
    private Context context;

    public InsuranceDetailAdapter(Context context,List<InsuranceDetailItemEntity> dataList,
                                  View.OnClickListener listener,HashMap<String,String> map) {
        super(dataList);
        this.context=context;
        this.listener=listener;
        this.map=map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type depends only on position parity, so the data must alternate title, content, title,
        // content. An entry at an even index is always drawn as a title, whatever it holds.
        int type = getItemViewType(position);
        Holder1 holder1 = null;
        Holder2 holder2 = null;

        if (convertView == null) {
            if (type == 0) {
                holder1 = new Holder1();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_insurance_detail_title, null);
                holder1.textView = (TextView) convertView.findViewById(R.id.titleTextView);
                holder1.hideLayout = (RelativeLayout) convertView.findViewById(R.id.hideButton);
                holder1.rightIcon=(ImageView)convertView.findViewById(R.id.rightIconImageView);
                holder1.hideLayout.setOnClickListener(listener);
                convertView.setTag(holder1);
            } else {
                holder2 = new Holder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_insurance_detail_content, null);
                holder2.textView = (TextView) convertView.findViewById(R.id.contentTextView);
                convertView.setTag(holder2);
            }
        } else {
            if (type == 0) {
                holder1 = (Holder1) convertView.getTag();
            } else {
                holder2 = (Holder2) convertView.getTag();
            }
        }
        InsuranceDetailItemEntity item = getData(position);
        if (type == 0) {
            holder1.textView.setText(item.getTITLE());
            holder1.hideLayout.setTag(item.getTITLE());
            String state = map.get(item.getTITLE());
            if ("0".equals(state)) {
                holder1.rightIcon.setImageResource(R.drawable.right_botton);
            } else {
                holder1.rightIcon.setImageResource(R.drawable.right_right);
            }


        } else {
            // The content row keys the map with its own TITLE, which must match its title row's. A
            // missing key gives null, which counts as collapsed and hides the text with GONE, so
            // the row takes no space.
            String state = map.get(item.getTITLE());
            if ("0".equals(state)) {
                holder2.textView.setVisibility(View.VISIBLE);
                holder2.textView.setText(item.getCONTENT());
            } else {
                holder2.textView.setVisibility(View.GONE);
                holder2.textView.setText(item.getCONTENT());
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private static class Holder1 {
        TextView textView;
        RelativeLayout hideLayout;
        ImageView rightIcon;
    }

    private static class Holder2 {
        TextView textView;
    }
}
