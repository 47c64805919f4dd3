/*
 * Binds the four view fields of OrderBackFailActivity to views found in a source through the
 * ButterKnife finder, and clears them again. inject looks up each id in turn, casts the view to
 * the field's type and throws IllegalStateException at the first missing view, so fields bound
 * before that point stay assigned; reset nulls all four.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class OrderBackFailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderBackFailActivity target, Object source) {
    View view;
    // The reasonTextView id fills the field named resultTextView; a layout holding another view
    // type there makes the TextView cast throw ClassCastException.
    view = finder.findById(source, R.id.reasonTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362010' for field 'resultTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.resultTextView = (TextView) view;
    view = finder.findById(source, R.id.seeBtn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362011' for field 'seeButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seeButton = (Button) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.titleTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361809' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
  }

  /**
   * Once reset runs, the activity must not touch these fields until inject runs again.
   */
  public static void reset(OrderBackFailActivity target) {
    target.resultTextView = null;
    target.seeButton = null;
    target.navButton = null;
    target.titleTextView = null;
  }
}
