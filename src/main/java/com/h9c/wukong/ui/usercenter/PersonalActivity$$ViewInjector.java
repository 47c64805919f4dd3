/*
 * Binds twelve widget fields of PersonalActivity to views found in a source by resource id, and
 * can clear them again. inject looks up each id through the finder. When a lookup returns null it
 * throws IllegalStateException naming the field; otherwise it casts the view and stores it on the
 * target. A missing id stops binding partway, leaving earlier fields set and later ones untouched.
 * reset sets the same twelve fields back to null.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class PersonalActivity$$ViewInjector
{
  /**
   * One local view variable is reused for every lookup. Each cast assumes the layout element for
   * that id has the matching widget type; any other type raises ClassCastException instead of the
   * IllegalStateException thrown for a missing view.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source)
  {
    View view = finder.findById(source, R.id.mobileTextView);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131361893' for field 'mobileTextView' was not found. If this view is optional add '@Optional' annotation.");
    target.mobileTextView = ((TextView)view);
    view = finder.findById(source, R.id.nameLayout);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362064' for field 'nameLayout' was not found. If this view is optional add '@Optional' annotation.");
    target.nameLayout = ((RelativeLayout)view);
    // The field logoutBtn is bound to the id logOutBtn; the error message names the field, not the
    // id.
    view = finder.findById(source, R.id.logOutBtn);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362069' for field 'logoutBtn' was not found. If this view is optional add '@Optional' annotation.");
    target.logoutBtn = ((Button)view);
    // navButton is bound to the id nav_btn, so a search for the field name alone will not find it
    // in the layout.
    view = finder.findById(source, R.id.nav_btn);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    target.navButton = ((Button)view);
    view = finder.findById(source, R.id.nameTextView);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131361824' for field 'nameTextView' was not found. If this view is optional add '@Optional' annotation.");
    target.nameTextView = ((TextView)view);
    view = finder.findById(source, R.id.userImageView);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362062' for field 'userImageView' was not found. If this view is optional add '@Optional' annotation.");
    target.userImageView = ((ImageView)view);
    // layout3 and layout2 are bound to the ids lay3 and lay2 respectively.
    view = finder.findById(source, R.id.lay3);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131361913' for field 'layout3' was not found. If this view is optional add '@Optional' annotation.");
    target.layout3 = ((RelativeLayout)view);
    view = finder.findById(source, R.id.companyTextView);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362068' for field 'companyTextView' was not found. If this view is optional add '@Optional' annotation.");
    target.companyTextView = ((TextView)view);
    view = finder.findById(source, R.id.lay2);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131361910' for field 'layout2' was not found. If this view is optional add '@Optional' annotation.");
    target.layout2 = ((RelativeLayout)view);
    view = finder.findById(source, R.id.secLayout);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362063' for field 'secLayout' was not found. If this view is optional add '@Optional' annotation.");
    target.secLayout = ((LinearLayout)view);
    view = finder.findById(source, R.id.takeBtn);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362060' for field 'takeBtn' was not found. If this view is optional add '@Optional' annotation.");
    target.takeBtn = ((Button)view);
    view = finder.findById(source, R.id.companyLayout);
    if (view == null)
      throw new IllegalStateException(
              "Required view with id '2131362066' for field 'companyLayout' was not found. If this view is optional add '@Optional' annotation.");
    target.companyLayout = ((RelativeLayout)view);
  }

  /**
   * Clears every field that inject sets, so the target no longer holds references to these views;
   * it does no lookups and does not check that inject ran first.
   */
  public static void reset(PersonalActivity target)
  {
    target.mobileTextView = null;
    target.nameLayout = null;
    target.logoutBtn = null;
    target.navButton = null;
    target.nameTextView = null;
    target.userImageView = null;
    target.layout3 = null;
    target.companyTextView = null;
    target.layout2 = null;
    target.secLayout = null;
    target.takeBtn = null;
    target.companyLayout = null;
  }
}
