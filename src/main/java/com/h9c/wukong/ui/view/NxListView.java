/*
 * Runs the header and the footer from two separate sets of state. onTouchEvent moves the state
 * through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and updateHeader shows each
 * state by changing the header's top padding and text. The owner ends a refresh with
 * onRefreshComplete. The footer's text comes from isLoadingMore, canLoadMore, the page counters
 * and noDataMsg, and each setter that changes one of these calls updateFooter. loadMore runs on a
 * footer tap or on an idle scroll that ends at the footer, and the owner ends it with
 * onLoadMoreComplete.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h9c.wukong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with pull-to-refresh (a header that is always at position 0) and load-more (a footer
 * shown while pages remain, loading on reaching the end when auto load is on, or on a tap).
 */
public class NxListView extends ListView implements AbsListView.OnScrollListener {

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /**
     * The finger's travel is divided by this value, so the header moves a third as far as the
     * finger.
     */
    private static final int RATIO = 3;

    private View headView;
    private ProgressBar headProgressBar;
    private TextView headTipsTextView;
    private TextView headLastUpdatedTextView;
    /**
     * Measured once in init; it is both the hiding offset and the pull distance needed to arm a
     * refresh.
     */
    private int headContentHeight;

    private ProgressBar footProgressBar;
    private TextView footTextView;

    private int state = DONE;
    /**
     * True once the current gesture has a start y, i.e. it was at the top of the list.
     */
    private boolean isRecord;
    private int startY;
    private boolean isLoadingMore;

    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean autoLoadMore = true;
    private boolean doRefreshOnUIChanged;
    private String noDataMsg = "";
    /**
     * Both page counters are set by the owner; more pages are offered only while currentPage <
     * totalPage.
     */
    private int currentPage;
    private int totalPage;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public NxListView(Context context) {
        super(context);
        init(context);
    }

    public NxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        headView = inflater.inflate(R.layout.pull_to_refresh_head, this, false);
        headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        headTipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        headLastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
        // The header is measured with UNSPECIFIED before any layout, to get the natural height
        // needed to hide it.
        headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headContentHeight = headView.getMeasuredHeight();
        // A negative top padding equal to its height pushes the header fully out of view.
        headView.setPadding(0, -headContentHeight, 0, 0);
        // The header is added as not selectable, and, being the first header, it stays at position
        // 0.
        addHeaderView(headView, null, false);

        View footView = inflater.inflate(R.layout.refresh_footer, this, false);
        footProgressBar = (ProgressBar) footView.findViewById(R.id.pull_to_load_progress);
        footTextView = (TextView) footView.findViewById(R.id.pull_to_load_text);
        footTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footView, null, false);
        // The footer is set to its starting state; with no pages it is hidden.
        updateFooter();
        setOnScrollListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This fires only when the height goes from 0 to non-zero, usually at the first layout,
        // and then starts a refresh without any gesture.
        if (oldh == 0 && doRefreshOnUIChanged && canRefresh) {
            state = REFRESHING;
            updateHeader();
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canRefresh) {
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull is tracked only when the header row is the first visible one, i.e.
                    // the list is scrolled to the top.
                    if (getFirstVisiblePosition() == 0) {
                        isRecord = true;
                        startY = y;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Covers a gesture that began lower down and reached the top during the move;
                    // its start point is taken there.
                    if (!isRecord && getFirstVisiblePosition() == 0) {
                        isRecord = true;
                        startY = y;
                    }
                    // While a refresh runs, moves are ignored and the header stays pinned.
                    if (isRecord && state != REFRESHING) {
                        // With a header 60 px high, a 150 px drag gives an offset of 50 and a
                        // padding of −10, which is PULL_TO_REFRESH. A 180 px drag gives 60, which
                        // arms RELEASE_TO_REFRESH with a padding of 0.
                        int offset = (y - startY) / RATIO;
                        // Dragging back up past the start point drops to DONE, which hides the
                        // header again.
                        if (offset <= 0) {
                            state = DONE;
                        } else {
                            state = offset >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                            headView.setPadding(0, offset - headContentHeight, 0, 0);
                        }
                        updateHeader();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releasing before the threshold cancels; releasing after it starts the
                    // refresh. Either way the next gesture has to record a new start point.
                    if (state == PULL_TO_REFRESH) {
                        state = DONE;
                        updateHeader();
                    } else if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        updateHeader();
                        refreshListener.onRefresh();
                    }
                    isRecord = false;
                    break;
            }
        }
        // The list's own handling always runs as well, so normal scrolling continues during a
        // pull.
        return super.onTouchEvent(event);
    }

    private void updateHeader() {
        switch (state) {
            // Only DONE and REFRESHING set the padding here; the two pulling states keep the
            // padding that onTouchEvent set from the finger.
            case DONE:
                headView.setPadding(0, -headContentHeight, 0, 0);
                headProgressBar.setVisibility(View.GONE);
                headTipsTextView.setText("下拉刷新");
                break;
            case PULL_TO_REFRESH:
                headTipsTextView.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                headTipsTextView.setText("松开刷新");
                break;
            case REFRESHING:
                headView.setPadding(0, 0, 0, 0);
                headProgressBar.setVisibility(View.VISIBLE);
                headTipsTextView.setText("正在刷新...");
                break;
        }
    }

    /**
     * Also stamps the header with the current month, day, hour and minute.
     */
    public void onRefreshComplete() {
        state = DONE;
        headLastUpdatedTextView.setText("最近更新:"
                + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
        updateHeader();
    }

    private void loadMore() {
        // A load starts only if none is running, no refresh is active, loading is enabled and
        // pages remain. This stops repeated taps or scroll events from starting a second load.
        if (!isLoadingMore && state != REFRESHING && canLoadMore && currentPage < totalPage) {
            isLoadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        isLoadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        // The checks go in priority order: loading, then "load more", then the no-data message,
        // and otherwise the footer text is hidden.
        if (isLoadingMore) {
            footProgressBar.setVisibility(View.VISIBLE);
            footTextView.setVisibility(View.VISIBLE);
            footTextView.setText("正在加载...");
        } else if (canLoadMore && currentPage < totalPage) {
            footProgressBar.setVisibility(View.GONE);
            footTextView.setVisibility(View.VISIBLE);
            footTextView.setText("加载更多");
        } else if (totalPage == 0 && noDataMsg.length() > 0) {
            footProgressBar.setVisibility(View.GONE);
            footTextView.setVisibility(View.VISIBLE);
            footTextView.setText(noDataMsg);
        } else {
            footProgressBar.setVisibility(View.GONE);
            footTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so the last position is the footer; a load
        // starts when the scroll stops with the footer in view.
        if (autoLoadMore && scrollState == SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * This setter does not touch the header; it only enables or disables pull handling for later
     * gestures.
     */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        this.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    public void setNoDataMsg(String noDataMsg) {
        this.noDataMsg = noDataMsg;
        updateFooter();
    }

    /**
     * The page setters repaint the footer immediately, so setting the current page equal to the
     * total hides "load more".
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        updateFooter();
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
