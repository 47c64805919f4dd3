/*
 * Binds InsuranceCompanyActivity's navButton, dialogTextView, sideBar and listView fields to the
 * views with matching ids found through the given finder and source. Each view is looked up,
 * checked for null and cast in turn, so the first missing one stops the binding. reset nulls the
 * same four fields.
 */
package com.h9c.wukong.ui.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.SideBar;

public class InsuranceCompanyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InsuranceCompanyActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.nav_btn);
    // A missing view raises IllegalStateException naming the field, and the fields after it are
    // left unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.dialogTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361901' for field 'dialogTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dialogTextView = (TextView) view;
    view = finder.findById(source, R.id.sideBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361902' for field 'sideBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sideBar = (SideBar) view;
    view = finder.findById(source, R.id.insurance_company_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361951' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
  }

  /**
   * Clears all four fields so the target no longer holds the views.
   */
  public static void reset(InsuranceCompanyActivity target) {
    target.navButton = null;
    target.dialogTextView = null;
    target.sideBar = null;
    target.listView = null;
  }
}
