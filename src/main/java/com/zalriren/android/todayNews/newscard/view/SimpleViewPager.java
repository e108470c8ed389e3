/*
 * ViewPager whose swipe paging can be switched off at runtime. While it is disabled, it neither
 * intercepts nor handles touch events, so gestures go to its children or back to its parent. Page
 * changes made from code are not affected by the flag.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SimpleViewPager extends ViewPager {

    /**
     * Paging is enabled by default; the flag is read on every touch event, so a change takes
     * effect at the next event.
     */
    private boolean mScrollEnable = true;

    public SimpleViewPager(@NonNull Context context) {
        super(context);
    }

    public SimpleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false while disabled lets child views receive the whole gesture, because the
        // pager never takes it over.
        if (mScrollEnable) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Returning false while disabled leaves the event unconsumed, so it passes back up to the
        // parent.
        if (mScrollEnable) {
            return super.onTouchEvent(arg0);
        } else {
            return false;
        }
    }


}
