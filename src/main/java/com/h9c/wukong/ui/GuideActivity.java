/*
 * Shows a swipeable intro of two pages, and the second page carries a button that opens the tabbed
 * main screen. onCreate inflates the page layouts and builds a PagerAdapter over fixed lists of
 * two views and two titles. It also installs a page-change listener that records the selected
 * index in currIndex. Tapping the start button launches TabMainActivity and finishes the guide. If
 * MainApplication then reports a logged-in user whose authStatus is "0", it posts a delayed
 * "GO_TO_AUTH" broadcast.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.h9c.wukong.R;
import com.h9c.wukong.app.MainApplication;

import java.util.ArrayList;

public class GuideActivity extends Activity implements View.OnClickListener{
	/**
	 * Last selected page; onPageSelected compares it with the new position to pick the slide
	 * direction, then overwrites it.
	 */
	private int currIndex = 0;
	private ViewPager mViewPager;
	private ImageButton startBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		mViewPager=(ViewPager)findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view1= mInflater.inflate(R.layout.navigate_view0, null);
		View view2= mInflater.inflate(R.layout.navigate_view1, null);
		// the last two guide pages are inflated but not shown
		mInflater.inflate(R.layout.navigate_view2, null);
		mInflater.inflate(R.layout.navigate_view3, null);
		// The button lives inside the second page, which was inflated with a null root and is not
		// yet attached, so it must be found through view2 rather than through the activity.
		startBtn = (ImageButton) view2.findViewById(R.id.startAppButton);
		startBtn.setOnClickListener(this);
		// Both lists are final so the anonymous adapter can capture them; every adapter method
		// indexes them by position, so they must stay the same length and in page order.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		final ArrayList<String> titles = new ArrayList<String>();
		titles.add("①");
		titles.add("②");
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View v, Object o) {
				// instantiateItem returns the page view itself as the key, so identity comparison
				// matches a view to its key.
				return v == o;
			}

			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position) ;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		// Even with no notification, getCount is fixed at 2, so the pager only ever reports
		// positions 0 and 1.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.startAppButton){
			final Intent i =new Intent(this, TabMainActivity.class);
			startActivity(i);
			// Finishing right after starting the main screen keeps the guide out of the back
			// stack.
			finish();
			if(MainApplication.getInstance().isLogin && "0".equals(MainApplication.getInstance().authStatus)){
				// The Handler binds to the calling thread's looper, here the UI thread, so the
				// broadcast goes out 1900 ms after the guide has finished.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent intent=new Intent("GO_TO_AUTH");
						GuideActivity.this.sendBroadcast(intent);
					}
				}, 1900);
			}
		}
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Example: swiping from page 0 to page 1 finds currIndex 0 == 1 - 1, which gives
			// TranslateAnimation(0, 1, 0, 0), an X move from 0 to 1 with Y held at 0.
			TranslateAnimation animation = null;
			switch (position) {
			case 0:
				if (currIndex == position + 1) {
					animation = new TranslateAnimation(position + 1,position, 0, 0);
				}
				break;
			case 1:
				if (currIndex == position - 1) {
					animation = new TranslateAnimation(position - 1,position, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation(position + 1,position, 0, 0);
				}
				break;
			case 2:
				if (currIndex == position - 1) {
					animation = new TranslateAnimation(position - 1,position, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation(position + 1,position, 0, 0);
				}
				break;
			case 3:
				if (currIndex == position - 1) {
					animation = new TranslateAnimation(position - 1,position, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation(position + 1,position, 0, 0);
				}
				break;
			}
			// Updated after the animation is chosen, so the next call compares against this page.
			currIndex = position;
			// fillAfter holds the end offset instead of snapping back, over a 300 ms duration.
			animation.setFillAfter(true);
			animation.setDuration(300);
		}
	}
}
