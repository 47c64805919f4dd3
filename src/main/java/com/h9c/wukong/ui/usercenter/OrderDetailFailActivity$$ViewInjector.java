/*
 * Binds the four view fields of OrderDetailFailActivity, including a RoundImageView, to views
 * found in a source through the ButterKnife finder, and clears them in reset. inject checks each
 * lookup and throws IllegalStateException at the first missing view, leaving earlier fields
 * already assigned. Each found view is cast to its field's type.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

import com.h9c.wukong.ui.RoundImageView;

public class OrderDetailFailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderDetailFailActivity target, Object source) {
    View view;
    // The reasonTextView id fills the field named resultTextView, matching the activity's own
    // annotation.
    view = finder.findById(source, R.id.reasonTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362010' for field 'resultTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.resultTextView = (TextView) view;
    view = finder.findById(source, R.id.titleTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361809' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    // The view must be a RoundImageView or the cast fails.
    view = finder.findById(source, R.id.cardImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361865' for field 'cardImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cardImageView = (RoundImageView) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds the views; they must not be used until
   * inject runs again.
   */
  public static void reset(OrderDetailFailActivity target) {
    target.resultTextView = null;
    target.titleTextView = null;
    target.navButton = null;
    target.cardImageView = null;
  }
}
