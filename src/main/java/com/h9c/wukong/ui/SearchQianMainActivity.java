/*
 * Holds two fragments in a ViewPager: SearchQianGasFragment, given the "qian" extra, on page 0,
 * and SearchQianCityFragment on page 1. btn1 and btn2 move the pager. Each page change, by tap or
 * swipe, shows the current page's underline (line1 or line2) and hides the other. The order of
 * fragmentList fixes which index each button and underline stands for.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragmentActivity;
import com.h9c.wukong.ui.adapter.MyFragmentPagerAdapter;
import com.h9c.wukong.ui.fragment.SearchQianCityFragment;
import com.h9c.wukong.ui.fragment.SearchQianGasFragment;

import java.util.ArrayList;

/**
 * Relocation rules in two pages: cities by emission standard (starting on the standard in the
 * "qian" extra, e.g. "国4") and the standard of each city.
 */
public class SearchQianMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    Button navButton;
    Button btn1;
    Button btn2;
    LinearLayout line1;
    LinearLayout line2;
    ViewPager viewPager;
    /**
     * Index 0 must stay paired with btn1 and line1, and index 1 with btn2 and line2.
     */
    ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_qian_main_activity);
        navButton = (Button) findViewById(R.id.nav_btn);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        navButton.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new SearchQianGasFragment(this, getIntent().getStringExtra("qian")));
        fragmentList.add(new SearchQianCityFragment(this));
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The page listener is set after this call, so it is not told about page 0; the first
        // underline state comes from the layout.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
                // shift.
                line1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                line2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        } else if (v.getId() == R.id.btn1) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.btn2) {
            viewPager.setCurrentItem(1);
        }
    }
}
