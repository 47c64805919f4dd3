/*
 * Binds three views from the source to the target activity's package-visible fields, and clears
 * them again. inject looks each id up through the finder and throws IllegalStateException at the
 * first one that is missing, so fields bound before that failure stay set.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.NxListView;

public class SearchInsuranceRecordActivity$$ViewInjector {
  /**
   * The order is noDataMsg, nav_btn, then insurance_listview. Each cast assumes the id resolves to
   * a TextView or an NxListView; any other view type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.SearchInsuranceRecordActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.noDataMsg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361958' for field 'textView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textView = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navBtn = (TextView) view;
    view = finder.findById(source, R.id.insurance_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361959' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (NxListView) view;
  }

  /**
   * Nulls all three fields so the target no longer holds references to the views.
   */
  public static void reset(com.h9c.wukong.ui.usercenter.SearchInsuranceRecordActivity target) {
    target.textView = null;
    target.navBtn = null;
    target.listView = null;
  }
}
