/*
 * Passes every scroll callback on to an optional wrapped listener first, then does its own work
 * only while the SmartInfoRecyclerView is not scrolling passively. During scrolling it forwards
 * the deltas to a RecyclerViewAdapter. When scrolling stops it refreshes the visible-position
 * buffer, reports it to that adapter, and calls onLoadMore once the list is near its end.
 * Subclasses supply the loading by overriding onLoadMore.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zalriren.app.todayNews.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Reused buffer that ViewUtils.getRvVisiblePosition fills on each idle event. All four slots
     * go to the adapter in order, and only slot 1 feeds the load-more check.
     */
    private int[] mVisibleItemPosition = new int[4];
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    private SmartInfoRecyclerView mRv;

    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView recyclerView, RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.mRv = recyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (this.onScrollListener != null) {
            this.onScrollListener.onScrollStateChanged(recyclerView, newState);
        }

        if (!mRv.isScrollingPassive() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                ((RecyclerViewAdapter) adapter).notifyVisibleItemPositionChanged(recyclerView,
                        mVisibleItemPosition[0], mVisibleItemPosition[1],
                        mVisibleItemPosition[2], mVisibleItemPosition[3]);
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // With 20 items, this fires once slot 1 reaches 18 or more. It fires again on
                // every later idle event there. The child-count guard stops it firing for an empty
                // layout.
                if (visibleItemCount > 0 && mVisibleItemPosition[1] >= totalItemCount - 2) {
                    onLoadMore();
                }
            }
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (this.onScrollListener != null) {
            this.onScrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (!mRv.isScrollingPassive()) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                ((RecyclerViewAdapter) adapter).notifyScrolled(recyclerView, dx, dy);
            }
        }

    }

    /**
     * Empty hook that subclasses override. It runs on the main thread inside onScrollStateChanged.
     */
    protected void onLoadMore() {
    }
}
