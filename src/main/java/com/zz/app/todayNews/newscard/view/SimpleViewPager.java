/*
 * A ViewPager whose swiping can be switched off with setScrollEnable. When it is off, touches are
 * neither intercepted nor consumed, so they reach children and parents as if the pager were not
 * there. scrollTo just forwards to the ViewPager implementation.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SimpleViewPager extends ViewPager {

    private boolean mScrollEnable = true;

    public SimpleViewPager(@NonNull Context context) {
        super(context);
    }

    public SimpleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false while disabled keeps the pager from stealing gestures from its pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mScrollEnable) {
            return super.onTouchEvent(ev);
        }
        // Not consuming the event lets it bubble up to the parent instead of turning pages.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setScrollEnable(boolean enable) {
        this.mScrollEnable = enable;
    }
}
