/*
 * Binds the views of the order detail report screen to the activity's fields and later clears
 * them. `inject` looks up each resource ID in `source` through the ButterKnife finder, casts the
 * view to the field's type and assigns it to `target`. `reset` sets the same eight fields back to
 * null. `inject` must run after the activity's layout is set, because every lookup is required and
 * a missing one throws.
 */
package com.h9c.wukong.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class OrderDetailReportActivity$$ViewInjector
{

	/**
	 * Lookups run in a fixed sequence and stop at the first ID that `finder` cannot resolve, so
	 * fields earlier in the sequence may already be assigned when the exception is thrown.
	 */
	public static void inject(ButterKnife.Finder finder, final com.h9c.wukong.ui.usercenter.OrderDetailReportActivity target, Object source) 
	{

		View view;
		view = finder.findById(source, R.id.nav_btn);
		// A null result means the layout lacks this ID; the exception message names the field so
		// the mismatch between layout and field can be traced.
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361794' for field 'navButton' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast assumes the layout element with this ID is a `Button`; any other view type
		// would raise a `ClassCastException` here.
		target.navButton = (Button) view;
		
		view = finder.findById(source, R.id.dataLayout);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361930' for field 'dataLayout' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.dataLayout = (LinearLayout) view;
		
		view = finder.findById(source, R.id.listView);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361835' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.listView = (ListView) view;
		
		view = finder.findById(source, R.id.detailCountTextView);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361933' for field 'countTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.countTextView = (TextView) view;
		
		view = finder.findById(source, R.id.vinTextView);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361929' for field 'vinTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vinTextView = (TextView) view;
		
		view = finder.findById(source, R.id.koloTextView);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361932' for field 'koloTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.koloTextView = (TextView) view;
		
		view = finder.findById(source, R.id.titleTextView);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361806' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.titleTextView = (TextView) view;
		
		view = finder.findById(source, R.id.timeTipTextView);
		if (view == null) {
			throw new IllegalStateException("Required view with id "
					+ "'2131361931' for field 'timeTipTextView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.timeTipTextView = (TextView) view;

	}

	/**
	 * Clears every field `inject` assigned, so the activity stops referencing the views once they
	 * are no longer needed.
	 */
	public static void reset(com.h9c.wukong.ui.usercenter.OrderDetailReportActivity target)
	{
		target.navButton = null;
		target.dataLayout = null;
		target.listView = null;
		target.countTextView = null;
		target.vinTextView = null;
		target.koloTextView = null;
		target.titleTextView = null;
		target.timeTipTextView = null;

	}	
}
