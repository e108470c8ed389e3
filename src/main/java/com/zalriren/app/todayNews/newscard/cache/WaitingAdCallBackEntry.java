package com.zalriren.app.todayNews.newscard.cache;

import com.smart.system.advertisement.AdBaseView;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;

/**
 * A request for an ad that waits for the ad to load. The waiting host answers true when it took
 * the ad, false when it no longer wants it (for example because its view was rebound).
 */
public abstract class WaitingAdCallBackEntry {
    final String pageId;
    final String adId;
    final NewsCardItemAd newsCardItemAd;
    final String activityCtxName;

    /**
     * For hosts that keep the waiting state themselves.
     */
    public WaitingAdCallBackEntry() {
        this(null, null, null, null);
    }

    /**
     * @param pageId          频道ID
     * @param adId            广告位ID
     * @param newsCardItemAd  等待广告的广告位条目
     * @param activityCtxName see AdViewCache.getActivityCtxName
     */
    public WaitingAdCallBackEntry(String pageId, String adId, NewsCardItemAd newsCardItemAd, String activityCtxName) {
        this.pageId = pageId;
        this.adId = adId;
        this.newsCardItemAd = newsCardItemAd;
        this.activityCtxName = activityCtxName;
    }

    public abstract boolean onLoadSuccess(AdBaseView adBaseView);

    /**
     * Native ad data; hosts that only show ad views do not take it.
     */
    public boolean onLoadSuccess(AdSdkNativeAd nativeAd) {
        return false;
    }

    @Override
    public String toString() {
        return "WaitingAdCallBackEntry{" +
                "pageId='" + pageId + '\'' +
                ", adId='" + adId + '\'' +
                ", item=" + newsCardItemAd +
                ", ctx='" + activityCtxName + '\'' +
                '}';
    }
}
