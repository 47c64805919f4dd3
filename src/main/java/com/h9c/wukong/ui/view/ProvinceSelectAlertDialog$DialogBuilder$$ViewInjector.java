/*
 * Binds the five views a DialogBuilder needs by looking up their ids in source through the
 * ButterKnife finder, and clears those fields again in reset.
 */
package com.h9c.wukong.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class ProvinceSelectAlertDialog$DialogBuilder$$ViewInjector {
  /**
   * Each lookup is required: a missing id throws IllegalStateException naming the field, and
   * fields assigned before the failure stay set. The casts assume each id refers to the Button or
   * ImageView type declared for its field, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final ProvinceSelectAlertDialog.DialogBuilder target, Object source) {
    View view;
    view = finder.findById(source, R.id.submitButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362086' for field 'submitButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.submitButton = (Button) view;
    view = finder.findById(source, R.id.provinceButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362081' for field 'provinceButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.provinceButton = (Button) view;
    view = finder.findById(source, R.id.cityButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362084' for field 'cityButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cityButton = (Button) view;
    view = finder.findById(source, R.id.arrImage2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362085' for field 'arrImage2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.arrImage2 = (ImageView) view;
    view = finder.findById(source, R.id.arrImage1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362082' for field 'arrImage1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.arrImage1 = (ImageView) view;
  }

  /**
   * Sets every field that inject assigns back to null, releasing the builder's references to the
   * inflated views.
   */
  public static void reset(ProvinceSelectAlertDialog.DialogBuilder target) {
    target.submitButton = null;
    target.provinceButton = null;
    target.cityButton = null;
    target.arrImage2 = null;
    target.arrImage1 = null;
  }
}
