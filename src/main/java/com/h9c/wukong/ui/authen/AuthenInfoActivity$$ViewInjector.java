/*
 * Binds the fourteen view fields of AuthenInfoActivity to the views with matching resource ids in
 * a source, and clears them again. inject looks up the ids one after another through the
 * ButterKnife finder and casts each hit to its field's type. reset sets the same fields back to
 * null. The ids here have to stay in step with the activity's @InjectView fields and with the
 * views in its layout.
 */
package com.h9c.wukong.ui.authen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class AuthenInfoActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity's onCreate reaches this method. Every view is
   * required: the first id the finder cannot find throws IllegalStateException. Fields assigned
   * before that lookup stay set, and those after it are left untouched. A view whose class differs
   * from the field's type fails the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final AuthenInfoActivity target, Object source) {
    // One local is reused for every lookup, and each result is checked for null before it is cast.
    View view;
    view = finder.findById(source, R.id.icon1);
    if (view == null) {
      // The message quotes the numeric resource id and the field name, so a view missing from the
      // layout can be traced to the field that needs it.
      throw new IllegalStateException("Required view with id '2131361875' for field 'icon1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.icon1 = (ImageView) view;
    view = finder.findById(source, R.id.companyImgButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361883' for field 'companyImgButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.companyImgButton = (Button) view;
    view = finder.findById(source, R.id.state2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361880' for field 'state2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.state2 = (TextView) view;
    view = finder.findById(source, R.id.state1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361876' for field 'state1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.state1 = (TextView) view;
    view = finder.findById(source, R.id.icon2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361879' for field 'icon2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.icon2 = (ImageView) view;
    view = finder.findById(source, R.id.thirdLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361884' for field 'thirdLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.thirdLayout = (RelativeLayout) view;
    // Here the id nav_btn fills the field navButton, the only lookup where the id and the field
    // name differ.
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.phoneButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361887' for field 'phoneButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneButton = (Button) view;
    view = finder.findById(source, R.id.cardNoTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361877' for field 'cardNoTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cardNoTextView = (TextView) view;
    view = finder.findById(source, R.id.companyAreaTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361881' for field 'companyAreaTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.companyAreaTextView = (TextView) view;
    view = finder.findById(source, R.id.companyNameTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361882' for field 'companyNameTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.companyNameTextView = (TextView) view;
    view = finder.findById(source, R.id.nameTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361824' for field 'nameTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameTextView = (TextView) view;
    view = finder.findById(source, R.id.cardNoButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361878' for field 'cardNoButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cardNoButton = (Button) view;
    view = finder.findById(source, R.id.authTipLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361886' for field 'authTipLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.authTipLayout = (RelativeLayout) view;
  }

  /**
   * Nulls the same fourteen fields so the activity drops its references to the views. Any use of
   * these fields after this and before another inject throws NullPointerException.
   */
  public static void reset(AuthenInfoActivity target) {
    target.icon1 = null;
    target.companyImgButton = null;
    target.state2 = null;
    target.state1 = null;
    target.icon2 = null;
    target.thirdLayout = null;
    target.navButton = null;
    target.phoneButton = null;
    target.cardNoTextView = null;
    target.companyAreaTextView = null;
    target.companyNameTextView = null;
    target.nameTextView = null;
    target.cardNoButton = null;
    target.authTipLayout = null;
  }
}
