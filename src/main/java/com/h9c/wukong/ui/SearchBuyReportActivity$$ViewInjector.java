/*
 * Binds the nine required views of SearchBuyReportActivity onto its fields, and clears them.
 * inject looks each id up via the ButterKnife Finder on the given source and throws an
 * IllegalStateException at the first missing one. Otherwise it casts the view to the field's
 * declared type. reset nulls all nine. Layout ids and field names differ in places (nav_btn feeds
 * navButton), and the same nav_btn id is also bound by the SearchBreakResultActivity injector.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class SearchBuyReportActivity$$ViewInjector {
  /**
   * Order matters only on failure: fields bound before a missing id stay set when the exception is
   * thrown. The casts (RelativeLayout, LinearLayout, Button, EditText, TextView) must match the
   * layout's view types, or a ClassCastException results.
   */
  public static void inject(ButterKnife.Finder finder, final SearchBuyReportActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.couponLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362147' for field 'couponLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // couponLayout must be a RelativeLayout in the layout; the activity attaches its coupon-list
    // click to it.
    target.couponLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.reportPriceTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362144' for field 'reportPriceTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reportPriceTextView = (TextView) view;
    view = finder.findById(source, R.id.carLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362146' for field 'carLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.carLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.seeReportButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362150' for field 'seeReportButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seeReportButton = (Button) view;
    view = finder.findById(source, R.id.vinTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362001' for field 'vinTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vinTextView = (TextView) view;
    view = finder.findById(source, R.id.buyButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362143' for field 'buyButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyButton = (Button) view;
    view = finder.findById(source, R.id.remarkEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361967' for field 'remarkEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.remarkEditText = (EditText) view;
    view = finder.findById(source, R.id.couponTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362149' for field 'couponTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponTextView = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
  }

  /**
   * Nulls exactly the fields inject assigns. Click listeners the activity put on these views are
   * not removed here.
   */
  public static void reset(SearchBuyReportActivity target) {
    target.couponLayout = null;
    target.reportPriceTextView = null;
    target.carLayout = null;
    target.seeReportButton = null;
    target.vinTextView = null;
    target.buyButton = null;
    target.remarkEditText = null;
    target.couponTextView = null;
    target.navButton = null;
  }
}
