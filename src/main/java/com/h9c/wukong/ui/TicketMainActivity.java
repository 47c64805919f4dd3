/*
 * Shows three ticket lists in a swipeable pager, with three tab headers and an underline that
 * follows the selected page. onCreate binds the views and makes the activity the click listener
 * for the back button, the help button and the three tabs. It then fills the pager with three
 * TicketFragment pages keyed "1" to "3". Tapping a tab moves the pager through onClick, and each
 * page change, by swipe or tap, reaches MyOnPageChangeListener, which shows only the matching
 * underline. Page index, tab and underline line up as 0/state1/line1, 1/state2/line2 and
 * 2/state3/line3.
 */
package com.h9c.wukong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragmentActivity;
import com.h9c.wukong.ui.adapter.MyFragmentPagerAdapter;
import com.h9c.wukong.ui.view.CustomerViewPager;

import java.util.ArrayList;

public class TicketMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.nav_btn)
    Button navBtn;

    @InjectView(R.id.line3)
    LinearLayout line3;

    @InjectView(R.id.line1)
    LinearLayout line1;

    @InjectView(R.id.mainViewPager)
    CustomerViewPager viewPager;

    @InjectView(R.id.tip_btn)
    Button tipBtn;

    @InjectView(R.id.state1)
    RelativeLayout state1;

    @InjectView(R.id.state3)
    RelativeLayout state3;

    @InjectView(R.id.state2)
    RelativeLayout state2;

    @InjectView(R.id.line2)
    LinearLayout line2;

    /**
     * Holds the three pages in pager order; the order of the add calls decides which index each
     * fragment gets.
     */
    ArrayList<Fragment> fragmentList;

    TicketFragment item1;

    TicketFragment item2;

    TicketFragment item3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_main_activity);
        ButterKnife.inject(this);
        navBtn.setOnClickListener(this);
        tipBtn.setOnClickListener(this);
        state1.setOnClickListener(this);
        state2.setOnClickListener(this);
        state3.setOnClickListener(this);
        // A limit of 2 with three pages keeps every page alive off screen, so switching tabs does
        // not rebuild a list.
        viewPager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<Fragment>();
        FragmentManager fm = getSupportFragmentManager();

        item1 = new TicketFragment(this, "1");
        item2 = new TicketFragment(this, "2");
        item3 = new TicketFragment(this, "3");
        fragmentList.add(item1);
        fragmentList.add(item2);
        fragmentList.add(item3);
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentList));
        // Page 0 is selected before the change listener is registered, so no callback runs for it
        // and the underline shown at start comes from the layout itself.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. nav_btn closes the screen, tip_btn opens a web page passed
        // through the TITLE and URL extras, and each tab selects its page; a view with any other
        // id does nothing.
        if (v.getId() == R.id.nav_btn) {
            this.finish();
        } else if (v.getId() == R.id.tip_btn) {
            // 启动新的Activity
            Intent configActivity = new Intent(this, AdWebActivity.class);
            configActivity.putExtra("TITLE", "常见问题");
            configActivity.putExtra("URL", "http://www.shop.example/coupon");
            startActivity(configActivity);
        } else if (v.getId() == R.id.state1) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.state2) {
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.state3) {
            viewPager.setCurrentItem(2);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // All three underlines are hidden first so that exactly one is visible after each
            // selection, whichever one was shown before.
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            if (position == 0) {
                line1.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                line2.setVisibility(View.VISIBLE);
            } else {
                line3.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
