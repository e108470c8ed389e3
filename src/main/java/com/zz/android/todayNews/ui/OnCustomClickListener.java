/*
 * Click listener that ignores repeat clicks on the same view id if they arrive within 800 ms of
 * the last accepted click, and forwards accepted clicks to onSingleClick for subclasses to
 * override.
 */
package com.zz.android.todayNews.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * 防重复响应功能-点击事件回调
 */
public abstract class OnCustomClickListener implements View.OnClickListener {
    //距离上次点击的时间小于该值就忽略当次操作，单位：毫秒
    public static final int MIN_CLICK_DELAY_TIME = 800;

    //记录上次点击的时间（key = view.id, value = time）
    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        int key = v.getId();


        // The 0 default lets the first click on each id pass, because the current time is far
        // larger than 800.
        long lastTime = mLastClickTimeArray.get(key, 0L);
        // Only accepted clicks update the stored time, so the window counts from the last accepted
        // click: clicks at 1000, 1500 and 1801 ms fire at 1000 and 1801. Views that share an id
        // also share one timer.
        if (currentTime - lastTime > MIN_CLICK_DELAY_TIME) {
            mLastClickTimeArray.put(key, currentTime);
            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {

    }

}
