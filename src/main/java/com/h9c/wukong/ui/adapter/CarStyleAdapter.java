/*
 * Binds each TitleModel to a row of two texts, title and content. Rows are recycled through a
 * ViewHolder kept in the view's tag, while the list and its count come from ArrayListAdapter.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.TitleModel;

import java.util.List;

/**
 * Car style rows: a label and its value.
 */
public class CarStyleAdapter extends ArrayListAdapter<TitleModel> {

    private Context context;

    public CarStyleAdapter(Context context, List<TitleModel> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none can be reused. With a null root, the layout params of
        // the inflated row are not taken from the parent.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_carstyle, null);
            holder.title = (TextView) convertView.findViewById(R.id.titleText);
            holder.content = (TextView) convertView.findViewById(R.id.contentText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TitleModel model = getData(position);
        holder.title.setText(model.getTitle());
        holder.content.setText(model.getContent());
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView content;
    }
}
