/*
 * Scroll listener that forwards every callback to an optional wrapped listener first, then drives
 * the adapter and a load-more hook. On each scroll it passes dx and dy to a RecyclerViewAdapter.
 * When scrolling goes idle it refreshes the visible positions, tells the adapter, and calls
 * onLoadMore near the list end. Both steps are skipped while mRv reports isScrollingPassive(), and
 * subclasses override onLoadMore to fetch the next page.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zalriren.android.todayNews.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    //可视区域的item位置
    private int[] mVisibleItemPosition = new int[4];
    private SmartInfoRecyclerView mRv;

    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView rv, @Nullable RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }

        if (!mRv.isScrollingPassive() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            //刷新可视区域的视图
            ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                ((RecyclerViewAdapter) adapter).notifyVisibleItemPositionChanged(recyclerView
                        , mVisibleItemPosition[0], mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                if (visibleItemCount > 0) {
                    //接近列表底部时加载更多
                    if (mVisibleItemPosition[1] >= totalItemCount - 2) {
                        onLoadMore();
                    }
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
     * 加载更多回调
     */
    protected void onLoadMore() {

    }
}
