/*
 * Binds the four filter buttons and the list of a SearchQianGasFragment to its fields, and clears
 * them again. inject looks up each id in source in turn, stops with an IllegalStateException
 * naming the field on the first id not found, and casts the view. reset sets all five fields to
 * null.
 */
package com.h9c.wukong.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class SearchQianGasFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.fragment.SearchQianGasFragment target, Object source) {
    View view;
    // Each of btn1 to btn4 must be a Button in the layout, otherwise the cast throws a
    // ClassCastException.
    view = finder.findById(source, R.id.btn1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361961' for field 'btn1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn1 = (Button) view;
    view = finder.findById(source, R.id.btn2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361962' for field 'btn2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn2 = (Button) view;
    view = finder.findById(source, R.id.btn3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362167' for field 'btn3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn3 = (Button) view;
    view = finder.findById(source, R.id.btn4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362168' for field 'btn4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn4 = (Button) view;
    // The listView field is filled from the cityListView id, which SearchQianCityFragment's list
    // also uses. The error message names the field, not the id.
    view = finder.findById(source, R.id.cityListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361906' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
  }

  /**
   * After reset, the fragment must not touch the buttons or the list until inject runs again.
   */
  public static void reset(com.h9c.wukong.ui.fragment.SearchQianGasFragment target) {
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.listView = null;
  }
}
