/*
 * Binds the builder's two required views from an inflated layout. inject looks up each id through
 * the ButterKnife finder, casts it into the field, and throws IllegalStateException as soon as one
 * is missing. reset sets both fields back to null.
 */
package com.h9c.wukong.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class AuthenSuccessAlertDialog$DialogBuilder$$ViewInjector {
  /**
   * bottomLayout is looked up before cusPhoneTextView, so a missing bottomLayout throws before the
   * phone view is searched.
   */
  public static void inject(ButterKnife.Finder finder, final AuthenSuccessAlertDialog.DialogBuilder target, Object source) {
    View view;
    view = finder.findById(source, R.id.bottomLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361890' for field 'bottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.cusPhoneTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361891' for field 'cusPhoneTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cusPhoneTextView = (TextView) view;
  }

  public static void reset(AuthenSuccessAlertDialog.DialogBuilder target) {
    target.bottomLayout = null;
    target.cusPhoneTextView = null;
  }
}
