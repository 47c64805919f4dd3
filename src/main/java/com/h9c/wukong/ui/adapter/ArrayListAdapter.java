package com.h9c.wukong.ui.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the rows; subclasses only build the views.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected List<T>	dataList;

	public ArrayListAdapter(List<T> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// The list must not be null; it is read on every call.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow position and not the row's data.
		return position;
	}

	public T getData(int position) {
		return dataList.get(position);
	}

	/**
	 * Shows list from now on (the adapter keeps the caller's list, not a copy).
	 */
	public void notifyDataSetChanged(List<T> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}
}
