/*
 * Binds the eight views of the order list layout to OrderListActivity's fields and clears them
 * again. inject looks up each id through the finder in source, casts the view to its field's type,
 * and throws IllegalStateException at the first id that is absent, so any fields bound before that
 * point stay set. reset nulls all eight fields.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.swipemenu.SwipeMenuListView;

public class OrderListActivity$$ViewInjector {
  /**
   * source is what the finder searches for the ids. The fields are assigned directly on target
   * from another class, so in OrderListActivity they must not be private.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.OrderListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.order_listview);
    // Every id here is required. A missing view stops binding at this point, and the fields later
    // in the sequence stay unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362051' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast relies on the layout: if a view of another class has this id, it fails with
    // ClassCastException.
    target.listView = (SwipeMenuListView) view;
    view = finder.findById(source, R.id.noDataMsg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361958' for field 'textView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textView = (TextView) view;
    view = finder.findById(source, R.id.stateSelTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362049' for field 'stateTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stateTextView = (TextView) view;
    view = finder.findById(source, R.id.brandSelTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362046' for field 'brandTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.brandTextView = (TextView) view;
    view = finder.findById(source, R.id.statusIcon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362050' for field 'stateImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stateImageView = (ImageView) view;
    view = finder.findById(source, R.id.brandIcon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362047' for field 'brandImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.brandImageView = (ImageView) view;
    view = finder.findById(source, R.id.brandLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362045' for field 'brandLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.brandLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.stateLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362048' for field 'stateLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stateLayout = (RelativeLayout) view;
  }

  /**
   * Undoes inject. After this, any code in the target that reads these fields sees null until
   * inject runs again.
   */
  public static void reset(com.h9c.wukong.ui.usercenter.OrderListActivity target) {
    target.listView = null;
    target.textView = null;
    target.stateTextView = null;
    target.brandTextView = null;
    target.stateImageView = null;
    target.brandImageView = null;
    target.brandLayout = null;
    target.stateLayout = null;
  }
}
