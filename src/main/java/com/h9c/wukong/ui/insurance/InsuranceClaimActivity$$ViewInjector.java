/*
 * Binds InsuranceClaimActivity's listView and navBtn fields to the views with matching ids found
 * through the given finder and source. reset nulls the same two fields.
 */
package com.h9c.wukong.ui.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class InsuranceClaimActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InsuranceClaimActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.detailListView);
    // A missing view raises IllegalStateException naming the field, so the activity never
    // continues with a null required view.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361950' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navBtn = (Button) view;
  }

  /**
   * Clears both fields so the target no longer holds the views.
   */
  public static void reset(InsuranceClaimActivity target) {
    target.listView = null;
    target.navBtn = null;
  }
}
