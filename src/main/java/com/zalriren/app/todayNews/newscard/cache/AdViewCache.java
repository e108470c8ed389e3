package com.zalriren.app.todayNews.newscard.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zalriren.app.todayNews.AdSdKWrapper;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ads of the ad places (NewsCardItemAd) in the card lists. Each ad place gets its own ad, loaded
 * once and kept until the place is released, so rebinding a list row shows the same ad again.
 * A place whose ad is still loading has one waiting callback; the newest bind replaces it. Use it
 * on the main thread; ad library answers are moved to the main thread.
 */
public class AdViewCache {
    private static final String TAG = "AdViewCache";
    private static final AdViewCache INSTANCE = new AdViewCache();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Loaded ads, one per ad place, oldest first.
     */
    private final List<AdViewCacheEntry> mAdViews = new ArrayList<>();
    /**
     * Ad places whose ad is being requested, keyed by identity.
     */
    private final Map<NewsCardItemAd, Waiting> mWaitingQueue = new IdentityHashMap<>();
    private long mRequestAdDelay = 0;

    private AdViewCache() {
    }

    public static AdViewCache getInstance() {
        return INSTANCE;
    }

    /**
     * Names the Activity (or other context) an ad is requested from, for the waiting entries.
     */
    public static String getActivityCtxName(Context context) {
        return context.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(context));
    }

    /**
     * Logs the view tree of an ad view, only while logcat logging is on.
     */
    public static void printAllChildViews(String tag, AdBaseView adBaseView, String prefix) {
        if (DebugLogUtil.isLogcatEnable()) {
            printViewTree(tag, adBaseView, prefix);
        }
    }

    private static void printViewTree(String tag, View view, String prefix) {
        DebugLogUtil.d(TAG, tag + " " + prefix + " " + view.getClass().getName()
                + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " invisible"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViewTree(tag, group.getChildAt(i), prefix + "." + i);
            }
        }
    }

    /**
     * Delay before each ad request, in milliseconds.
     */
    public void setRequestAdDelay(long delay) {
        mRequestAdDelay = delay;
    }

    /**
     * Gives the ad of an ad place to callback: at once when it is loaded already, otherwise when
     * the ad library returns it. No fill means no callback.
     *
     * @param posId  信息流位置ID
     * @param pageId 频道ID
     * @param adId   广告位ID
     */
    @MainThread
    public void getAdView(final Context context, final String posId, final String pageId, final String adId,
                          final NewsCardItemAd newsCardItemAd, boolean darkMode, final AdPosition adPosition,
                          WaitingAdCallBackEntry callback) {
        AdViewCacheEntry entry = findEntry(pageId, adId, newsCardItemAd);
        if (entry != null) {
            DebugLogUtil.d(TAG, "getAdView [缓存] " + entry);
            deliver(entry, callback);
            return;
        }
        Waiting waiting = mWaitingQueue.get(newsCardItemAd);
        if (waiting != null) {
            DebugLogUtil.d(TAG, "getAdView [加载中] " + callback);
            waiting.callback = callback;
            return;
        }
        mWaitingQueue.put(newsCardItemAd, new Waiting(pageId, adId, callback));
        DebugLogUtil.d(TAG, "getAdView [请求] " + callback + ", darkMode:" + darkMode + ", delay:" + mRequestAdDelay);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAd(context, posId, pageId, adId, newsCardItemAd, adPosition);
            }
        }, mRequestAdDelay);
    }

    private void requestAd(Context context, final String posId, final String pageId, final String adId,
                           final NewsCardItemAd newsCardItemAd, AdPosition adPosition) {
        if (!mWaitingQueue.containsKey(newsCardItemAd)) {
            // Released while waiting for the delay.
            return;
        }
        AdSdKWrapper.getInstance().loadListAd(context, posId, adId, 1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                onAdLoaded(posId, pageId, adId, newsCardItemAd, CommonUtils.getListIndex(adBaseViews, 0), null);
            }

            @Override
            public void removeView(AdBaseView adBaseView) {
                DebugLogUtil.d(TAG, "removeView " + adBaseView);
            }

            @Override
            public void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews) {
                onAdLoaded(posId, pageId, adId, newsCardItemAd,
                        CommonUtils.getListIndex(adBaseViews, 0), CommonUtils.getListIndex(adBaseDatas, 0));
            }
        }, adPosition);
    }

    private void onAdLoaded(final String posId, final String pageId, final String adId, final NewsCardItemAd newsCardItemAd,
                            final AdBaseView adView, final AdBaseData adData) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAdLoaded(posId, pageId, adId, newsCardItemAd, adView, adData);
                }
            });
            return;
        }
        // Only the first answer of a request counts; a released place takes nothing.
        if (!mWaitingQueue.containsKey(newsCardItemAd)) {
            return;
        }
        WaitingAdCallBackEntry callback = mWaitingQueue.remove(newsCardItemAd).callback;
        DebugLogUtil.d(TAG, "onAdLoaded adId:" + adId + ", adView:" + adView + ", adData:" + adData + ", " + callback);
        if (adView == null && adData == null) {
            return;
        }
        AdViewCacheEntry entry = new AdViewCacheEntry(posId, pageId, adId, newsCardItemAd, adView,
                adView == null ? new AdSdkNativeAd(null, adData) : null, null);
        entry.canRecycle = true;
        mAdViews.add(entry);
        if (callback != null) {
            deliver(entry, callback);
        }
    }

    private void deliver(AdViewCacheEntry entry, WaitingAdCallBackEntry callback) {
        boolean taken;
        if (entry.adView != null) {
            taken = callback.onLoadSuccess(entry.adView);
            entry.adView.setShowedOnScreen(taken);
        } else {
            taken = callback.onLoadSuccess(entry.adData);
            entry.adData.setShowedOnScreen(taken);
        }
        entry.canRecycle = !taken;
    }

    private AdViewCacheEntry findEntry(String pageId, String adId, Object host) {
        for (int i = mAdViews.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViews.get(i);
            if (entry.equals(pageId, adId, host)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The host stopped waiting; the ad still loads and is kept for its ad place.
     */
    @MainThread
    public void removeWaitingAdViewQueue(WaitingAdCallBackEntry callback) {
        for (Waiting waiting : mWaitingQueue.values()) {
            if (waiting.callback == callback) {
                waiting.callback = null;
            }
        }
    }

    /**
     * Releases the ad of one ad place (for example after the user closed it).
     */
    @MainThread
    public void releaseViewCache(String pageId, String adId, NewsCardItemAd newsCardItemAd) {
        mWaitingQueue.remove(newsCardItemAd);
        AdViewCacheEntry entry = findEntry(pageId, adId, newsCardItemAd);
        if (entry != null) {
            mAdViews.remove(entry);
            destroyEntry(entry);
        }
    }

    /**
     * Releases the ads of one channel's ad place id, when its list was replaced.
     */
    @MainThread
    public void releaseAllAdView(String pageId, String adId) {
        DebugLogUtil.d(TAG, "releaseAllAdView pageId:" + pageId + ", adId:" + adId);
        for (int i = mAdViews.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViews.get(i);
            if (TextUtils.equals(entry.channelId, pageId) && TextUtils.equals(entry.adId, adId)) {
                mAdViews.remove(i);
                destroyEntry(entry);
            }
        }
        Iterator<Waiting> waiting = mWaitingQueue.values().iterator();
        while (waiting.hasNext()) {
            Waiting w = waiting.next();
            if (TextUtils.equals(w.pageId, pageId) && TextUtils.equals(w.adId, adId)) {
                waiting.remove();
            }
        }
    }

    /**
     * Releases every ad, when the feed is destroyed.
     */
    @MainThread
    public void releaseAllAdView() {
        DebugLogUtil.d(TAG, "releaseAllAdView " + mAdViews.size());
        for (int i = mAdViews.size() - 1; i >= 0; i--) {
            destroyEntry(mAdViews.get(i));
        }
        mAdViews.clear();
        mWaitingQueue.clear();
    }

    /**
     * A pending request and the host waiting for it; callback is null once the host stopped
     * waiting.
     */
    private static class Waiting {
        final String pageId;
        final String adId;
        WaitingAdCallBackEntry callback;

        Waiting(String pageId, String adId, WaitingAdCallBackEntry callback) {
            this.pageId = pageId;
            this.adId = adId;
            this.callback = callback;
        }
    }

    private static void destroyEntry(AdViewCacheEntry entry) {
        if (entry.adView != null) {
            CommonUtils.removeFromParent(entry.adView);
            entry.adView.onDestroy();
        }
    }
}
