/*
 * Keeps four mutable int counters for ad display rules: today's exposure count, the
 * continued-refresh count, and interval counters for top and bottom continued refreshes. The
 * exposure and refresh counters rise by one per call, the interval counters by any given amount,
 * and all but the exposure counter can be reset to zero; no method here resets the exposure count.
 */
package com.zz.android.todayNews.newscard.presenter;

public class InfoAppAdRuleBean {

    private int mAdTodayShowCount = 0;//广告今日曝光次数
    private int mAdAgainFreshCount = 0;//广告续刷次数
    private int mAdTopAgainIntervalCount = 0;//广告顶部续刷间隔次数
    private int mAdBottomAgainIntervalCount = 0;//广告底部续刷间隔次数

    public void addAdAgainFresh() {
        mAdAgainFreshCount += 1;
    }

    /**
     * count is added as given with no bounds check, so a negative value lowers the counter and int
     * overflow wraps silently.
     */
    public void addAdBottomAgainIntervalCount(int count) {
        mAdBottomAgainIntervalCount += count;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount += 1;
    }

    public void addAdTopAgainIntervalCount(int count) {
        mAdTopAgainIntervalCount += count;
    }

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }

    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }
}
