/*
 * Builds grid cells from AuthenRightModel rows. Each cell keeps its child views in a ViewHolder
 * stored in its tag and is filled with the model's TITLE text and an ICON image loaded by Picasso.
 * Count and items come from ArrayListAdapter; this class only binds views.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.authenright.AuthenRightModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells of the authentication rights: ICON (an image URL) above TITLE.
 */
public class AuthenRightAdapter extends ArrayListAdapter<AuthenRightModel> {

    private Context context;

    public AuthenRightAdapter(List<AuthenRightModel> dataList, Context context) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when there is none to reuse. Reused cells get their child views
        // from the tag instead of searching with findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_authen_right, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.itemImageView);
            holder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AuthenRightModel model = getData(position);
        holder.title.setText(model.getTITLE());
        // Picasso cancels an earlier request on a reused ImageView, so a recycled cell is not left
        // with the old row's icon.
        Picasso.with(context).load(model.getICON()).into(holder.icon);
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
