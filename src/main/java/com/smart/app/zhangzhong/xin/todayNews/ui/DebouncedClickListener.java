package com.smart.app.zhangzhong.xin.todayNews.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within 500 ms of the last one it passed on, so a
 * double tap does not open a page twice.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
