/*
 * Binds the four views a SearchQianCityFragment uses to its fields, and clears them again. inject
 * resolves each id within source in turn, throws an IllegalStateException naming the field on the
 * first id not found, then casts the view. reset nulls the same four fields.
 */
package com.h9c.wukong.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.SideBar;

public class SearchQianCityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.fragment.SearchQianCityFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.dialogTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361901' for field 'dialogTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dialogTextView = (TextView) view;
    // The field listView is filled from the cityListView id, so the error text names the field,
    // not the id.
    view = finder.findById(source, R.id.cityListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361906' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.sideBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361902' for field 'sideBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sideBar = (SideBar) view;
    // secListView comes from the secCityListView id. The cast throws a ClassCastException if the
    // layout puts another widget class there.
    view = finder.findById(source, R.id.secCityListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362166' for field 'secListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.secListView = (ListView) view;
  }

  /**
   * Drops the fragment's references to the four views. inject must run again before any of them is
   * used.
   */
  public static void reset(com.h9c.wukong.ui.fragment.SearchQianCityFragment target) {
    target.dialogTextView = null;
    target.listView = null;
    target.sideBar = null;
    target.secListView = null;
  }
}
