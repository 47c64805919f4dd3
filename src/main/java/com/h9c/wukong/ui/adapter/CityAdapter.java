/*
 * Shows each CityEntity as a single text row holding its PROVINCE value, reusing recycled rows.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.city.CityEntity;

import java.util.List;

/**
 * One row per area, showing its province name.
 */
public class CityAdapter extends ArrayListAdapter<CityEntity> {

    private Context context;

    public CityAdapter(Context context, List<CityEntity> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder, so the TextView is found by id on every bind, including for
        // reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_city, null);
        }
        ((TextView) convertView.findViewById(R.id.cityTextView)).setText(getData(position).getPROVINCE());
        return convertView;
    }
}
