/*
 * Holds four independent int counters for feed-ad insertion rules: ads shown today, refreshes
 * since an ad last appeared, and item intervals counted after scrolling to the top or the bottom.
 * Callers raise them with the add methods, read them with the getters and zero three of them with
 * the reset methods; the today count has no reset here, so it only grows for the life of the
 * instance.
 */
package com.zz.app.todayNews.newscard.presenter;

/**
 * 信息流广告规则计数类
 * <p>
 * 1.当日广告展示次数
 * 2.广告再出现前的刷新次数
 * 3.上次插入后滚动至顶部，再刷新，再插入广告的条数
 * 4.上次插入后滚动至底部，再刷新，再插入广告的条数
 */
public class InfoAppAdRuleBean {
    private int mAdTodayShowCount; //当日广告展示次数

    private int mAdAgainFreshCount; //广告再出现前的刷新次数

    private int mAdTopAgainIntervalCount; //上次插入后滚动至顶部，再刷新，再插入广告的条数

    private int mAdBottomAgainIntervalCount; //上次插入后滚动至底部，再刷新，再插入广告的条数

    public InfoAppAdRuleBean() {
        mAdTodayShowCount = 0;
        mAdAgainFreshCount = 0;
        mAdTopAgainIntervalCount = 0;
        mAdBottomAgainIntervalCount = 0;
    }

    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    /**
     * Adds the given amount instead of one, so a caller can count several items at once.
     */
    public void addAdBottomAgainIntervalCount(int addCount) {
        mAdBottomAgainIntervalCount += addCount;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }

    public void addAdTopAgainIntervalCount(int addCount) {
        mAdTopAgainIntervalCount += addCount;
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
