/*
 * Mutable counters for ad display rules, all starting at zero. The daily show count and the
 * repeat-refresh count only grow by one per call, while the top and bottom interval counts grow by
 * a given amount. The daily show count has no reset here; the other three can each be set back to
 * zero on their own.
 */
package com.zalriren.app.todayNews.newscard.presenter;

public class InfoAppAdRuleBean {

    private int mAdTodayShowCount;//插入广告次数
    private int mAdAgainFreshCount;//再次刷新具体次数

    /**
     * Running totals changed only by the matching add and reset methods; a negative count passed
     * to add lowers them, e.g. 3 plus -1 gives 2.
     */
    private int mAdTopAgainIntervalCount;
    private int mAdBottomAgainIntervalCount;


    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    public void addAdBottomAgainIntervalCount(int count) {
        mAdBottomAgainIntervalCount = mAdBottomAgainIntervalCount + count;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }

    public void addAdTopAgainIntervalCount(int count) {
        mAdTopAgainIntervalCount = mAdTopAgainIntervalCount + count;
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
        mAdAgainFreshCount = 0;//重置再次刷新次数
    }

    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;//重置底部间隔个数
    }

    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;//重置顶部间隔个数
    }

    public InfoAppAdRuleBean() {
        mAdTodayShowCount = 0;
        mAdAgainFreshCount = 0;
        mAdTopAgainIntervalCount = 0;
        mAdBottomAgainIntervalCount = 0;
    }
}
