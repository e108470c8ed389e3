/*
 * Per-page display settings for the info stream, set with chained setters, plus two caches created
 * on first use. Flags control whether comment boxes and bottom bars show the avatar, update time
 * and ad logo (all on by default), and also favorite-page mode and direct video play (both off by
 * default). The ad view cache is built with 5 unless a non-null one is supplied, and the entry
 * element cache is created while holding the page's lock.
 */
package com.zalriren.app.todayNews;

import android.support.annotation.NonNull;

import com.zalriren.app.todayNews.newscard.AdSdkViewCache;
import com.zalriren.app.todayNews.newscard.cache.EntryElementCache;

/**
 * 信息流资讯 Page 的配置
 */
public class SmartInfoPage {
    private boolean isFavoritePage = false;

    /** 信息流Widget样式 */
    private SmartInfoWidgetParams smartInfoWidgetParams;

    /** 是否在评论和底部条显示头像 */
    private boolean supportComBoxAvatar = true;
    /** 是否在评论和底部条显示更新时间 */
    private boolean supportComBoxUpdateTime = true;
    /** 是否在评论和底部条显示广告标识 */
    private boolean supportComBoxAdLogo = true;

    private AdSdkViewCache mAdSdkViewCache;

    /** 是否支持视频直接播放 */
    private boolean supportDirectPlay = false;

    private EntryElementCache entryElementCache;

    public SmartInfoPage() {
    }

    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        // Never returns null: a missing cache is built with 5 on the first call and kept for later
        // calls.
        if (mAdSdkViewCache == null) {
            mAdSdkViewCache = new AdSdkViewCache(5);
        }
        return mAdSdkViewCache;
    }

    /**
     * Synchronized on the page, so concurrent first calls share one EntryElementCache instead of
     * each creating its own.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if (entryElementCache == null) {
            entryElementCache = new EntryElementCache();
        }
        return entryElementCache;
    }

    /**
     * 设置 AdSdkView 缓存
     */
    public SmartInfoPage setAdSdkViewCache(AdSdkViewCache adSdkViewCache) {
        // A null argument is ignored and the current cache is kept, so this setter cannot clear
        // it; otherwise getAdSdkViewCache returns the supplied instance from then on.
        if (adSdkViewCache != null) {
            this.mAdSdkViewCache = adSdkViewCache;
        }
        return this;
    }

    public SmartInfoWidgetParams getSmartInfoWidgetParams() {
        return smartInfoWidgetParams;
    }

    public SmartInfoPage setSmartInfoWidgetParams(SmartInfoWidgetParams smartInfoWidgetParams) {
        this.smartInfoWidgetParams = smartInfoWidgetParams;
        return this;
    }

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    /**
     * 是否是收藏页
     */
    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
        return this;
    }

    public boolean isSupportComBoxAvatar() {
        return supportComBoxAvatar;
    }

    public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    public boolean isSupportComBoxUpdateTime() {
        return supportComBoxUpdateTime;
    }

    public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    public boolean isSupportComBoxAdLogo() {
        return supportComBoxAdLogo;
    }

    public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    public boolean isSupportDirectPlay() {
        return supportDirectPlay;
    }

    public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }

}
