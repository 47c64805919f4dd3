/*
 * Binds the search fragment's two tab buttons and its ViewPager out of an inflated view, and
 * clears them again. Each lookup throws IllegalStateException when its id is absent, so a layout
 * lacking any of the three views fails inside inject instead of later. reset sets all three fields
 * back to null so the fragment no longer references views from a discarded layout.
 */
package com.h9c.wukong.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class SearchMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.SearchMainActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.searchInsuranceButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362125' for field 'searchInsuranceButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchInsuranceButton = (Button) view;
    view = finder.findById(source, R.id.viewPager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361956' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to the support-library ViewPager; a view of another class under this id throws
    // ClassCastException here.
    target.viewPager = (ViewPager) view;
    view = finder.findById(source, R.id.searchMainButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362124' for field 'searchMainButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchMainButton = (Button) view;
  }

  public static void reset(com.h9c.wukong.ui.SearchMainActivity target) {
    target.searchInsuranceButton = null;
    target.viewPager = null;
    target.searchMainButton = null;
  }
}
