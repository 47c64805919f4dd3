/*
 * Binds VinTipActivity's two buttons and its VIN text view from a source by resource id, and reset
 * nulls them again. inject throws IllegalStateException at the first id it cannot find and leaves
 * the fields assigned before it set. A view of the wrong class fails at its cast instead.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class VinTipActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.VinTipActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.noNeedButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362318' for field 'noNeedButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noNeedButton = (Button) view;
    view = finder.findById(source, R.id.vinTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362001' for field 'vinTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vinTextView = (TextView) view;
    view = finder.findById(source, R.id.confirmButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362134' for field 'confirmButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.confirmButton = (Button) view;
  }

  /**
   * Clears exactly the three fields that inject assigns.
   */
  public static void reset(com.h9c.wukong.ui.VinTipActivity target) {
    target.noNeedButton = null;
    target.vinTextView = null;
    target.confirmButton = null;
  }
}
