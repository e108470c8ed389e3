package com.zalriren.app.todayNews.entity;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A feed item as handed to hosts (SmartInfoNativeManager) and to the item views.
 */
@Keep
public interface IBaseNews {

    /**
     * True for an advertisement.
     */
    boolean isAd();

    /**
     * True for a slot where an SDK ad is to be inserted.
     */
    boolean isAdPlace();

    /**
     * 3 for an ad in the ad SDK's native format; 0 for news and for ads of the news API.
     */
    int getNativeAdType();

    /**
     * Click and app-download events of an ad item.
     */
    @Keep
    interface OnNewsStatusListener {
        void onAdClick(IBaseNews news);

        void onAppDownloadStatusChanged(@NonNull IBaseNews news, @Nullable String appName, AppDownStatus downStatus, int progress);
    }
}
