package com.zalriren.app.todayNews.newscard.cache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseView;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;

/**
 * One loaded ad, kept as a view or as native data, together with the host object it was shown
 * for. canRecycle is true while no host shows it.
 */
public class AdViewCacheEntry {
    final String channelId;
    final String adId;
    final Object objTagHost;
    @Nullable
    public AdBaseView adView;
    @Nullable
    public AdSdkNativeAd adData;
    public boolean canRecycle = false;

    /**
     * @param adResId      信息流位置ID; not kept
     * @param channelId    频道ID
     * @param adId         广告位ID
     * @param objTagHost   展示这条广告的宿主对象（列表条目）
     * @param adRenderType 渲染方式，可为空; not kept
     */
    public AdViewCacheEntry(String adResId, String channelId, String adId, Object objTagHost,
                            @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String adRenderType) {
        this.channelId = channelId;
        this.adId = adId;
        this.objTagHost = objTagHost;
        this.adView = adView;
        this.adData = adData;
    }

    /**
     * Same channel and ad place id, and the very same host object.
     */
    public boolean equals(String channelId, String adId, Object objTagHost) {
        return TextUtils.equals(this.channelId, channelId)
                && TextUtils.equals(this.adId, adId)
                && this.objTagHost == objTagHost;
    }

    @Override
    public String toString() {
        return "AdViewCacheEntry{" +
                "channelId='" + channelId + '\'' +
                ", adId='" + adId + '\'' +
                ", host=" + objTagHost +
                ", adView=" + adView +
                ", adData=" + adData +
                ", canRecycle=" + canRecycle +
                '}';
    }
}
