/*
 * Lists claim sections as collapsible pairs, with even positions as title rows and odd positions
 * as content rows. The caller's map, keyed by title, holds each section's state. "0" expands a
 * section, showing its content and the down-arrow icon; any other value, or a missing key,
 * collapses it. The title row's hide button gets the caller's click listener and is tagged with
 * its title, so a click carries which section was hit.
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
import com.h9c.wukong.model.claimmodel.ClaimEntity;

import java.util.HashMap;
import java.util.List;

public class InsuranceClaimAdapter extends ArrayListAdapter<ClaimEntity> {
    private View.OnClickListener listener;
    /**
     * Kept by reference, not copied, so changes the caller makes to it show up the next time rows
     * are bound.
     */
    private HashMap<String, String> map;
    private Context context;

    public InsuranceClaimAdapter(Context context, List<ClaimEntity> dataList,
                                 View.OnClickListener listener, HashMap<String, String> map) {
        super(dataList);
        this.context = context;
        this.listener = listener;
        this.map = map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holders are locals here. A recycled view's tag is cast by position parity, which holds
        // because getItemViewType and getViewTypeCount keep the list from handing a title view to
        // a content position.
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
                // The listener is attached only when a title view is first inflated; a recycled
                // title view keeps the one it already has.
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
        ClaimEntity item = getData(position);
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
            // Content rows look up state with their own TITLE, so each odd entry must carry the
            // same TITLE as the title entry before it. For example, map {"A":"0"} with TITLE "A"
            // at positions 2 and 3 shows position 3's content.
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
