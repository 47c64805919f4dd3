/*
 * Binds the views of a SearchIndexFragment layout to its fields, and later clears them. inject
 * looks up ten views by resource id through the ButterKnife Finder, using source as the view root.
 * It casts each view to its field's widget type and stores it on target. reset sets the same ten
 * fields back to null. inject must run before the fragment uses these fields, and reset after its
 * views are gone, so the fragment no longer holds views that are no longer shown.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class SearchIndexFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing view. For example, if
   * engineEditText is absent, submitButton and adImageView are already set, while the later seven
   * fields keep whatever they held before. source is passed unchanged to finder, which decides how
   * ids are resolved against it.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.SearchIndexFragment target, Object source) {
    // Reused for every lookup; it holds only the latest result until that result is cast and
    // assigned.
    View view;
    view = finder.findById(source, R.id.submitButton);
    // Every binding is required: a null lookup throws IllegalStateException naming the field, so
    // no field is silently left null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362039' for field 'submitButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked against the layout, so a view of another type with this id raises
    // ClassCastException here.
    target.submitButton = (Button) view;
    view = finder.findById(source, R.id.adImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362040' for field 'adImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.adImageView = (ImageView) view;
    view = finder.findById(source, R.id.engineEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362038' for field 'engineEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.engineEditText = (EditText) view;
    view = finder.findById(source, R.id.brandLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361956' for field 'brandLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.brandLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.remarkEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361893' for field 'remarkEidtText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is remarkEidtText while the id is remarkEditText. The lookup goes by id, so
    // renaming the field means changing this assignment, the message and reset.
    target.remarkEidtText = (EditText) view;
    view = finder.findById(source, R.id.engineLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362037' for field 'engineLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.engineLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.vinTipTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362035' for field 'vinTipTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vinTipTextView = (TextView) view;
    view = finder.findById(source, R.id.photoLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362034' for field 'photoLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.photoLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.cardImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361943' for field 'cardImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // cardImageView is cast to RoundImageView, so the layout must use that view class for this id.
    target.cardImageView = (RoundImageView) view;
    view = finder.findById(source, R.id.brandTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362033' for field 'brandTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.brandTextView = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject fills, and leaves the views themselves alone. It only
   * assigns null, so it also works after an inject that threw partway.
   */
  public static void reset(com.h9c.wukong.ui.SearchIndexFragment target) {
    target.submitButton = null;
    target.adImageView = null;
    target.engineEditText = null;
    target.brandLayout = null;
    target.remarkEidtText = null;
    target.engineLayout = null;
    target.vinTipTextView = null;
    target.photoLayout = null;
    target.cardImageView = null;
    target.brandTextView = null;
  }
}
