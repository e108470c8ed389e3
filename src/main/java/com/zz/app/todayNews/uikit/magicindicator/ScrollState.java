/*
 * Scroll state codes equal to ViewPager's SCROLL_STATE_IDLE, DRAGGING and SETTLING values.
 */
package com.zz.app.todayNews.uikit.magicindicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
