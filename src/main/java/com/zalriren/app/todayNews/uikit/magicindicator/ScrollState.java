package com.zalriren.app.todayNews.uikit.magicindicator;

/**
 * The values also equal ViewPager.SCROLL_STATE_*, so states forwarded by ViewPagerHelper compare
 * directly.
 */
public interface ScrollState {

    /**
     * 闲置状态，与RecyclerView配置相同
     * @see RecyclerView#SCROLL_STATE_IDLE
     */
    int SCROLL_STATE_IDLE = 0;
    /**
     * 滑动拖动中，与RecyclerView配置相同
     * @see RecyclerView#SCROLL_STATE_DRAGGING
     */
    int SCROLL_STATE_DRAGGING = 1;
    /**
     * 滑动惯性运动中，与RecyclerView配置相同
     * @see RecyclerView#SCROLL_STATE_SETTLING
     */
    int SCROLL_STATE_SETTLING = 2;
}
