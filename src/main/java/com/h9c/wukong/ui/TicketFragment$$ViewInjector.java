/*
 * Binds the ticket fragment's empty-state image and its NxListView from an inflated view, throwing
 * IllegalStateException when either id is missing so the fault shows inside inject. reset sets
 * both fields back to null so the fragment no longer references views from a discarded layout.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.NxListView;

public class TicketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.TicketFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.noBgView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361924' for field 'noBgView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noBgView = (ImageView) view;
    view = finder.findById(source, R.id.ticketListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362193' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view found under ticketListView goes into the field named listView, so the id and field
    // names differ here.
    target.listView = (NxListView) view;
  }

  public static void reset(com.h9c.wukong.ui.TicketFragment target) {
    target.noBgView = null;
    target.listView = null;
  }
}
