/*
 * Defines the view operations a presenter can call: setting the adapter, scrolling, refresh and
 * empty-view display, foreground and resume checks, and the position id.
 */
package com.zz.android.todayNews.newscard.presenter;

import com.zz.android.todayNews.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {
  void setAdapter(RecyclerViewBaseAdapter adapter);
  void scrollToPosition(int position);
  void scrollToTopAndShowRefreshView(Object toast);
  void setRefreshComplete(String toastContent);

  void showEmptyView(boolean isShow);
  void showRefreshView(Object toast);
  boolean isForeground();
  boolean isResume();

  String getPositionId();
}
