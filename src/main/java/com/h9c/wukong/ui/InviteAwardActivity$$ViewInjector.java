/*
 * Binds the five view fields of InviteAwardActivity from a source object through a Finder, and can
 * clear them again. The activity's onCreate calls ButterKnife.inject(this) after setContentView,
 * and that call leads here. Lookups run in field order. A missing view throws
 * IllegalStateException naming the field, and any fields already bound stay set. reset nulls all
 * five fields so the activity stops holding view references.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.h9c.wukong.R;

public class InviteAwardActivity$$ViewInjector {
  public static void inject(Finder finder, final InviteAwardActivity target, Object source) {
    View view;
    // One local is reused for each lookup; the null check before each cast turns a missing view
    // into a clear error, while a view of the wrong type fails at the cast with
    // ClassCastException.
    view = finder.findById(source, R.id.inviteButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131362321" + "' for field 'inviteButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inviteButton = (Button) view;
    view = finder.findById(source, R.id.awardImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131362320" + "' for field 'awardImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.awardImageView = (ImageView) view;
    view = finder.findById(source, R.id.getMoneyText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131362319" + "' for field 'getMoneyText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.getMoneyText = (TextView) view;
    // nav_btn is the same id LoginActivity's injector binds; here it fills navButton.
    view = finder.findById(source, R.id.nav_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361794" + "' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.navButton = (Button) view;
    view = finder.findById(source, R.id.contentText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131361817" + "' for field 'contentText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contentText = (TextView) view;
  }

  /**
   * After reset, any activity code that reads these fields sees null until inject runs again.
   */
  public static void reset(InviteAwardActivity target) {
    target.inviteButton = null;
    target.awardImageView = null;
    target.getMoneyText = null;
    target.navButton = null;
    target.contentText = null;
  }
}
