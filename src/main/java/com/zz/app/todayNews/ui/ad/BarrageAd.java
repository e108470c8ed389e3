/*
 * Mutable record for one barrage ad: the loaded native ad, its configured ad id, a sequence id,
 * and a show counter that is compared against the repeat limit.
 */
package com.zz.app.todayNews.ui.ad;

import com.zz.app.todayNews.entity.AdSdkNativeAd;

public class BarrageAd {

    public final AdSdkNativeAd nativeAd;
    public int showCount = 0;
    public final String adId;
    public final int maxCount;
    public final int id;

    public BarrageAd( String adId, AdSdkNativeAd nativeAd, int maxRepeatCount, int id) {
        this.nativeAd = nativeAd;
        this.adId = adId;
        // Clamped so each ad may show at least once; a configured 0 or -2 becomes 1.
        this.maxCount = Math.max(maxRepeatCount, 1);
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
