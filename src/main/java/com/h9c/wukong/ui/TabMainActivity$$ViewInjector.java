/*
 * Binds the two views that TabMainActivity needs: inject finds each id in the given source, throws
 * IllegalStateException when one is missing, and casts it to the field's type; reset clears both
 * fields again.
 */
package com.h9c.wukong.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.CustomerViewPager;
import com.h9c.wukong.ui.view.FmTabContainer;

public class TabMainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TabMainActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.mainViewPager);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362181' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewPager = (CustomerViewPager) view;
        view = finder.findById(source, R.id.tabContainer);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362179' for field 'mTabContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTabContainer = (FmTabContainer) view;
    }

    /**
     * Only drops the activity's references to the two views; the views themselves are left as they
     * are.
     */
    public static void reset(TabMainActivity target) {
        target.viewPager = null;
        target.mTabContainer = null;
    }
}
