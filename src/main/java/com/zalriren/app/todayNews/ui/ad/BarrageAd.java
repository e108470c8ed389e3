/*
 * Holds one barrage ad together with the counters the helper compares when deciding whether to
 * show it again or drop it from its queue.
 */
package com.zalriren.app.todayNews.ui.ad;

import com.zalriren.app.todayNews.entity.AdSdkNativeAd;

/**
 * 一个弹幕广告的实体类
 */
public class BarrageAd
{
    public int showCount = 0;
    public final AdSdkNativeAd nativeAd;
    /**
     * 弹幕广告的最大展示次数，至少为1
     */
    public final int maxCount;
    public final String adId;
    /**
     * BarrageAdHelper sets this to the running total of loaded ads, so ids start at 1.
     */
    public final int id;

    public BarrageAd(String adId, AdSdkNativeAd nativeAd, int maxCount, int id)
    {
        this.nativeAd = nativeAd;
        this.adId = adId;
        // Clamped so that a configured repeat count of 0 or below still allows one showing.
        this.maxCount = Math.max(maxCount, 1);
        this.id = id;
    }

    @Override
    public String toString()
    {
        return "BarrageAd{" +
                "id=" + id +
                "nativeAd=" + nativeAd +
                ", showCount=" + showCount +
                '}';
    }
}
