/*
 * Binds the four view fields of AuthenSuccessActivity to views by resource id and clears them
 * again. inject throws IllegalStateException at the first id the finder cannot find, and reset
 * nulls the same four fields.
 */
package com.h9c.wukong.ui.authen;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class AuthenSuccessActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity's onCreate reaches this method. The casts expect a
   * GridView, a TextView and two Buttons, in that order of lookup.
   */
  public static void inject(ButterKnife.Finder finder, final AuthenSuccessActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.gridView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361894' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gridView = (GridView) view;
    view = finder.findById(source, R.id.mobileTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361893' for field 'mobileTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mobileTextView = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'nav_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nav_btn = (Button) view;
    view = finder.findById(source, R.id.finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361892' for field 'finish_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finish_btn = (Button) view;
  }

  /**
   * After reset the fields stay null until the next inject, so any code that uses them in between
   * throws NullPointerException.
   */
  public static void reset(AuthenSuccessActivity target) {
    target.gridView = null;
    target.mobileTextView = null;
    target.nav_btn = null;
    target.finish_btn = null;
  }
}
