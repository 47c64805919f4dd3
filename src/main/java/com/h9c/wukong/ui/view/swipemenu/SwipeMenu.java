package com.h9c.wukong.ui.view.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The items revealed by swiping one row; viewType is the adapter's view type of that row.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
    private int viewType;

    /**
     * The list's adapter creates one menu per new row view, and the menu creator then fills it.
     */
    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }
}
