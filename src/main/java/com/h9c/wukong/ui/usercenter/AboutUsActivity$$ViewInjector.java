/*
 * Binds the five view fields of AboutUsActivity to views found by id, and clears them again.
 * inject asks the finder for each id in turn against the given source, casts the result to the
 * field's widget type and stores it in the target. A missing view stops binding at once with an
 * IllegalStateException naming the field, and any fields bound before it stay set. reset nulls the
 * same five fields so the target no longer holds those views.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class AboutUsActivity$$ViewInjector {
  /**
   * None of the five ids is optional, so a layout that drops any of them fails here; the casts
   * also fail if a layout declares a different widget class under one of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.AboutUsActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.versionTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361796' for field 'versionTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.versionTextView = (TextView) view;
    view = finder.findById(source, R.id.layBtn2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361798' for field 'lay2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lay2 = (RelativeLayout) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.layBtn1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361797' for field 'lay1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lay1 = (RelativeLayout) view;
    view = finder.findById(source, R.id.layBtn3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361799' for field 'lay3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lay3 = (RelativeLayout) view;
  }

  public static void reset(com.h9c.wukong.ui.usercenter.AboutUsActivity target) {
    target.versionTextView = null;
    target.lay2 = null;
    target.navButton = null;
    target.lay1 = null;
    target.lay3 = null;
  }
}
