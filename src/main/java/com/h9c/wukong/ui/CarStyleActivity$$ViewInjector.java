/*
 * Binds the views a CarStyleActivity needs. inject looks up nav_btn and carStyleListView in source
 * through the finder, casts each one and stores it in the target's field. It fails fast with
 * IllegalStateException when either view is absent. reset sets both fields back to null.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class CarStyleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarStyleActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.carStyleListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361905' for field 'carStyleListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.carStyleListView = (ListView) view;
  }

  public static void reset(CarStyleActivity target) {
    target.navButton = null;
    target.carStyleListView = null;
  }
}
