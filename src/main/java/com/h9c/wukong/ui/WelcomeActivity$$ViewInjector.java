/*
 * Binds WelcomeActivity's splash image view by resource id, throwing IllegalStateException if the
 * layout lacks it; reset sets the field back to null.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.WelcomeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.welImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362322' for field 'imageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView = (ImageView) view;
  }

  public static void reset(com.h9c.wukong.ui.WelcomeActivity target) {
    target.imageView = null;
  }
}
