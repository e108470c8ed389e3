/*
 * Holds per-page rendering options for the news area, set through chained setters. Both caches are
 * created lazily on first get: the entry element cache under synchronization, the ad view cache
 * without it. setAdSdkViewCache ignores null, so getAdSdkViewCache always returns a non-null
 * cache. The bottom-bar options default to on, and direct video play defaults to off.
 */
package com.zz.android.todayNews;

import android.support.annotation.NonNull;

import com.zz.android.todayNews.newscard.AdSdkViewCache;
import com.zz.android.todayNews.newscard.cache.EntryElementCache;

/**
 * 热区渲染样式
 */
public class SmartInfoPage {
    private SmartInfoWidgetParams smartInfoWidgetParams; // 资讯区域的样式

    private boolean isFavoritePage = false; // 是否是收藏页面，默认为false
    private EntryElementCache entryElementCache; // 入口按钮的缓存
    private AdSdkViewCache mAdSdkViewCache;

    private boolean supportComBoxAvatar = true; // 底部条是否支持头像
    private boolean supportComBoxUpdateTime = true; // 底部条是否支持更新时间
    private boolean supportComBoxAdLogo = true; // 广告底部条是否支持标记显示
    private boolean supportDirectPlay = false; // 视频是否支持直接播放

    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        if (mAdSdkViewCache == null) {
            // The capacity of 5 applies only when no cache was supplied through setAdSdkViewCache
            // before the first get.
            mAdSdkViewCache = new AdSdkViewCache(5); // default cache 5 data
        }
        return mAdSdkViewCache;
    }

    /**
     * Synchronized so that concurrent first calls share one cache instance; getAdSdkViewCache has
     * no such lock.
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

    /**
     * @return true:当前页面是收藏页面，false:不是收藏页面(默认)
     */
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
        // Null is ignored, so an existing cache is kept rather than cleared.
        if (adSdkViewCache != null) {
            this.mAdSdkViewCache = adSdkViewCache;
        }
        return this;
    }

    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
        return this;
    }

    public SmartInfoPage setSmartInfoWidgetParams(SmartInfoWidgetParams smartInfoWidgetParams) {
        this.smartInfoWidgetParams = smartInfoWidgetParams;
        return this;
    }

    /**
     * 卡片底部条是否支持广告标示，默认为true
     */
    public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    /**
     * 卡片底部条是否支持头像，默认为true
     */
    public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    /**
     * 卡片底部条是否支持更新时间，默认为true
     */
    public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    /**
     * 视频卡片是否支持直接播放，默认为false
     */
    public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }
}
