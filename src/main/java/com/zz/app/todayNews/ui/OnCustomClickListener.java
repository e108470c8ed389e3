/*
 * Debounces clicks per view id: a click reaches onSingleClick only if more than 800 ms have passed
 * since the last accepted click on a view with the same id.
 */
package com.zz.app.todayNews.ui;

import android.util.SparseArray;
import android.view.View;

public abstract class OnCustomClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;
    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        int id = v.getId();
        // The default of 0 lets the first click on each id through.
        Long lastTime = mLastClickTimeArray.get(id, 0L);
        long diff = currentTime - lastTime;
        // Rejected clicks do not reset the timer. For example, a click at 1000 is accepted, one at
        // 1500 is ignored, and one at 1801 is accepted.
        if (diff > MIN_CLICK_DELAY_TIME) {
            mLastClickTimeArray.put(id, currentTime);
            onSingleClick(v);
        }
    }

		public void onSingleClick(View v){};
}
