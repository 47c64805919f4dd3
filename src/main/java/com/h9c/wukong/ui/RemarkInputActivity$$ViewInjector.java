/*
 * Binds the four widgets of the remark screen into RemarkInputActivity. inject looks up each id
 * through the finder, throws IllegalStateException on the first one missing, and casts each found
 * view to EditText, Button or TextView. reset nulls the same four fields.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class RemarkInputActivity$$ViewInjector {
  /**
   * Order matters only on failure; for example, a missing titleTextView leaves remarkEditText and
   * cancelBtn already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final RemarkInputActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.remarkEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361967' for field 'remarkEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.remarkEditText = (EditText) view;
    view = finder.findById(source, R.id.cancelBtn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362130' for field 'cancelBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancelBtn = (Button) view;
    view = finder.findById(source, R.id.titleTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361809' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
    view = finder.findById(source, R.id.confirmBtn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362131' for field 'confirmBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.confirmBtn = (Button) view;
  }

  /**
   * Clears exactly the fields that inject sets.
   */
  public static void reset(RemarkInputActivity target) {
    target.remarkEditText = null;
    target.cancelBtn = null;
    target.titleTextView = null;
    target.confirmBtn = null;
  }
}
