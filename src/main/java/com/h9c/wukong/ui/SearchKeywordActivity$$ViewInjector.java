/*
 * Binds the search screen's keyword field and cancel button from the inflated layout, and clears
 * them again. Each lookup throws IllegalStateException when its id is absent, so a layout missing
 * either view fails inside inject rather than with a later NullPointerException.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class SearchKeywordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.SearchKeywordActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.searchEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362058' for field 'keywordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.keywordEditText = (EditText) view;
    view = finder.findById(source, R.id.cancelButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362057' for field 'cancalButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancalButton = (Button) view;
  }

  /**
   * Drops both view references so the activity stops holding views from a layout it no longer
   * uses.
   */
  public static void reset(com.h9c.wukong.ui.SearchKeywordActivity target) {
    target.keywordEditText = null;
    target.cancalButton = null;
  }
}
