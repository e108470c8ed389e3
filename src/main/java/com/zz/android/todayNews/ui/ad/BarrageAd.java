/*
 * Holds one fullscreen barrage ad with its display counters, which BarrageAdHelper compares to
 * decide whether the ad can be shown again or dropped from its queue.
 */
package com.zz.android.todayNews.ui.ad;

import com.zz.android.todayNews.entity.AdSdkNativeAd;

/**
 * 弹幕广告
 */
public class BarrageAd {
    public final String adId;//广告id
    public final AdSdkNativeAd nativeAd;
    /**
     * Mutable; the helper treats the ad as used up once showCount reaches maxCount.
     */
    public int showCount = 0;
    public final int maxCount;// 当前广告的最大显示次数，至少为1
    /**
     * BarrageAdHelper passes its running load count here, so ids start at 1 and follow load order.
     */
    public final int id;

    public BarrageAd(String adId, AdSdkNativeAd nativeAd, int maxCount, int id) {
        this.nativeAd = nativeAd;
        this.adId = adId;
        // Clamped so that a configured 0 or negative repeat count still allows one showing.
        this.maxCount = Math.max(maxCount, 1);
        this.id = id;
    }


    @Override
    public String toString() {
        return "BarrageAd{" +
                "id=" + id +
                "nativeAd=" + nativeAd +
                ", showCount=" + showCount +
                '}';
    }
}
