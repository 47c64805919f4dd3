/*
 * Lays out tab items in a horizontal row, kept in two lists that share each item's index. addItem
 * inflates an item, stores its view and its icon pair, and paints it as unselected at once.
 * setSelection repaints every item, showing only the one at the given index as selected. The text
 * colours are read at paint time, so setSelectedTextColor should come before addItem; otherwise
 * earlier items keep colour 0 until the next setSelection.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h9c.wukong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one icon + text item per addItem call. A click is only reported to the
 * listener; the owner decides whether to switch and then calls setSelection.
 */
public class FmTabContainer extends LinearLayout {

    private List<View> items = new ArrayList<View>();
    /**
     * Each entry is {unselected icon, selected icon}; showItem indexes it with 0 or 1.
     */
    private List<int[]> icons = new ArrayList<int[]>();
    private int selColor;
    private int unselColor;
    private OnCheckedListener onCheckedListener;

    public FmTabContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FmTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedTextColor(int selColorRes, int unselColorRes) {
        selColor = getResources().getColor(selColorRes);
        unselColor = getResources().getColor(unselColorRes);
    }

    public FmTabContainer addItem(int unselIcon, int selIcon, String text) {
        // The new item's index is taken before it is appended, so the first item is 0; the click
        // listener captures this value.
        final int position = items.size();
        View item = LayoutInflater.from(getContext()).inflate(R.layout.ht_tab_item_view, this, false);
        ((TextView) item.findViewById(R.id.text)).setText(text);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only reports the position; the highlight changes only when the owner
                // later calls setSelection.
                onCheckedListener.onChecked(position, v);
            }
        });
        // A width of 0 with weight 1 gives every item an equal share of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(item, params);
        items.add(item);
        icons.add(new int[]{unselIcon, selIcon});
        showItem(position, false);
        return this;
    }

    /**
     * An out-of-range position leaves every item unselected, which clears the highlight.
     */
    public void setSelection(int position) {
        for (int i = 0; i < items.size(); i++) {
            showItem(i, i == position);
        }
    }

    private void showItem(int position, boolean selected) {
        View item = items.get(position);
        ((ImageView) item.findViewById(R.id.icon)).setImageResource(icons.get(position)[selected ? 1 : 0]);
        ((TextView) item.findViewById(R.id.text)).setTextColor(selected ? selColor : unselColor);
    }

    public void setRedIcon(int position, int visibility) {
        // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE and shows or hides that
        // item's badge.
        items.get(position).findViewById(R.id.redIconImageView).setVisibility(visibility);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        onCheckedListener = listener;
    }

    public interface OnCheckedListener {
        void onChecked(int position, View v);
    }
}
