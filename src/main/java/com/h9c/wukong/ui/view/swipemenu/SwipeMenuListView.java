/*
 * setAdapter wraps the adapter in SwipeMenuAdapter, which wraps each row view in a SwipeMenuLayout
 * and asks the creator for a menu only when it builds a new row; recycled rows keep theirs.
 * onTouchEvent tracks one gesture: the first move past the touch slop decides between vertical
 * list scrolling and a horizontal drag of the row, and a horizontal drag cancels the list's own
 * handling. On release the row snaps open if dragged past half its menu width. openedView is
 * shared by the touch handler, the menu buttons and the adapter's recycling, and the creator must
 * be set before the list builds rows.
 */
package com.h9c.wukong.ui.view.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Refresh list whose rows can be swiped left to reveal the buttons the menu creator puts in
 * that row's SwipeMenu. Only one row is open at a time; touching the list closes it.
 */
public class SwipeMenuListView extends SwipeRefreshListView {

    /**
     * Gesture direction: not yet decided, horizontal row drag, or vertical list scroll.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int touchSlop;
    private int touchState;
    private float downX;
    private float downY;
    /**
     * True during a gesture that began by closing an open row; its later moves and its release are
     * swallowed.
     */
    private boolean closing;
    /**
     * Row under the finger at down, or null when there is none.
     */
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openedView;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new SwipeMenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_STATE_NONE;
                // A down while a row is open only closes that row; returning without super means
                // the list never sees this down, so the gesture neither clicks nor scrolls.
                if (openedView != null) {
                    openedView.smoothScrollTo(0);
                    openedView = null;
                    closing = true;
                    return true;
                }
                // pointToPosition gives an adapter position; subtracting the first visible
                // position gives the child index, and a miss gives a negative index, for which
                // getChildAt returns null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (closing) {
                    return true;
                }
                // Positive when the finger moved left from the down point.
                float dx = downX - ev.getX();
                if (touchState == TOUCH_STATE_NONE) {
                    // Vertical is tested first, so with a slop of 24 a move of 40 px left and 30
                    // px down becomes a scroll.
                    if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = TOUCH_STATE_Y;
                    } else if (dx > touchSlop && touchView != null && touchView.menuWidth > 0) {
                        touchState = TOUCH_STATE_X;
                        // A copy of the event with ACTION_CANCEL makes the list drop its pressed
                        // state and scroll tracking for this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (touchState == TOUCH_STATE_X) {
                    // The row follows the finger; setOffset clamps the value to 0..menuWidth.
                    touchView.setOffset(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closing) {
                    closing = false;
                    return true;
                }
                if (touchState == TOUCH_STATE_X) {
                    touchState = TOUCH_STATE_NONE;
                    // With menuWidth 240, releasing 150 px left of the down point passes 120 and
                    // opens the row, while 100 px closes it.
                    if (downX - ev.getX() > touchView.menuWidth / 2) {
                        touchView.smoothScrollTo(touchView.menuWidth);
                        openedView = touchView;
                    } else {
                        touchView.smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        // Everything not handled above, including vertical scrolls, goes to the normal list
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * A row: the adapter's view with the menu buttons laid out just beyond its right edge;
     * both slide left by the offset.
     */
    private class SwipeMenuLayout extends FrameLayout {

        private View contentView;
        private LinearLayout menuView;
        private int menuWidth;
        private int position;

        /**
         * Adds the content view at full width, then a horizontal row of buttons, one per menu
         * item, right-aligned in a frame as wide as all the buttons; setOffset(0) pushes that row
         * just past the right edge.
         */
        SwipeMenuLayout(View contentView, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.contentView = contentView;
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(item.getTitleSize());
                button.setGravity(Gravity.CENTER);
                button.setBackgroundResource(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button closes its row and clears openedView before reporting the row,
                        // menu and button index; a click listener must be set.
                        smoothScrollTo(0);
                        openedView = null;
                        // position is read at click time, so a recycled layout reports the row it
                        // now shows.
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // Sums the button widths, e.g. two 180 px buttons give 360.
                menuWidth += item.getWidth();
            }
            addView(menuView, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            setOffset(0);
        }

        void setOffset(float offset) {
            // Clamps the drag, e.g. 500 with menuWidth 360 becomes 360, and a negative value
            // becomes 0.
            offset = Math.max(0, Math.min(menuWidth, offset));
            // Stops any running snap animation so it does not fight the finger.
            contentView.animate().cancel();
            menuView.animate().cancel();
            contentView.setTranslationX(-offset);
            menuView.setTranslationX(menuWidth - offset);
        }

        void smoothScrollTo(int offset) {
            // Animates over 200 ms without clamping; callers pass 0 or menuWidth.
            contentView.animate().translationX(-offset).setDuration(200);
            menuView.animate().translationX(menuWidth - offset).setDuration(200);
        }
    }

    private class SwipeMenuAdapter implements WrapperListAdapter {

        private ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView == null) {
                // The menu is built with the row's view type; since the list recycles views by
                // type, a reused layout's menu matches its new row.
                SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
                mMenuCreator.create(menu);
                layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu);
            } else {
                layout = (SwipeMenuLayout) convertView;
                // A layout reused for another row snaps shut and, if it was the open one, stops
                // being tracked, so an open menu never appears on a different item.
                if (layout.position != position) {
                    if (layout == openedView) {
                        openedView = null;
                    }
                    layout.setOffset(0);
                }
                // The wrapped adapter binds into the existing content view; its return value is
                // not used, so only changes made to that view appear.
                mAdapter.getView(position, layout.contentView, parent);
            }
            // Stored for the recycle check above and for button clicks.
            layout.position = position;
            return layout;
        }

        /**
         * This and the methods below pass straight through, so counts, ids, view types and
         * data-change notifications stay those of the wrapped adapter.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter position of the row and index the button's place in the menu's
         * item list.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
