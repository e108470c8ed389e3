package com.zz.android.todayNews.uikit.magicindicator;

/**
 * Values match ViewPager's scroll states: idle 0, dragging 1, settling 2.
 */
public interface ScrollState {
    /**
     * scroll state. dragging
     */
    int SCROLL_STATE_DRAGGING = 1;
    /**
     * scroll state. idle
     */
    int SCROLL_STATE_IDLE = 0;
    /**
     * scroll state. settling
     */
    int SCROLL_STATE_SETTLING = 2;
}
