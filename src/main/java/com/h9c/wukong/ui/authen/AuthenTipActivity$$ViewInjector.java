/*
 * Binds four views of an AuthenTipActivity to its fields by resource id and clears them again.
 * inject looks up each id in source through the finder, throws an IllegalStateException that names
 * the field when the id is not found, and casts the view to the field's widget type. reset sets
 * the same four fields back to null.
 */
package com.h9c.wukong.ui.authen;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class AuthenTipActivity$$ViewInjector {
  /**
   * The first id that is not found stops the method, so fields bound before it stay set and later
   * ones keep their old values. A view of another widget class fails the cast with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.authen.AuthenTipActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.renzhengBtn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361897' for field 'renzhengBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.renzhengBtn = (ImageButton) view;
    view = finder.findById(source, R.id.gridView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361894' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gridView = (GridView) view;
    view = finder.findById(source, R.id.renzhengNoBtn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361896' for field 'renzhengNoBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.renzhengNoBtn = (ImageButton) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'nav_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nav_btn = (Button) view;
  }

  /**
   * Only these four fields are touched; they must not be used again until inject has run.
   */
  public static void reset(com.h9c.wukong.ui.authen.AuthenTipActivity target) {
    target.renzhengBtn = null;
    target.gridView = null;
    target.renzhengNoBtn = null;
    target.nav_btn = null;
  }
}
