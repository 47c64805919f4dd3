/*
 * Binds MainActivity's five view fields to views found through the ButterKnife finder, and clears
 * them again. inject looks up each id in turn, casts the view to the field's widget type, and
 * throws an IllegalStateException naming the field if the view is absent. reset nulls the same
 * five fields.
 */
package com.h9c.wukong;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  /**
   * Lookups run in declaration order. If a view is missing, binding stops at that point and every
   * field after it keeps its previous value.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.MainActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.search_lay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131361801" + "' for field 'searchLay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchLay = (RelativeLayout) view;
    view = finder.findById(source, R.id.record_lay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131361802" + "' for field 'recordLay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recordLay = (RelativeLayout) view;
    view = finder.findById(source, R.id.usercenter_lay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131361805" + "' for field 'userCenterLay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userCenterLay = (RelativeLayout) view;
    view = finder.findById(source, R.id.ad_imageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131361800" + "' for field 'adImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.adImageView = (ImageView) view;
    view = finder.findById(source, R.id.alertImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131361804" + "' for field 'alertImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.alertImageView = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so both lists must change together when a view
   * is added or removed.
   */
  public static void reset(com.h9c.wukong.MainActivity target) {
    target.searchLay = null;
    target.recordLay = null;
    target.userCenterLay = null;
    target.adImageView = null;
    target.alertImageView = null;
  }
}
