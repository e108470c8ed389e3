/*
 * Click listener that drops repeated clicks on the same view ID within 800 ms and passes the rest
 * to onSingleClick, which subclasses override.
 */
package com.zalriren.android.todayNews.ui;

import android.util.SparseArray;
import android.view.View;

public abstract class OnCustomClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;

    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        int id = v.getId();
        long lastClickTime = mLastClickTimeArray.get(id, 0L);
        // Example: after a click accepted at 1000 ms, a click at 1500 is dropped (500 ≤ 800) and
        // one at 1900 passes, because dropped clicks never update the stored time.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            mLastClickTimeArray.put(id, currentTime);
            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {
    }
}
