package com.h9c.wukong.ui.view.swipemenu;

import android.content.Context;

/**
 * One button of a swipe menu. Title colour and background are resource ids; the title size is in
 * sp and the width in pixels.
 */
public class SwipeMenuItem {

    private Context mContext;
    private String title;
    private int titleColor;
    private int titleSize;
    private int background;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int colorRes) {
        // The colour is resolved at once through the context, so getTitleColor returns a colour
        // value, not an id.
        titleColor = mContext.getResources().getColor(colorRes);
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Stays a resource id and is applied with setBackgroundResource.
     */
    public void setBackground(int resId) {
        background = resId;
    }

    /**
     * Pixels. The widths of all items add up to the row's menu width; a row whose total is 0
     * cannot be swiped.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
