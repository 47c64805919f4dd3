/*
 * Lists the entries of one detail section in a ListView, and each entry has an open or closed flag
 * keyed by its title. The argument constructor fixes the entities and flags and also stores them
 * in the fragment arguments. When the fragment was created without them, onCreateView takes them
 * back from the arguments. It then wires a click listener that flips a flag and asks the adapter
 * to redraw.
 */
package com.h9c.wukong.ui.insurance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.insurance.InsuranceDetailItemEntity;
import com.h9c.wukong.ui.adapter.InsuranceDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsuranceDetailFragment extends Fragment {

	private List<InsuranceDetailItemEntity> list = new ArrayList<InsuranceDetailItemEntity>();
	private View.OnClickListener listener;
	private LinearLayout noRecord;
	private HashMap<String, String> map = new HashMap<String, String>();
	private InsuranceDetailAdapter adapter;
	private Context context;
	
	public InsuranceDetailFragment() {
		super();
	}

	public InsuranceDetailFragment(List<InsuranceDetailItemEntity> list,Context contxt) {
		super();
		this.context = contxt;
		 // Every entity goes into the list twice in a row, and its title gets the flag "0";
		 // entities with equal titles share one flag.
		 int size = list.size();
		 for (int i = 0; i < size; i++) {
			 InsuranceDetailItemEntity itemEntity = list.get(i);
			 this.list.add(itemEntity);
			 this.list.add(itemEntity);
			 map.put(itemEntity.getTITLE(), "0");
		}
		// kept for a recreation by the system, which goes through the no-argument constructor
		Bundle args = new Bundle();
		args.putSerializable("list", (ArrayList<InsuranceDetailItemEntity>) this.list);
		args.putSerializable("map", map);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null context marks a fragment made by the no-argument constructor, so list and map are
		// read from the arguments instead.
		if (context == null) {
			context = getActivity();
			list = (List<InsuranceDetailItemEntity>) getArguments().getSerializable("list");
			map = (HashMap<String, String>) getArguments().getSerializable("map");
		}
		View view = inflater.inflate(R.layout.insurance_detail_item, container,
				false);

		listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view's tag is the map key: "0" becomes "1", and anything else,
				// including a missing key, becomes "0".
				String tag_str = v.getTag().toString();
				if ("0".equals(map.get(tag_str))) {
					map.put(tag_str, "1");
				} else {
					map.put(tag_str, "0");
				}
				adapter.notifyDataSetChanged(list);
			}
		};

		adapter = new InsuranceDetailAdapter(context, list,
				listener, map);

		ListView listView = (ListView) view.findViewById(R.id.detailListView);
		listView.setAdapter(adapter);
		
		noRecord = (LinearLayout) view.findViewById(R.id.noRecordLinearLayout);

		// An empty list shows only the no-record panel.
		if (list.size() > 0) {
			noRecord.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		} else {
			noRecord.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}

		return view;
	}

}
