/*
 * Hosts two search pages in a ViewPager with a pair of tab buttons that mirror the current page.
 * onCreateView inflates the layout, binds the views, builds the two child fragments and attaches
 * them to the pager through the child fragment manager. Tab clicks move the pager, while page
 * changes, including swipes, update the button states and currentIndex, which decides where the
 * selectBtn branch of onClick navigates. The fragment whose view was created most recently is kept
 * in a static field and returned by getInstance.
 */
package com.h9c.wukong.ui;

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
import com.h9c.wukong.ui.adapter.MyFragmentPagerAdapter;
import com.h9c.wukong.ui.insurance.InsuranceRecordActivity;
import com.h9c.wukong.ui.insurance.InsuranceSearchActivity;
import com.h9c.wukong.ui.usercenter.OrderListActivity;

import java.util.ArrayList;

public class SearchMainActivity extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Supplied by the one-argument constructor, or taken from getActivity in onCreateView when
	 * null; both child fragments receive it.
	 */
	private Context context;
	/**
	 * Set to the most recent instance that ran onCreateView and never cleared in this class.
	 */
	private static SearchMainActivity instance;
	
	public SearchMainActivity() {
		
	}
	
	public SearchMainActivity(Context context) {
		this.context = context;
	}
	
	
	@InjectView(R.id.searchInsuranceButton)
	Button searchInsuranceButton;
	@InjectView(R.id.viewPager)
	ViewPager viewPager;
	@InjectView(R.id.searchMainButton)
	Button searchMainButton;
	
	/**
	 * The page listener is attached after the initial setCurrentItem(0), so this stays at its
	 * default 0 until the first page change is reported.
	 */
	int currentIndex;
	
	Fragment insuranceFragment, searchFragment;
	ArrayList<Fragment> fragmentList;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) { // recreated by the system through the no-argument constructor
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.search_main, container, false);
		ButterKnife.inject(this, view);		
		
		// With exactly two pages, a limit of 2 keeps both child fragments' views alive, so
		// switching tabs does not rebuild either one.
		viewPager.setOffscreenPageLimit(2);
		instance = this;
		
		
		searchMainButton.setOnClickListener(this);
		searchInsuranceButton.setOnClickListener(this);
		// Matches page 0, which setCurrentItem selects below.
		searchMainButton.setSelected(true);
		
		fragmentList = new ArrayList<Fragment>();
		searchFragment = new SearchIndexNewFragment(context);
		insuranceFragment = new InsuranceSearchActivity(context);

		fragmentList.add(searchFragment);
		fragmentList.add(insuranceFragment);	
		
		// The child fragment manager is used because the pages live inside this fragment. List
		// order fixes page 0 as the search page and page 1 as the insurance page, which both
		// onClick and onPageSelected rely on.
		viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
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
			
		// Tab2
		} else if (v.getId() == R.id.searchInsuranceButton) {
			searchInsuranceButton.setSelected(true);
			searchMainButton.setSelected(false);
			viewPager.setCurrentItem(1);
			
		} else if (v.getId() == R.id.selectBtn) {
			// currentIndex 0 opens the order list; any other value opens the insurance record
			// screen.
			Intent intent = new Intent();
			if (currentIndex == 0) {
				intent.setClass(context, OrderListActivity.class);
			} else intent.setClass(context, InsuranceRecordActivity.class); 
			
			startActivity(intent);
		}
		
		
	}

	
	// 根据ViewPager的当前页改变Tab的选择状态
		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				
				// Both tabs are cleared before one is set, so for positions 0 and 1 exactly one
				// tab ends up selected.
				searchMainButton.setSelected(false);
				searchInsuranceButton.setSelected(false);
				
				currentIndex = position;
				
				if(position == 0){
					searchMainButton.setSelected(true);
				}else if(position == 1){
					searchInsuranceButton.setSelected(true);
				}				
				
			}
		}


	/**
	 * Returns null until some instance has run onCreateView.
	 */
	public static SearchMainActivity getInstance() {
		return instance;
	}
	
}
