package com.h9c.wukong.ui.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;

import com.h9c.wukong.ui.view.NxListView;

/**
 * The pull-to-refresh / load-more list of NxListView, as the base of SwipeMenuListView.
 */
public class SwipeRefreshListView extends NxListView {

    public SwipeRefreshListView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one used when the list is inflated from XML.
     */
    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
