/*
 * Binds the builder's identityListView from an inflated layout; inject throws
 * IllegalStateException when the id is missing, and reset clears the field.
 */
package com.h9c.wukong.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class IdentitySelectDialog$DialogBuilder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IdentitySelectDialog.DialogBuilder target, Object source) {
    View view;
    view = finder.findById(source, R.id.identityListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361930' for field 'identityListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.identityListView = (ListView) view;
  }

  /**
   * After this, create() would fail, because it uses identityListView directly.
   */
  public static void reset(IdentitySelectDialog.DialogBuilder target) {
    target.identityListView = null;
  }
}
