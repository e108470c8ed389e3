/*
 * Wraps one ad-SDK native ad for a channel's list. Most getters pass straight through to
 * AdBaseData. registerViewForInteraction gives the SDK a listener that turns its callbacks into
 * OnNewsStatusListener events. Download callbacks also store the last status and progress here, so
 * a view bound again later can read them back. mStatusListener is read each time a callback fires,
 * so setNewsStatusListener works before or after registration.
 */
package com.zalriren.app.todayNews.entity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.zalriren.app.todayNews.ui.ad.AbsNativeAdView;

import java.util.List;

/**
 * A native ad of the ad SDK (AdBaseData) placed in a channel's list, with the view that shows it
 * and its app-download state.
 */
public class AdSdkNativeAd {

    @Nullable
    private final ChannelBean mChannel;
    @NonNull
    private final AdBaseData mAdData;
    @Nullable
    private AbsNativeAdView mNativeAdView;
    @Nullable
    private OnNewsStatusListener mStatusListener;
    /**
     * Stays Normal until the SDK reports its first download change.
     */
    private AppDownStatus mAppDownStatus = AppDownStatus.Normal;
    private int mAppDownProgress;

    public AdSdkNativeAd(@Nullable ChannelBean channel, @NonNull AdBaseData adData) {
        mChannel = channel;
        mAdData = adData;
    }

    public String getTitle() {
        return mAdData.getTitle();
    }

    public String getDesc() {
        return mAdData.getDesc();
    }

    public List<String> getImageUrlList() {
        return mAdData.getImageUrls();
    }

    /**
     * The ad network's logo image, or null.
     */
    public String getAdLogo() {
        return mAdData.getAdLogoUrl();
    }

    public boolean isAppDownload() {
        return mAdData.isAppDownload();
    }

    public String getAppNameOrBrandName() {
        return mAdData.getAppName();
    }

    public AppDownStatus getAppDownStatus() {
        return mAppDownStatus;
    }

    public int getAppDownProgress() {
        return mAppDownProgress;
    }

    @Nullable
    public AbsNativeAdView getNativeAdView() {
        return mNativeAdView;
    }

    /**
     * The view is only stored and returned. This class does not use it itself.
     */
    public void setNativeAdView(@Nullable AbsNativeAdView nativeAdView) {
        mNativeAdView = nativeAdView;
    }

    /**
     * Null stops the reports.
     */
    public void setNewsStatusListener(@Nullable OnNewsStatusListener listener) {
        mStatusListener = listener;
    }

    public void setShowedOnScreen(boolean showed) {
        // Passed straight to the SDK object. No copy of the flag is kept here.
        mAdData.setShowedOnScreen(showed);
    }

    /**
     * Lets the SDK handle clicks on the given views (downloadClickViews start the app download)
     * and report them back to the status listener.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup adView, List<View> clickViews,
                                           List<View> downloadClickViews, JJAdNativeBaseViewBinder viewBinder) {
        // Each call builds a new listener. All three callbacks reach whichever status listener is
        // set when they fire.
        mAdData.registerViewForInteraction(activity, adView, clickViews, downloadClickViews, viewBinder,
                new AdBaseData.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        // The field is read into a local once, so the null check and the call use
                        // the same listener even if setNewsStatusListener runs in between.
                        OnNewsStatusListener listener = mStatusListener;
                        if (listener != null) {
                            listener.onAdClick(AdSdkNativeAd.this);
                        }
                    }

                    @Override
                    public void onDownloadStatusChanged(String packageName, int status, int progress) {
                        // The status and progress are stored before the listener hears of them. A
                        // listener calling getAppDownStatus or getAppDownProgress therefore sees
                        // the new values.
                        mAppDownStatus = toAppDownStatus(status);
                        mAppDownProgress = progress;
                        OnNewsStatusListener listener = mStatusListener;
                        if (listener != null) {
                            listener.onAppDownloadStatusChanged(AdSdkNativeAd.this, packageName, mAppDownStatus, progress);
                        }
                    }

                    @Override
                    public void onDislike() {
                        OnNewsStatusListener listener = mStatusListener;
                        if (listener != null) {
                            // onClickRemoved carries no ad, so the listener has to know which ad
                            // it was set on.
                            listener.onClickRemoved();
                        }
                    }
                });
    }

    /**
     * The SDK's download states: 1 downloading, 2 paused, 3 downloaded, 4 failed, 5 installed,
     * anything else not started.
     */
    private static AppDownStatus toAppDownStatus(int status) {
        switch (status) {
            case 1:
                return AppDownStatus.Running;
            case 2:
                return AppDownStatus.DownPaused;
            case 3:
                return AppDownStatus.DownSuccessful;
            case 4:
                return AppDownStatus.DownFailed;
            case 5:
                return AppDownStatus.InstallSuccessful;
            default:
                return AppDownStatus.Normal;
        }
    }

    @Override
    public String toString() {
        // The channel part is only the channel id, and reads null when there is no channel.
        return "AdSdkNativeAd{channel=" + (mChannel == null ? null : mChannel.getId())
                + ", title=" + getTitle() + ", appDownload=" + isAppDownload()
                + ", downStatus=" + mAppDownStatus + '}';
    }

    /**
     * Events of the ad. onClickRemoved (the user closed the ad) does nothing unless overridden.
     */
    public static abstract class OnNewsStatusListener {
        /**
         * Called on each click the SDK reports for the views given to registerViewForInteraction.
         */
        public abstract void onAdClick(AdSdkNativeAd ad);

        public abstract void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd ad, @Nullable String packageName,
                                                        AppDownStatus downStatus, int progress);

        public void onClickRemoved() {
        }
    }
}
