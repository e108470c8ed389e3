/*
 * Forwards RecyclerView scroll callbacks to an optional delegate, then adds its own handling only
 * when the owning SmartInfoRecyclerView is not scrolling passively. In that case it relays scroll
 * deltas to a RecyclerViewAdapter. When scrolling settles it reports the visible range to that
 * adapter and calls onLoadMore near the end of the list. The delegate runs first and is called
 * even during passive scrolling; onLoadMore does nothing here and is meant to be overridden.
 */
package com.zz.android.todayNews.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zz.android.todayNews.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener  {
    /**
     * Four slots filled by ViewUtils.getRvVisiblePosition on each idle stop and passed in order to
     * notifyVisibleItemPositionChanged; index 1 is also the position tested for load-more, and the
     * array is overwritten every time.
     */
    private int[] mVisibleItemPosition = new int[4];
    private SmartInfoRecyclerView mRv;
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView rv, RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if(onScrollListener!=null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
        if(!mRv.isScrollingPassive()) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
                //列表停止滚动时通知可见位置变化
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof RecyclerViewAdapter) {
                    ((RecyclerViewAdapter) adapter).notifyVisibleItemPositionChanged(recyclerView, mVisibleItemPosition[0], mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    // A layout with no attached children is skipped, so an empty list never asks
                    // for more.
                    if (visibleItemCount > 0) {
                        // Fires once index 1 reaches the second-to-last item or beyond: with 20
                        // items, positions 18 and 19 both qualify. Each later idle stop there
                        // calls onLoadMore again.
                        if (mVisibleItemPosition[1] >= totalItemCount - 2) {
                            onLoadMore();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if(onScrollListener!=null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
        if(!mRv.isScrollingPassive()) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if(adapter instanceof RecyclerViewAdapter){
                ((RecyclerViewAdapter)adapter).notifyScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * Subclass hook run from the idle-at-end check; the base version does nothing.
     */
    protected void onLoadMore() {
    }
}
