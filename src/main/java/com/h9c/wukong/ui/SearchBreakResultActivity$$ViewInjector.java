/*
 * Copies six required views from a source into the fields of a SearchBreakResultActivity, and
 * clears them again. inject looks each id up through the ButterKnife Finder and stops with an
 * IllegalStateException at the first one that is absent. Otherwise it casts the view to the
 * field's type. reset nulls the same six fields. ButterKnife.inject(this) in the activity's
 * onCreate reaches this class by its name, so the layout must already be set by then.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

import com.h9c.wukong.ui.view.NxListView;

public class SearchBreakResultActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order, and each field is assigned right after its check. So if a later
   * id is missing, the exception leaves the earlier fields already set. A view of another class
   * under one of these ids fails at the cast with a ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final SearchBreakResultActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.noMoneyTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362139' for field 'noMoneyTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noMoneyTextView = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.noDoneTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362138' for field 'noDoneTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noDoneTextView = (TextView) view;
    view = finder.findById(source, R.id.nxListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362142' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (NxListView) view;
    view = finder.findById(source, R.id.carNoTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362137' for field 'carNoTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.carNoTextView = (TextView) view;
    view = finder.findById(source, R.id.kouScoreTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362140' for field 'kouScoreTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.kouScoreTextView = (TextView) view;
  }

  /**
   * Undoes inject by nulling each field it sets, so the activity stops referencing the views. The
   * adapter already set on listView is not touched here.
   */
  public static void reset(SearchBreakResultActivity target) {
    target.noMoneyTextView = null;
    target.navButton = null;
    target.noDoneTextView = null;
    target.listView = null;
    target.carNoTextView = null;
    target.kouScoreTextView = null;
  }
}
