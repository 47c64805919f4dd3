/*
 * Binds the views of UserCenterFragment's layout to the fragment's fields. inject looks up each id
 * through the ButterKnife Finder on the given source, throws an IllegalStateException as soon as
 * one id is not found, and otherwise casts the view into its field. reset sets the same twelve
 * fields back to null. inject has to run before the fragment uses any of these fields.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.CircleImageView;

public class UserCenterFragment$$ViewInjector
{
  /**
   * source is whatever the Finder searches; the fragment passes its freshly inflated root view. If
   * a lookup fails, fields assigned earlier in this method stay set and later ones keep their old
   * values.
   */
  public static void inject(ButterKnife.Finder finder, UserCenterFragment target, Object source)
  {
    View view1 = finder.findById(source, R.id.ticketTextView);
    // Every id is required, so a missing view stops injection here instead of leaving a null field
    // that would fail later, for example at setOnClickListener in onCreateView.
    if (view1 == null)
      throw new IllegalStateException("Required view with id '2131362310' for field 'ticketTextView' was not found. If this view is optional add '@Optional' annotation.");
    // The cast throws ClassCastException if the layout holds a view of another type under this id.
    // The same rule applies to every cast below.
    target.ticketTextView = ((TextView)view1);
    view1 = finder.findById(source, R.id.lay2);
    if (view1 == null)
      throw new IllegalStateException("Required view with id '2131361910' for field 'layout2' was not found. If this view is optional add '@Optional' annotation.");
    target.layout2 = ((RelativeLayout)view1);
    view1 = finder.findById(source, R.id.qianbaoTextView);
    if (view1 == null)
      throw new IllegalStateException("Required view with id '2131362308' for field 'qianbaoTextView' was not found. If this view is optional add '@Optional' annotation.");
    target.qianbaoTextView = ((TextView)view1);
    view1 = finder.findById(source, R.id.lay1);
    if (view1 == null)
      throw new IllegalStateException("Required view with id '2131361907' for field 'layout1' was not found. If this view is optional add '@Optional' annotation.");
    target.layout1 = ((RelativeLayout)view1);
    view1 = finder.findById(source, R.id.ticketLay);
    if (view1 == null)
      throw new IllegalStateException("Required view with id '2131362309' for field 'ticketLay' was not found. If this view is optional add '@Optional' annotation.");
    target.ticketLay = ((LinearLayout)view1);

    // view2 and view3 are used exactly like view1; splitting the lookups across three locals
    // changes nothing about the result.
    View view2 = finder.findById(source, R.id.lay3);
    if (view2 == null)
      throw new IllegalStateException("Required view with id '2131361913' for field 'layout3' was not found. If this view is optional add '@Optional' annotation.");
    target.layout3 = ((RelativeLayout)view2);
    view2 = finder.findById(source, R.id.lay4);
    if (view2 == null)
      throw new IllegalStateException("Required view with id '2131361916' for field 'layout4' was not found. If this view is optional add '@Optional' annotation.");
    target.layout4 = ((RelativeLayout)view2);
    view2 = finder.findById(source, R.id.mobileTextView);
    if (view2 == null)
      throw new IllegalStateException("Required view with id '2131361893' for field 'mobileTextView' was not found. If this view is optional add '@Optional' annotation.");
    target.mobileTextView = ((TextView)view2);
    view2 = finder.findById(source, R.id.vipImageView);
    if (view2 == null)
      throw new IllegalStateException("Required view with id '2131362306' for field 'vipImageView' was not found. If this view is optional add '@Optional' annotation.");
    target.vipImageView = ((ImageView)view2);
    view2 = finder.findById(source, R.id.lay5);
    if (view2 == null)
      throw new IllegalStateException("Required view with id '2131361919' for field 'layout5' was not found. If this view is optional add '@Optional' annotation.");
    target.layout5 = ((RelativeLayout)view2);

    // The roundImage id feeds the field named imageView, so the layout must place a
    // CircleImageView under that id.
    View view3 = finder.findById(source, R.id.roundImage);
    if (view3 == null)
      throw new IllegalStateException("Required view with id '2131362302' for field 'imageView' was not found. If this view is optional add '@Optional' annotation.");
    target.imageView = ((CircleImageView)view3);
    view3 = finder.findById(source, R.id.qianbaoLay);
    if (view3 == null)
      throw new IllegalStateException("Required view with id '2131362307' for field 'qianbaoLay' was not found. If this view is optional add '@Optional' annotation.");
    target.qianbaoLay = ((LinearLayout)view3);
  }

  /**
   * Drops all twelve references so the fragment no longer holds the views of an old layout; inject
   * must run again before the fields are used.
   */
  public static void reset(UserCenterFragment target)
  {
    target.ticketTextView = null;
    target.layout2 = null;
    target.qianbaoTextView = null;
    target.layout1 = null;
    target.ticketLay = null;
    target.layout3 = null;
    target.layout4 = null;
    target.mobileTextView = null;
    target.vipImageView = null;
    target.layout5 = null;
    target.imageView = null;
    target.qianbaoLay = null;
  }
}
