package com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator. The navigator calls these as the pager scrolls and selects.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The title is being left. leavePercent goes from 0 (still fully selected) to 1 (fully left).
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * The title is being entered. enterPercent goes from 0 (not entered) to 1 (fully selected).
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
