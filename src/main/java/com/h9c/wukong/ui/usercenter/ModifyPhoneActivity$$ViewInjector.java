/*
 * Binds the phone-change screen's six widgets into the activity's fields by resource id: the back,
 * finish and get-code buttons and the password, code and phone inputs. reset clears the same
 * fields again.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class ModifyPhoneActivity$$ViewInjector {
  /**
   * Each view is looked up in source through the finder, cast to the field's type and assigned. A
   * missing view throws IllegalStateException immediately, leaving the fields after it unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.ModifyPhoneActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361892' for field 'finishButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (Button) view;
    view = finder.findById(source, R.id.password_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361936' for field 'passwordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordText = (EditText) view;
    view = finder.findById(source, R.id.code_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361934' for field 'codeText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeText = (EditText) view;
    view = finder.findById(source, R.id.getCode_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361935' for field 'codeBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeBtn = (Button) view;
    view = finder.findById(source, R.id.phone_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361993' for field 'phoneText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneText = (EditText) view;
  }

  /**
   * Nulls exactly the six fields that inject assigns, dropping the activity's references to its
   * views.
   */
  public static void reset(com.h9c.wukong.ui.usercenter.ModifyPhoneActivity target) {
    target.navButton = null;
    target.finishButton = null;
    target.passwordText = null;
    target.codeText = null;
    target.codeBtn = null;
    target.phoneText = null;
  }
}
