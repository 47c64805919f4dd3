/*
 * Shows an insurance record's detail as two swipeable pages, one for bill entries and one for
 * compensation entries, each an InsuranceDetailFragment. onCreate builds both pages from the
 * entity passed in the launching intent under "DETAIL". The two tab buttons and the pager keep
 * each other in step: a button click moves the pager, and a page change recolours the buttons and
 * shows the underline of the active tab. The nav button closes the screen.
 */
package com.h9c.wukong.ui.insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.insurance.InsuranceDetailRootEntity;
import com.h9c.wukong.ui.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class InsuranceDetailActivity extends FragmentActivity implements
		View.OnClickListener {
	@InjectView(R.id.billButton)
	Button billButton;
	@InjectView(R.id.peiButton)
	Button peiButton;
	@InjectView(R.id.nav_btn)
	Button navButton;
	@InjectView(R.id.blueLineView1)
	LinearLayout layout1;
	@InjectView(R.id.blueLineView2)
	LinearLayout layout2;

	@InjectView(R.id.viewPager)
	ViewPager viewPager;
	ArrayList<Fragment> fragmentList;
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 横线图片宽度
	private int offset;// 图片移动的偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_detail);
		// Must follow setContentView, since the injected lookups need the inflated layout; every
		// @InjectView field is null before this call.
		ButterKnife.inject(this);
		billButton.setTextColor(getResources().getColor(R.color.blue_textcolor));
		// The starting state matches page 0: the bill tab is blue and the second underline is
		// hidden.
		layout2.setVisibility(View.INVISIBLE);
		navButton.setOnClickListener(this);
		billButton.setOnClickListener(this);
		peiButton.setOnClickListener(this);
		fragmentList = new ArrayList<Fragment>();

		// Expects extras with a "DETAIL" entry; without extras getExtras() returns null and
		// onCreate fails here.
		InsuranceDetailRootEntity temp = (InsuranceDetailRootEntity) this.getIntent().getExtras().get("DETAIL");
		Fragment mFragment1 = new InsuranceDetailFragment(temp.getRESULT().getBILL_INFO(),this);
        Fragment mFragment2 = new InsuranceDetailFragment(temp.getRESULT().getCOMPENSATE_INFO(),this);
		// This order fixes the page indices that onClick and onPageSelected rely on: bill entries
		// at 0, compensation entries at 1.
		fragmentList.add(mFragment1);
		fragmentList.add(mFragment2);
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	/**
	 * 内部监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		}

		@Override
		public void onPageSelected(int position) {
			// Both tabs are cleared first so that only one ends up highlighted; position 0 selects
			// the bill tab and every other position selects the compensation tab.
			layout1.setVisibility(View.INVISIBLE);
			layout2.setVisibility(View.INVISIBLE);
			billButton.setTextColor(getResources().getColor(R.color.light_black));
			peiButton.setTextColor(getResources().getColor(R.color.light_black));
			if (position == 0) {
				layout1.setVisibility(View.VISIBLE);
				billButton.setTextColor(getResources().getColor(R.color.blue_textcolor));
			} else {
				layout2.setVisibility(View.VISIBLE);
				peiButton.setTextColor(getResources().getColor(R.color.blue_textcolor));
			}
		}

	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nav_btn) {
			this.finish();
		} else if(v.getId() == R.id.billButton) {
			viewPager.setCurrentItem(0);
		}
		// A separate if, outside the else chain above; the ids differ, so only one branch matches
		// per click.
		if (v.getId() == R.id.peiButton) {
			viewPager.setCurrentItem(1);
		}
	}
	 

    


}
