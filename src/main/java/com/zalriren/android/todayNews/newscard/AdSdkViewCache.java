/*
 * Reuses ad views and native ad data in news cards, so a card that comes back with the same key
 * gets its ad without a new ad-SDK request. mAdViewCache holds entries oldest first. mObjToAdView
 * maps each card key to the entry it is showing. getAdView checks the newest entry matching
 * channel, ad id and key. On a hit it hands the cached content to the callback; on a miss it loads
 * one ad through AdSdKWrapper and caches it if the callback accepts it. recycleAdView marks an
 * entry reusable, destroyRecycledAdView trims surplus reusable entries after each insert, and
 * destroy releases everything.
 */
package com.zalriren.android.todayNews.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zalriren.android.todayNews.AdSdKWrapper;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.AdSdkNativeAd;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.newscard.cache.AdViewCacheEntry;
import com.zalriren.android.todayNews.newscard.cache.WaitingAdCallBackEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {

    private final static String TAG = "AdSdkViewCache";
    /**
     * Limits only the number of recyclable entries kept; entries in use on screen are never
     * counted or trimmed.
     */
    private final int AD_VIEW_CACHE_MAX_NUM;
    /**
     * Newest entries sit at the end, which is why lookups and trimming walk from the last index
     * down.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * An entry is in this map only while its key shows it; recycleAdView removes it again.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();

    public AdSdkViewCache(int maxNum) {
        AD_VIEW_CACHE_MAX_NUM = maxNum;
    }

    /**
     * Appends without checking for an existing match, so two entries with the same channel, ad id
     * and key can exist; getAdView only ever looks at the newest one.
     */
    @MainThread
    @NonNull
    private AdViewCacheEntry addViewCache(String posId, String channelId, String adId, Object obj, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String customData) {
        int size = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + adId + ", key:" + obj + ", adView:" + adView + ", adData:" + adData + " cache size:" + size);
        AdViewCacheEntry entry = new AdViewCacheEntry(posId, channelId, adId, obj, adView, adData, customData);
        mAdViewCache.add(entry);
        return entry;
    }

    @MainThread
    private void destroyRecycledAdView() {
        int releaseCount = 0;
        // Counts recyclable entries from newest to oldest and removes every one past the limit.
        // With a limit of 2 and recyclable entries at indices 0, 3 and 5, entries 5 and 3 stay and
        // 0 is destroyed. Walking backwards keeps the lower indices valid after remove().
        for (int i = mAdViewCache.size() - 1; i>=0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (entry.canRecycle) {
                releaseCount += 1;
                if (releaseCount > AD_VIEW_CACHE_MAX_NUM) {
                    // Entries holding only native data have no view, so they are just dropped from
                    // the list.
                    if (entry.adView != null) {
                        entry.adView.onDestroy();
                    }
                    mAdViewCache.remove(i);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        for (int i = mAdViewCache.size() - 1; i>=0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (entry.adView != null) {
                // Each view is detached from its card before onDestroy, so no destroyed view is
                // left in a layout.
                CommonUtils.removeFromParent(entry.adView);
                entry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        // The key map is cleared as well, so a later recycleAdView for an old key finds nothing.
        mObjToAdView.clear();
    }

    /**
     * The callback's boolean result decides whether content is shown and cached. An entry is
     * marked in use and mapped to the key only when the callback returns true.
     */
    @MainThread
    public void getAdView(Context context, ChannelBean channelBean, String posId, String channelId, String adId, Object key, boolean loadLocal, int width, int height, WaitingAdCallBackEntry callBack) {
        AdViewCacheEntry entry = null;
        // 只看最近一个匹配的缓存项，内容为空时重新从广告SDK获取
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry e = mAdViewCache.get(i);
            if (e.equals(channelId, adId, key)) {
                // A view with no children counts as empty. A matching but empty entry still ends
                // the search, so the code loads from the SDK and that old entry stays in the list.
                if ((e.adView != null && e.adView.getChildCount() != 0) || e.adData != null) {
                    entry = e;
                }
                break;
            }
        }

        if (entry != null) {
            AdBaseView adView = entry.adView;
            AdSdkNativeAd adData = entry.adData;
            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView );
                // If the callback declines, the entry keeps its recyclable state and no key
                // mapping is added.
                if (callBack.onLoadSuccess(adView)) {
                    entry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(key, entry);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView );
                if (callBack.onLoadSuccess(adData)) {
                    entry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(key, entry);
                }
            }
        } else {
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + width );
            // Requests exactly one ad. The SDK answers through one of two overloads, one with
            // views and one with raw ad data; removeView does nothing here.
            AdSdKWrapper.getInstance().loadListAd(context, posId, adId, 1, loadLocal, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> adViews) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + adViews);
                    AdBaseView adView = CommonUtils.getListIndex(adViews, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + width + ", AdView:" + adView );
                    // When no view is at index 0, neither the callback nor the cache is touched.
                    if (adView != null) {
                        boolean shouldShow =callBack.onLoadSuccess(adView);
                        adView.setShowedOnScreen(shouldShow);
                        if (shouldShow) {
                            AdViewCacheEntry entry = addViewCache(posId, channelId, adId, key, adView, null, null);
                            mObjToAdView.put(key, entry);
                            // Trimming runs only after a new entry is added, so recycled entries
                            // can exceed the limit until the next insert.
                            destroyRecycledAdView();
                        } else {
                            // A rejected view is destroyed at once, because it was never cached.
                            adView.onDestroy();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseData> adData, List<AdBaseView> adView) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + adData);
                    AdBaseData adBaseData = CommonUtils.getListIndex(adData, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + width + ", adData:" + adBaseData );
                    if (adBaseData != null) {
                        // Raw data is wrapped with the channel so the callback and cache receive
                        // an AdSdkNativeAd. If declined, it is simply not cached.
                        AdSdkNativeAd sdkNativeAd = new AdSdkNativeAd(channelBean, adBaseData);
                        boolean shouldShow = callBack.onLoadSuccess(sdkNativeAd);
                        adBaseData.setShowedOnScreen(shouldShow);
                        if (shouldShow) {
                            AdViewCacheEntry entry = addViewCache(posId, channelId, adId, key, null, sdkNativeAd, null);
                            mObjToAdView.put(key, entry);
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {

                }
            }, new AdPosition.Builder().setWidth(width).setHeight(height).build());
        }
    }

    /**
     * Removes the key's mapping and flags its entry recyclable. The entry stays reusable by
     * getAdView until a later trim or destroy removes it.
     */
    @MainThread
    public void recycleAdView(Object key) {
        AdViewCacheEntry entry = mObjToAdView.remove(key);
        if (entry != null) {
            entry.canRecycle = true;
        }
    }

}
