/*
 * Binds nine views of an OrderDetailImageActivity to its fields and later clears them. inject
 * looks each id up through the ButterKnife Finder in source, casts the view to the field's widget
 * type and assigns it. reset sets the same nine fields back to null. inject stops at the first id
 * it cannot find, so fields bound before that point stay set and the rest stay unset.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class OrderDetailImageActivity$$ViewInjector {
  /**
   * Each lookup is checked before its cast and assignment. A missing view throws
   * IllegalStateException naming the field, and a view of another type throws ClassCastException
   * at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.OrderDetailImageActivity target, Object source) {
    // One local is reused for every lookup, and each result is assigned before the next findById
    // replaces it.
    View view;
    view = finder.findById(source, R.id.vinTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362001' for field 'vinTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vinTextView = (TextView) view;
    // The layout id detailCountTextView is bound to the field countTextView, so the error message
    // names the field rather than the id.
    view = finder.findById(source, R.id.detailCountTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362005' for field 'countTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.countTextView = (TextView) view;
    view = finder.findById(source, R.id.dataLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362002' for field 'dataLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dataLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.titleTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361809' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
    view = finder.findById(source, R.id.timeTipTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362003' for field 'timeTipTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeTipTextView = (TextView) view;
    view = finder.findById(source, R.id.koloTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362004' for field 'koloTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.koloTextView = (TextView) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361899' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.more_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362025' for field 'moreBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreBtn = (ImageButton) view;
  }

  /**
   * Clears every field that inject sets, dropping the references to the views; any of these fields
   * read after reset is null.
   */
  public static void reset(com.h9c.wukong.ui.usercenter.OrderDetailImageActivity target) {
    target.vinTextView = null;
    target.countTextView = null;
    target.dataLayout = null;
    target.titleTextView = null;
    target.timeTipTextView = null;
    target.koloTextView = null;
    target.navButton = null;
    target.listView = null;
    target.moreBtn = null;
  }
}
