/*
 * Shows each string of the list in a spinner_list_item row. A row is inflated only when there is
 * none to reuse, and its text is set on every call.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;

import java.util.List;

/**
 * One line of text per string.
 */
public class StringAdapter extends ArrayListAdapter<String> {

    private Context context;

    public StringAdapter(Context context, List<String> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout must contain a TextView with the id textView.
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.textView)).setText(getData(position));
        return convertView;
    }
}
