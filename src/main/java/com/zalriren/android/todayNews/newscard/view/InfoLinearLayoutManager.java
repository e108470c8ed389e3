/*
 * Linear layout manager whose smooth scrolls to a position move at a fixed time per pixel, scaled
 * by screen density.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class InfoLinearLayoutManager extends LinearLayoutManager {

    public InfoLinearLayoutManager(Context context) {
        super(context);
    }

    public InfoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        final LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: at 160 dpi, 40 / 160 = 0.25 ms, so 1000 px takes
                        // about 250 ms; LinearSmoothScroller's default of 25 per dpi is faster.
                        return 40f / displayMetrics.densityDpi;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to this manager so the scroll direction follows its
                        // orientation and reverseLayout.
                        return InfoLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
