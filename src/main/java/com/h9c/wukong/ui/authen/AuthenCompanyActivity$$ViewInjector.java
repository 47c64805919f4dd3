/*
 * Looks up ten views of AuthenCompanyActivity through the given ButterKnife finder and stores each
 * in the activity's matching field; reset sets those same fields back to null. The activity calls
 * ButterKnife.inject(this) right after setContentView, so every id here must exist in that layout.
 * Binding stops at the first missing view with an IllegalStateException, which leaves the earlier
 * fields set and the later ones untouched.
 */
package com.h9c.wukong.ui.authen;

import android.view.View;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

/**
 * Binds each field to its view by its resource id, in the order the fields are declared.
 */
public class AuthenCompanyActivity$$ViewInjector {
  /**
   * Each lookup repeats one pattern: find by id, throw if absent, then cast to the field's widget
   * type. A view of the wrong class in the layout fails with a ClassCastException at the cast, not
   * with the IllegalStateException that guards the null case.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.authen.AuthenCompanyActivity target, Object source) {
    // Reused for every lookup; it only carries each result from findById to its cast.
    View view;
    view = finder.findById(source, R.id.companyImageView);
    // Every field here is required, so a missing view aborts the whole binding instead of leaving
    // this one field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361874' for field 'companyImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.companyImageView = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.comNameEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361870' for field 'comNameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comNameEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.callLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361867' for field 'callLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.callLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.uploadButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361866' for field 'uploadButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.uploadButton = (android.widget.Button) view;
    view = finder.findById(source, R.id.addressLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361871' for field 'addressLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addressLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.addressEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361872' for field 'addressEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addressEditText = (android.widget.EditText) view;
    // The layout id nav_btn and the field navBtn are spelled differently; the error message names
    // the field, not the id.
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navBtn = (android.widget.Button) view;
    view = finder.findById(source, R.id.comAreaEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361869' for field 'comAreaEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comAreaEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.next_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361861' for field 'nextBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextBtn = (android.widget.Button) view;
    view = finder.findById(source, R.id.tipTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361873' for field 'tipTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tipTextView = (android.widget.TextView) view;
  }

  /**
   * Clears the same ten fields that inject sets, so the activity stops holding its views; any code
   * that reads one of these fields afterwards gets null.
   */
  public static void reset(com.h9c.wukong.ui.authen.AuthenCompanyActivity target) {
    target.companyImageView = null;
    target.comNameEditText = null;
    target.callLayout = null;
    target.uploadButton = null;
    target.addressLayout = null;
    target.addressEditText = null;
    target.navBtn = null;
    target.comAreaEditText = null;
    target.nextBtn = null;
    target.tipTextView = null;
  }
}
