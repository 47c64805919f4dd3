/*
 * Binds the eight view fields of AuthenCardActivity to views found by id through a ButterKnife
 * Finder, and clears them again. inject looks each id up in the given source and casts the view to
 * the field's type. If a view is absent, it throws IllegalStateException naming the field. reset
 * nulls the same eight fields, so the activity's view fields hold views only between inject and
 * reset.
 */
package com.h9c.wukong.ui.authen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class AuthenCardActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing view. Fields bound before the
   * failure stay set, while later ones keep whatever they held before.
   */
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.authen.AuthenCardActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.cardNoEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361864' for field 'cardNoEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked at lookup time: a view of another type under this id fails here with
    // ClassCastException instead of the IllegalStateException above.
    target.cardNoEditText = (EditText) view;
    view = finder.findById(source, R.id.uploadButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361866' for field 'uploadButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.uploadButton = (Button) view;
    view = finder.findById(source, R.id.nameEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361863' for field 'nameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameEditText = (EditText) view;
    view = finder.findById(source, R.id.callLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361867' for field 'callLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.callLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.next_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361861' for field 'nextBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextBtn = (Button) view;
    view = finder.findById(source, R.id.cardImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361865' for field 'cardImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cardImageView = (ImageView) view;
    view = finder.findById(source, R.id.identityEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361862' for field 'identityEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.identityEditText = (EditText) view;
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361794' for field 'navBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navBtn = (Button) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, dropping the references to the view hierarchy. A
   * field added to one method needs a matching line in the other.
   */
  public static void reset(com.h9c.wukong.ui.authen.AuthenCardActivity target) {
    target.cardNoEditText = null;
    target.uploadButton = null;
    target.nameEditText = null;
    target.callLayout = null;
    target.nextBtn = null;
    target.cardImageView = null;
    target.identityEditText = null;
    target.navBtn = null;
  }
}
