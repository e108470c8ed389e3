/*
 * Holds per-page display options for the news list, set through chained setters that return the
 * same instance. The avatar, update time and ad logo options default to true, while direct play
 * and favorite-page default to false. Two caches are created lazily on first use: an ad layout
 * cache, which the app may supply instead, and an entry element cache. The entry element cache is
 * created under the instance lock, so concurrent callers get the same object.
 */
package com.zz.app.todayNews;

import android.support.annotation.NonNull;

import com.zz.app.todayNews.newscard.AdSdkViewCache;
import com.zz.app.todayNews.newscard.cache.EntryElementCache;

public class SmartInfoPage {

    private SmartInfoWidgetParams smartInfoWidgetParams;
    //是否是收藏页面
    private boolean isFavoritePage = false;
    /**
     * 是否展示头像，默认展示
     */
    private boolean supportComBoxAvatar = true;
    /**
     * 是否展示更新时间，默认展示
     */
    private boolean supportComBoxUpdateTime = true;
    /**
     * 是否展示广告logo
     */
    private boolean supportComBoxAdLogo = true;
    private boolean supportDirectPlay = false;

    private AdSdkViewCache mAdSdkViewCache;

    private EntryElementCache entryElementCache;

    /**
     * Returns the app-supplied cache if one was set; otherwise it creates a default one on first
     * call and keeps returning it.
     */
    @NonNull public AdSdkViewCache getAdSdkViewCache() {
        if (mAdSdkViewCache == null) {
            //最多缓存5个广告布局
            mAdSdkViewCache = new AdSdkViewCache(5);
        }

        return mAdSdkViewCache;
    }

    /**
     * Synchronized so two threads calling at once cannot each create a separate cache.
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

    /**
     * 设置adsdk的广告布局缓存，可由app自己维护并传入。未设置时由内部创建一个
     * @param adSdkViewCache
     * @return SmartInfoPage
     */
    public SmartInfoPage setAdSdkViewCache(AdSdkViewCache adSdkViewCache) {
        // Null is ignored, keeping any existing cache or leaving the getter to create the default
        // one.
        if (adSdkViewCache != null) {
            this.mAdSdkViewCache = adSdkViewCache;
        }

        return this;
    }

    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
        return this;
    }

    /**
     * Stores the reference as given, and null is accepted, so getSmartInfoWidgetParams() can
     * return null.
     */
    public SmartInfoPage setSmartInfoWidgetParams(SmartInfoWidgetParams params) {
        this.smartInfoWidgetParams = params;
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
