/*
 * Holds display switches and shared card caches for one page of news cards, configured through
 * setters that return this so calls can be chained. Avatar, update time and ad logo default to on,
 * and direct play defaults to off; both caches are created on the first get if none exists.
 */
package com.zalriren.android.todayNews;

import android.support.annotation.NonNull;

import com.zalriren.android.todayNews.newscard.AdSdkViewCache;
import com.zalriren.android.todayNews.newscard.cache.EntryElementCache;

/**
 * 页面内共享的设置与组件
 */
public class SmartInfoPage {

    private boolean isFavoritePage = false;

    private boolean supportComBoxAvatar = true; // 信息流卡片（非视频贴片）显示头像
    private boolean supportComBoxUpdateTime = true; // 信息流时间显示后面添加更新的时间
    private boolean supportComBoxAdLogo = true; // 信息流广告信息填充badge显示
    private boolean supportDirectPlay = false; // 信息流支持直接播放视频

    /**
     * Stays null until setSmartInfoWidgetParams is called, so callers of the getter may receive
     * null.
     */
    private SmartInfoWidgetParams smartInfoWidgetParams;

    private EntryElementCache entryElementCache;
    private AdSdkViewCache mAdSdkViewCache;

    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        // Created with a fixed argument of 5 when none was supplied. This getter is not
        // synchronized, unlike getEntryElementCache.
        if(mAdSdkViewCache == null){
            mAdSdkViewCache = new AdSdkViewCache(5);
        }
        return mAdSdkViewCache;
    }

    /**
     * Being synchronized, concurrent first calls share one EntryElementCache instead of each
     * creating its own.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if (entryElementCache == null) {
            entryElementCache = new EntryElementCache();
        }

        return entryElementCache;
    }

    public SmartInfoWidgetParams getSmartInfoWidgetParams() {
        return smartInfoWidgetParams;
    }

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    public boolean isSupportComBoxAdLogo() {
        return supportComBoxAdLogo;
    }

    public boolean isSupportComBoxAvatar() {
        return supportComBoxAvatar;
    }

    public boolean isSupportComBoxUpdateTime() {
        return supportComBoxUpdateTime;
    }

    public boolean isSupportDirectPlay() {
        return supportDirectPlay;
    }

    public SmartInfoPage setAdSdkViewCache(AdSdkViewCache adSdkViewCache) {
        // A null argument is ignored, so an existing cache, or the lazily created one, stays in
        // use.
        if (adSdkViewCache != null) {
            mAdSdkViewCache = adSdkViewCache;
        }
        return this;
    }

    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        this.isFavoritePage = favoritePage;
        return this;
    }

    public SmartInfoPage setSmartInfoWidgetParams(SmartInfoWidgetParams smartInfoWidgetParams) {
        this.smartInfoWidgetParams = smartInfoWidgetParams;
        return this;
    }

    public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }
}
