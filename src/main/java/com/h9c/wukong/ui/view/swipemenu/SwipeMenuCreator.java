/*
 * Fills the empty SwipeMenu given for each newly built row.
 */
package com.h9c.wukong.ui.view.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
