/*
 * Binds FeeBackActivity's finish button, feedback text field and back button by id through the
 * finder, casting each view to its field type. It throws an IllegalStateException naming the field
 * when an id is absent. reset nulls all three fields.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class FeeBackActivity$$ViewInjector {
  /**
   * Lookups run in the order finishButton, feebackText, navButton, and any fields set before a
   * failed lookup stay set.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.FeeBackActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361892' for field 'finishButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (Button) view;
    view = finder.findById(source, R.id.feebackText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361931' for field 'feebackText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.feebackText = (EditText) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
  }

  public static void reset(com.h9c.wukong.ui.usercenter.FeeBackActivity target) {
    target.finishButton = null;
    target.feebackText = null;
    target.navButton = null;
  }
}
