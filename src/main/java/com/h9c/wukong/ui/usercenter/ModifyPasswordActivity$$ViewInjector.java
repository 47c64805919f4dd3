/*
 * Binds the password-change screen's five widgets into the activity's fields by resource id, and
 * reset later clears those same fields.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class ModifyPasswordActivity$$ViewInjector {
  /**
   * Each view is looked up in source through the finder, cast to its field's widget type and
   * assigned. A missing view throws IllegalStateException at once, so fields before the failing
   * lookup are set and those after it are left untouched. The order of lookups does not matter
   * otherwise.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.ModifyPasswordActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.confirm_pwd_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361992' for field 'conPwdText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.conPwdText = (EditText) view;
    view = finder.findById(source, R.id.finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361892' for field 'finishButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (Button) view;
    view = finder.findById(source, R.id.pwd_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361991' for field 'pwdText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pwdText = (EditText) view;
    view = finder.findById(source, R.id.old_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361990' for field 'oldPwdText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.oldPwdText = (EditText) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
  }

  /**
   * Nulls exactly the five fields that inject assigns, so the activity no longer holds its views.
   */
  public static void reset(com.h9c.wukong.ui.usercenter.ModifyPasswordActivity target) {
    target.conPwdText = null;
    target.finishButton = null;
    target.pwdText = null;
    target.oldPwdText = null;
    target.navButton = null;
  }
}
