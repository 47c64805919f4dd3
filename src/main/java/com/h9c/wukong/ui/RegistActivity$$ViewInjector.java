/*
 * Binds the seven widgets of the registration screen into the fields of a RegistActivity, and
 * clears them again. inject looks up each id through the supplied finder and stops with an
 * IllegalStateException when a view is absent. Each view it finds is cast to Button or EditText
 * and stored. reset sets the same seven fields back to null. RegistActivity reaches inject through
 * ButterKnife.inject(this) after setContentView, so the layout must already be inflated.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class RegistActivity$$ViewInjector {
  /**
   * Lookups run one at a time and stop at the first missing view, so the fields bound before it
   * stay set when the exception escapes. A view of the wrong widget type fails at its cast with
   * ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final RegistActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.regist_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361988' for field 'submitButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.submitButton = (Button) view;
    view = finder.findById(source, R.id.getCode_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361935' for field 'getCodeButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.getCodeButton = (Button) view;
    view = finder.findById(source, R.id.conpassword_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361937' for field 'conPassText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.conPassText = (EditText) view;
    view = finder.findById(source, R.id.code_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361934' for field 'codeText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeText = (EditText) view;
    view = finder.findById(source, R.id.username_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361932' for field 'phoneText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneText = (EditText) view;
    view = finder.findById(source, R.id.password_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361936' for field 'passwordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordText = (EditText) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
  }

  /**
   * Nulls every field that inject fills, so the activity stops holding references to the views.
   */
  public static void reset(RegistActivity target) {
    target.submitButton = null;
    target.getCodeButton = null;
    target.conPassText = null;
    target.codeText = null;
    target.phoneText = null;
    target.passwordText = null;
    target.navButton = null;
  }
}
