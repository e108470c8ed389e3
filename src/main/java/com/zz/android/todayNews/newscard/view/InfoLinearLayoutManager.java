/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a scroller with a fixed per-pixel speed
 * scaled by screen density. Direction comes from this manager, and all layout behavior is
 * inherited unchanged.
 */
package com.zz.android.todayNews.newscard.view;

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
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            // The time per pixel is 40 ms divided by densityDpi: at 480 dpi that is about 0.083
            // ms, so a 1200 px scroll takes roughly 100 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回：滑过1px时经历的时间(ms)。
                return 40f / displayMetrics.densityDpi;
            }

            // Direction is taken from this layout manager, so orientation and reverse layout are
            // respected.
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                //返回滑向目标位置的方向
                return InfoLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
