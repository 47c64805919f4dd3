/*
 * Binds the six filter buttons of the order-status screen into ScreenActivity, and clears them
 * again. inject throws IllegalStateException on the first id not found in the source and casts
 * each found view to Button. reset nulls the same six fields.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class ScreenActivity$$ViewInjector {
  /**
   * Lookups follow this fixed order, so a missing later button leaves the earlier fields assigned
   * when the exception escapes.
   */
  public static void inject(ButterKnife.Finder finder, final ScreenActivity target, Object source) {
    View view;
    // Field names differ from their ids, for example allButton from allTypeButton and backButton
    // from failBackButton. Renaming a layout id means changing both this line and the matching
    // @InjectView annotation.
    view = finder.findById(source, R.id.allTypeButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362052' for field 'allButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allButton = (Button) view;
    view = finder.findById(source, R.id.failBackButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362054' for field 'backButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = (Button) view;
    view = finder.findById(source, R.id.cancelButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362057' for field 'cancelButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancelButton = (Button) view;
    view = finder.findById(source, R.id.failTypeButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362056' for field 'failButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.failButton = (Button) view;
    view = finder.findById(source, R.id.orSuccessButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362053' for field 'successButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.successButton = (Button) view;
    view = finder.findById(source, R.id.noTypeButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362055' for field 'noButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noButton = (Button) view;
  }

  /**
   * Clears exactly the six fields that inject sets.
   */
  public static void reset(ScreenActivity target) {
    target.allButton = null;
    target.backButton = null;
    target.cancelButton = null;
    target.failButton = null;
    target.successButton = null;
    target.noButton = null;
  }
}
