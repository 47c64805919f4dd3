/*
 * A fragment that hosts two child fragments, an order list and an insurance record list, in a
 * pager switched by two tab buttons, plus a keyword search button. Tab clicks move the pager, and
 * the page listener keeps the button selection and currentIndex in step with the page. The keyword
 * returned from SearchKeywordActivity opens the search screen that matches currentIndex. The most
 * recently created instance is kept in a static field for getInstance.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.ui.SearchKeywordActivity;
import com.h9c.wukong.ui.adapter.MyFragmentPagerAdapter;
import com.h9c.wukong.ui.insurance.InsuranceRecordActivity;
import com.h9c.wukong.ui.view.CustomerViewPager;

import java.util.ArrayList;

public class RecordMainIndexActivity extends BaseFragment implements
		View.OnClickListener {
	private Context context;
	@InjectView(R.id.selectBtn)
	Button selButton;
	@InjectView(R.id.searchInsuranceButton)
	Button searchInsuranceButton;
	@InjectView(R.id.viewPager)
	CustomerViewPager viewPager;
	@InjectView(R.id.searchMainButton)
	Button searchMainButton;
	/**
	 * Set on every onCreateView, so getInstance returns the fragment whose view was created last,
	 * or null before any.
	 */
	private static RecordMainIndexActivity instance;

	ArrayList<Fragment> fragmentList;
	Fragment orderFragment;
	Fragment insuranceFragment;

	public RecordMainIndexActivity() {
		super();
	}

	/**
	 * The stored context is handed to both child fragments and used for intents; the no-argument
	 * constructor (a recreation by the system) leaves it to onCreateView to take the activity.
	 */
	public RecordMainIndexActivity(Context context) {
		super();
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.record_main, container, false);
		ButterKnife.inject(this, view);
		instance = this;
		// With only two pages, a limit of 2 keeps both child fragments alive while switching
		// between them.
		viewPager.setOffscreenPageLimit(2);
		selButton.setOnClickListener(this);
		searchMainButton.setOnClickListener(this);
		searchInsuranceButton.setOnClickListener(this);
		// The main button starts selected to match page 0. The page listener is attached only
		// after setCurrentItem(0), so it does not set this.
		searchMainButton.setSelected(true);
		fragmentList = new ArrayList<Fragment>();
		orderFragment = new OrderListActivity(context);
		insuranceFragment = new InsuranceRecordActivity(context);
		fragmentList.add(orderFragment);
		fragmentList.add(insuranceFragment);

		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentList));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchMainButton) {
			searchInsuranceButton.setSelected(false);
			searchMainButton.setSelected(true);
			viewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.searchInsuranceButton) {
			searchInsuranceButton.setSelected(true);
			searchMainButton.setSelected(false);
			viewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.selectBtn) {
			Intent intent = new Intent();
			intent.setClass(context, SearchKeywordActivity.class);
			// Request code 1 is what onActivityResult checks to recognise the keyword reply.
			startActivityForResult(intent, 1);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String happentime = data.getExtras().getString("keyword");
			// currentIndex 0, the order page, opens the order search; any other value opens the
			// insurance search. As an int field it starts at 0, matching the first page before any
			// swipe.
			if (currentIndex == 0) {
				Intent intent = new Intent(context,
						SearchOrderListActivity.class);
				intent.putExtra("keyword", happentime);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context,
						SearchInsuranceRecordActivity.class);
				intent.putExtra("keyword", happentime);
				startActivity(intent);
			}

		}
	}

	public static RecordMainIndexActivity getInstance() {
		return instance;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Clears both buttons, then selects the one for position; a position other than 0 or 1
		 * leaves neither selected.
		 */
		@Override
		public void onPageSelected(int position) {
			searchMainButton.setSelected(false);
			searchInsuranceButton.setSelected(false);
			currentIndex = position;
			if (position == 0) {
				searchMainButton.setSelected(true);
			} else if (position == 1) {
				searchInsuranceButton.setSelected(true);
			}

		}
	}

	int currentIndex;

}
