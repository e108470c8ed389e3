/*
 * Debounces clicks per view id. onClick forwards to onSingleClick only when more than
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click on a view with the same id,
 * and it records that time.
 */
package com.zalriren.app.todayNews.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * onClick方法增加时间防抖防控
 */
public abstract class OnCustomClickListener implements View.OnClickListener
{
    /**
     * 点击时间间隔
     */
    public static final int MIN_CLICK_DELAY_TIME = 800;
    
    /**
     * 记录当前view上次点击的时间
     */
    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();
    
    @Override
    public void onClick(View v)
    {
        /**
         * 点击时间大于800毫秒，认为有效点击，否则，被认为多余的点击
         */
        long currentTimeMillis = System.currentTimeMillis();
        int id = v.getId();
        // Views that share an id, including View.NO_ID, share one timestamp; a first click finds 0
        // and always passes.
        long lastClickTime = mLastClickTimeArray.get(id, 0L);
        if ((currentTimeMillis - lastClickTime) > MIN_CLICK_DELAY_TIME)
        {
            // Only accepted clicks update the time, so taps 500 ms apart let the first one
            // through, block the second, and let the third through 1000 ms after the first.
            mLastClickTimeArray.put(id, currentTimeMillis);
            onSingleClick(v);
        }
    }
    
    /**
     * Does nothing by default; subclasses override it to handle the click that passed the filter.
     */
    public void onSingleClick(View v)
    {
    }
}
