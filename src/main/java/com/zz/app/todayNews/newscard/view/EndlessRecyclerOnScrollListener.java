/*
 * Scroll listener for SmartInfoRecyclerView that passes every callback to an optional wrapped
 * listener. Unless the view reports passive scrolling, it then sends visible item positions and
 * scroll deltas to a RecyclerViewAdapter and fires onLoadMore near the end of the list. Subclasses
 * override onLoadMore, as the hot words card does to fetch the next page.
 */
package com.zz.app.todayNews.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zz.app.todayNews.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Optional listener that gets each callback before the passive check, so it also sees scrolls
     * that skip the rest of this listener.
     */
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;

    private SmartInfoRecyclerView mRv;

    /**
     * Reused buffer filled by ViewUtils.getRvVisiblePosition. Its four slots go to the adapter in
     * order, and slot 1 drives the load-more check.
     */
    private int[] mVisibleItemPosition = new int[4];

    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView rv, @Nullable RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }

        if (!mRv.isScrollingPassive()) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.getRvVisiblePosition(recyclerView,mVisibleItemPosition);
                // 滑动停止（可能从拖动进入或者惯性滑动进入）
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof RecyclerViewAdapter) {
                    RecyclerViewAdapter rvAdapter = (RecyclerViewAdapter) adapter;
                    rvAdapter.notifyVisibleItemPositionChanged(recyclerView, mVisibleItemPosition[0], mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    // With 20 items, load more fires once slot 1 reaches 18. The childCount > 0
                    // test stops an empty list from triggering it, since with itemCount 0 the
                    // threshold would be -2.
                    if (childCount > 0 && mVisibleItemPosition[1] >= itemCount - 2) {
                        onLoadMore();
                    }
                }
            }

        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }

        if (!mRv.isScrollingPassive()) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                RecyclerViewAdapter rvAdapter = (RecyclerViewAdapter) adapter;
                rvAdapter.notifyScrolled(recyclerView, dx, dy);
            }
        }
    }


    /**
     * Empty hook, called only when scrolling stops after a non-passive scroll.
     */
    protected void onLoadMore() {

    }


}
