/*
 * Binds the six view fields of LoginActivity, the two text inputs and four buttons, from a source
 * object through a Finder. LoginActivity.onCreate calls ButterKnife.inject(this) after
 * setContentView, and that call leads here. Lookups run in field order, and each one throws
 * IllegalStateException naming the field if its view is absent. A failure partway through leaves
 * the earlier fields bound and the later ones untouched. reset clears all six fields.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.h9c.wukong.R;

public class LoginActivity$$ViewInjector {
  public static void inject(Finder finder, final LoginActivity target, Object source) {
    View view;
    // A single local is reused for each lookup, and every result is null-checked before it is cast
    // and assigned.
    view = finder.findById(source, R.id.regist_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361988" + "' for field 'registButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registButton = (Button) view;
    view = finder.findById(source, R.id.login_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361987" + "' for field 'loginButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginButton = (Button) view;
    view = finder.findById(source, R.id.password_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361936" + "' for field 'passwordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The password and user-name fields are cast to EditText because onClick reads their text when
    // login is pressed.
    target.passwordText = (EditText) view;
    view = finder.findById(source, R.id.find_pwd_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361989" + "' for field 'findButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.findButton = (Button) view;
    view = finder.findById(source, R.id.username_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361932" + "' for field 'userNameText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userNameText = (EditText) view;
    // nav_btn is the same id used by InviteAwardActivity's injector; in both activities it fills
    // navButton.
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361794" + "' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
  }

  /**
   * After reset, onClick would read null fields until inject runs again.
   */
  public static void reset(LoginActivity target) {
    target.registButton = null;
    target.loginButton = null;
    target.passwordText = null;
    target.findButton = null;
    target.userNameText = null;
    target.navButton = null;
  }
}
