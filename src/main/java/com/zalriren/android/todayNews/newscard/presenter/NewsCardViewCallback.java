/*
 * Lists the view operations a presenter calls on the news card: refresh and empty views,
 * scrolling, refresh completion, visibility checks and attaching the list adapter.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import com.zalriren.android.todayNews.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {
    void showRefreshView(Object o);

    String getPositionId();

    void showEmptyView(boolean b);

    void scrollToPosition(int scrollPosition);

    void scrollToTopAndShowRefreshView(Object o);

    void setRefreshComplete(String tag);

    boolean isForeground();

    boolean isResume();

    void setAdapter(RecyclerViewBaseAdapter mNewsListAdapter);
}
