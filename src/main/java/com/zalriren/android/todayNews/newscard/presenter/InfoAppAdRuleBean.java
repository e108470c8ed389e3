/*
 * Holds four ad counters that start at zero. Two grow by one per call and two grow by an amount
 * the caller gives. Three of them can be set back to zero, while the today show count is only ever
 * increased by the shown methods.
 */
package com.zalriren.android.todayNews.newscard.presenter;

public class InfoAppAdRuleBean {

    private int mAdTodayShowCount = 0;
    private int mAdAgainFreshCount = 0;
    private int mAdTopAgainIntervalCount = 0;
    private int mAdBottomAgainIntervalCount = 0;

    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    /**
     * Adds the given amount rather than one, so a negative argument lowers the count, and very
     * large sums wrap around as int overflow.
     */
    public void addAdBottomAgainIntervalCount(int adBottomAgainIntervalCount) {
        this.mAdBottomAgainIntervalCount += adBottomAgainIntervalCount;
    }

    public void addAdTodayShowCount() {
        this.mAdTodayShowCount++;
    }

    public void addAdTopAgainIntervalCount(int adTopAgainIntervalCount) {
        this.mAdTopAgainIntervalCount += adTopAgainIntervalCount;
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
        this.mAdAgainFreshCount = 0;
    }

    public void resetAdBottomAgainIntervalCount() {
        this.mAdBottomAgainIntervalCount = 0;
    }

    public void resetAdTopAgainIntervalCount() {
        this.mAdTopAgainIntervalCount = 0;
    }


}
