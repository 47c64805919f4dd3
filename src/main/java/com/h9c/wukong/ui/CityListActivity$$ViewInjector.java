/*
 * Binds the one ListView that CityListActivity needs. inject finds cityListView in source through
 * the finder and stores it in the listView field, throwing IllegalStateException if it is absent.
 * reset clears that field.
 */
package com.h9c.wukong.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

public class CityListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.cityListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361906' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
  }

  public static void reset(CityListActivity target) {
    target.listView = null;
  }
}
