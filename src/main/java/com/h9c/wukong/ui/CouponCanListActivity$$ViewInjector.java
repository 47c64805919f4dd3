/*
 * Connects CouponCanListActivity's four annotated view fields to views in a layout, looking each
 * up by id through the ButterKnife Finder. inject fills the fields, and reset clears them again. A
 * required id that cannot be found stops binding with an IllegalStateException naming the field.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.NxListView;

public class CouponCanListActivity$$ViewInjector {
  /**
   * Views are looked up and assigned one at a time. If a later id is missing, the exception comes
   * after the earlier fields were already set. A view of a different class fails at its cast with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CouponCanListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.noBgView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.noBgView + "' for field 'noBgView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noBgView = (ImageView) view;
    view = finder.findById(source, R.id.noBtn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.noBtn + "' for field 'noBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noBtn = (Button) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.nav_btn + "' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.couponListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.couponListView + "' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (NxListView) view;
  }

  /**
   * After this every bound field is null until inject runs again, so no view field may be read in
   * between.
   */
  public static void reset(CouponCanListActivity target) {
    target.noBgView = null;
    target.noBtn = null;
    target.navButton = null;
    target.listView = null;
  }
}
