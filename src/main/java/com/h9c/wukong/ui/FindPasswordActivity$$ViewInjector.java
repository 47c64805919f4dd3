/*
 * Binds FindPasswordActivity's seven annotated fields (four text inputs and three buttons) to
 * views found by id in a layout through the ButterKnife Finder. inject casts each found view to
 * the field's declared type, and reset nulls all seven again. The layout must contain every id:
 * none of the lookups is optional, and a missing one stops binding with an IllegalStateException
 * that names the field.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class FindPasswordActivity$$ViewInjector {
  /**
   * Lookups run in field order, so if a later id such as nav_btn is missing, the earlier inputs
   * are already assigned when the exception is thrown. A view whose class does not match its field
   * fails at the cast with ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final FindPasswordActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.password_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.password_text + "' for field 'passwordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordText = (EditText) view;
    view = finder.findById(source, R.id.conpassword_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.conpassword_text + "' for field 'conPwdText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.conPwdText = (EditText) view;
    view = finder.findById(source, R.id.code_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.code_text + "' for field 'codeText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeText = (EditText) view;
    view = finder.findById(source, R.id.getCode_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.getCode_btn + "' for field 'getCodeButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.getCodeButton = (Button) view;
    view = finder.findById(source, R.id.submit_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.submit_btn + "' for field 'submitButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.submitButton = (Button) view;
    view = finder.findById(source, R.id.username_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.username_text + "' for field 'userNameText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userNameText = (EditText) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + R.id.nav_btn + "' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
  }

  /**
   * Afterwards every input and button field is null, so the activity must not touch them until
   * inject runs again.
   */
  public static void reset(FindPasswordActivity target) {
    target.passwordText = null;
    target.conPwdText = null;
    target.codeText = null;
    target.getCodeButton = null;
    target.submitButton = null;
    target.userNameText = null;
    target.navButton = null;
  }
}
