/*
 * Holds a list of MainEntity items for the base adapter but builds no rows: getView returns null
 * for every position.
 */
package com.h9c.wukong.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.h9c.wukong.model.main.MainEntity;

import java.util.List;

public class IndexAdapter extends ArrayListAdapter<MainEntity> {

    public IndexAdapter(List<MainEntity> dataList) {
        super(dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
