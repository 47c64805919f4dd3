/*
 * Binds the five views that PhotoPreviewActivity marks with InjectView to its fields, and clears
 * them again. inject looks up each id in source through the finder. As soon as a lookup returns
 * null it throws IllegalStateException naming the field. Otherwise it casts the view to the
 * field's declared type. reset sets the same five fields back to null.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class PhotoPreviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PhotoPreviewActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.viewPager);
    // Binding stops at the first missing view, so fields assigned earlier in the method stay set
    // and the later ones stay unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361956' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findById(source, R.id.totalIndex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362072' for field 'tv_totalIndex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_totalIndex = (android.widget.TextView) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362070' for field 'iv_back' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_back = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.currentIndex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362071' for field 'tv_currentIndex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_currentIndex = (android.widget.TextView) view;
    view = finder.findById(source, R.id.saveButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362073' for field 'saveButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.saveButton = (android.widget.ImageButton) view;
  }

  /**
   * Nulls every field that inject assigns, so the activity no longer holds references to those
   * views.
   */
  public static void reset(PhotoPreviewActivity target) {
    target.viewPager = null;
    target.tv_totalIndex = null;
    target.iv_back = null;
    target.tv_currentIndex = null;
    target.saveButton = null;
  }
}
