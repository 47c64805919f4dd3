/*
 * Binds the four views that RecordMainIndexActivity marks with InjectView. It throws
 * IllegalStateException naming the field at the first id the finder cannot find, and reset sets
 * those four fields back to null.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class RecordMainIndexActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RecordMainIndexActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.selectBtn);
    // Lookups run in field order, so a failure leaves every earlier field already assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362126' for field 'selButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.selButton = (android.widget.Button) view;
    view = finder.findById(source, R.id.searchInsuranceButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362125' for field 'searchInsuranceButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchInsuranceButton = (android.widget.Button) view;
    view = finder.findById(source, R.id.viewPager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361956' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view is cast to the app's CustomerViewPager, so the view under this id must have that
    // type or the cast throws ClassCastException.
    target.viewPager = (com.h9c.wukong.ui.view.CustomerViewPager) view;
    view = finder.findById(source, R.id.searchMainButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362124' for field 'searchMainButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchMainButton = (android.widget.Button) view;
  }

  /**
   * Clears exactly the fields inject sets, so no bound view stays referenced after reset.
   */
  public static void reset(RecordMainIndexActivity target) {
    target.selButton = null;
    target.searchInsuranceButton = null;
    target.viewPager = null;
    target.searchMainButton = null;
  }
}
