/*
 * Binds the nine view fields of TicketMainActivity to views looked up in a source by resource id,
 * and clears them again. inject looks up each id through the Finder and stops with an
 * IllegalStateException at the first id it cannot find. Otherwise it casts the view to the field's
 * declared type. reset sets the same nine fields back to null. The activity reaches inject through
 * ButterKnife.inject(this) right after setContentView, so every field is non-null before onCreate
 * attaches its listeners.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.CustomerViewPager;

public class TicketMainActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order, and fields assigned before a missing id stay set, so a failure
   * partway leaves the target partly bound. A view found under an id but of another class fails at
   * the cast with a ClassCastException rather than the IllegalStateException.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.TicketMainActivity target, Object source) {
    View view;
    // One reused local holds each lookup's result; a null means the id is absent from the source's
    // view hierarchy.
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navBtn = (Button) view;
    view = finder.findById(source, R.id.line3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362196' for field 'line3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line3 = (LinearLayout) view;
    view = finder.findById(source, R.id.line1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362169' for field 'line1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line1 = (LinearLayout) view;
    view = finder.findById(source, R.id.mainViewPager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362181' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast requires the layout to declare mainViewPager as the project's CustomerViewPager,
    // not a plain ViewPager.
    target.viewPager = (CustomerViewPager) view;
    view = finder.findById(source, R.id.tip_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362194' for field 'tipBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tipBtn = (Button) view;
    view = finder.findById(source, R.id.state1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361876' for field 'state1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.state1 = (RelativeLayout) view;
    view = finder.findById(source, R.id.state3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362195' for field 'state3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.state3 = (RelativeLayout) view;
    view = finder.findById(source, R.id.state2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361880' for field 'state2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.state2 = (RelativeLayout) view;
    view = finder.findById(source, R.id.line2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362170' for field 'line2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line2 = (LinearLayout) view;
  }

  /**
   * Drops the references to the same nine views that inject writes, so the target no longer holds
   * any view from this layout.
   */
  public static void reset(com.h9c.wukong.ui.TicketMainActivity target) {
    target.navBtn = null;
    target.line3 = null;
    target.line1 = null;
    target.viewPager = null;
    target.tipBtn = null;
    target.state1 = null;
    target.state3 = null;
    target.state2 = null;
    target.line2 = null;
  }
}
