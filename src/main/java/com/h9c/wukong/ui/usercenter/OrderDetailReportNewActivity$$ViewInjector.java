/*
 * Binds the activity's seven required view fields by looking up each id through the ButterKnife
 * finder and casting it to the field's declared widget type, and reset clears them again. inject
 * needs the layout holding these ids to be in place already, because any id that is not found
 * stops binding with an IllegalStateException.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class OrderDetailReportNewActivity$$ViewInjector {
  /**
   * Fields are filled in a fixed order, reusing one local view. A null lookup throws before the
   * cast, so the fields bound before the missing id stay set. A view of another widget class fails
   * at the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OrderDetailReportNewActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.fuLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362037' for field 'fuLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fuLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.numberTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362040' for field 'exceptionNumTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.exceptionNumTextView = (TextView) view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361899' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.meterTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362039' for field 'meterTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.meterTextView = (TextView) view;
    view = finder.findById(source, R.id.more_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362025' for field 'moreBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreBtn = (ImageButton) view;
    view = finder.findById(source, R.id.lastTimeTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362038' for field 'lastTimeTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lastTimeTextView = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the activity keeps no references to its
   * views after unbinding.
   */
  public static void reset(OrderDetailReportNewActivity target) {
    target.fuLayout = null;
    target.navButton = null;
    target.exceptionNumTextView = null;
    target.listView = null;
    target.meterTextView = null;
    target.moreBtn = null;
    target.lastTimeTextView = null;
  }
}
