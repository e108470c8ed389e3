/*
 * Holds one loaded barrage ad: its configured ad ID, the native ad data, how many times it may be
 * shown, and a sequence number.
 */
package com.zalriren.android.todayNews.ui.ad;

import com.zalriren.android.todayNews.entity.AdSdkNativeAd;

/**
 * 弹幕广告
 */
public class BarrageAd {

    public final String adId;
    public final AdSdkNativeAd nativeAd;
    public final int maxCount;
    public final int id;
    /**
     * Mutable counter that BarrageAdHelper compares against maxCount to decide rotation and
     * removal from its queue.
     */
    public int showCount = 0;

    public BarrageAd(String adId, AdSdkNativeAd nativeAd, int maxCount, int id) {
        this.nativeAd = nativeAd;
        this.adId = adId;
        // Clamped so that a repeat count of 0 or less still allows one showing.
        this.maxCount = Math.max(maxCount, 1);
        this.id = id;
    }

    @Override
    public String toString() {
        return "BarrageAd{" +
                "id=" + id+
                "nativeAd=" + nativeAd +
                ", showCount=" + showCount +
                '}';
    }
}
