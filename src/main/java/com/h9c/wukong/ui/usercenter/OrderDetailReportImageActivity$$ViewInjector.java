/*
 * Binds the activity's four injected view fields to views found in the given source by resource
 * id, and can clear them again. inject looks up each id through the finder and casts the view to
 * the field's type. It throws IllegalStateException naming the field as soon as a lookup returns
 * null. reset sets the same fields back to null.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class OrderDetailReportImageActivity$$ViewInjector {
  /**
   * Fields are assigned one after another, so if a later view is missing, the earlier fields are
   * already set when the exception is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.OrderDetailReportImageActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.more_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362025' for field 'moreBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreBtn = (ImageButton) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361899' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.fuLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362037' for field 'fuLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fuLayout = (LinearLayout) view;
  }

  /**
   * Nulls exactly the four fields that inject assigns and touches no other state of the target.
   */
  public static void reset(com.h9c.wukong.ui.usercenter.OrderDetailReportImageActivity target) {
    target.moreBtn = null;
    target.navButton = null;
    target.listView = null;
    target.fuLayout = null;
  }
}
