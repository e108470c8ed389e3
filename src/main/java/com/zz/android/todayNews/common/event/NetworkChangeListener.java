package com.zz.android.todayNews.common.event;

import android.content.Context;

/**
 * Called on the manager's single worker thread, not on the broadcast thread.
 */
public interface NetworkChangeListener {

  /**
   * 网络状态更改
   * @param context
   * @param currentState
   */
  public void onNetworkStateChange(Context context, boolean currentState);
}
