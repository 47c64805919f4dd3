/*
 * Copies six views, looked up by id in a layout source, into the matching fields of an
 * InsuranceDetailActivity. reset sets those same six fields back to null. inject needs the layout
 * to be in place already, because every lookup is required.
 */
package com.h9c.wukong.ui.insurance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class InsuranceDetailActivity$$ViewInjector {
  /**
   * Each lookup goes through the finder against source. The first id that finds nothing ends the
   * method with an IllegalStateException, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, InsuranceDetailActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.blueLineView1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361954' for field 'layout1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast expects a LinearLayout for this id; any other widget type there fails with a
    // ClassCastException, not with the message above.
    target.layout1 = (LinearLayout) view;
    view = finder.findById(source, R.id.billButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361952' for field 'billButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.billButton = (Button) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.blueLineView2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361955' for field 'layout2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout2 = (LinearLayout) view;
    view = finder.findById(source, R.id.peiButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361953' for field 'peiButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.peiButton = (Button) view;
    view = finder.findById(source, R.id.viewPager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361956' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPager = (ViewPager) view;
  }

  /**
   * Clears exactly the fields that inject filled, so no view stays referenced from the target.
   */
  public static void reset(InsuranceDetailActivity target) {
    target.layout1 = null;
    target.billButton = null;
    target.navButton = null;
    target.layout2 = null;
    target.peiButton = null;
    target.viewPager = null;
  }
}
