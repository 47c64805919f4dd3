/*
 * Binds the four view fields of BlanceActivity, including its NxListView, by looking up each id
 * through the finder against the source and casting the view to the field's type. A missing id
 * throws an IllegalStateException naming the field, so the layout must provide all four, and
 * fields bound before the failure stay set. reset nulls the same four fields.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.NxListView;

public class BlanceActivity$$ViewInjector {
  /**
   * Lookups run in the order finishButton, moneyText, navButton, listView; the cast to NxListView
   * fails if the layout puts a different class under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.BlanceActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361892' for field 'finishButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (Button) view;
    view = finder.findById(source, R.id.moneyText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361898' for field 'moneyText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moneyText = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361899' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (NxListView) view;
  }

  public static void reset(com.h9c.wukong.ui.usercenter.BlanceActivity target) {
    target.finishButton = null;
    target.moneyText = null;
    target.navButton = null;
    target.listView = null;
  }
}
