/*
 * Keeps ads already shown in a news list so that a recycled list item asking again for the same
 * channel id, ad id and key gets the same ad view or native data instead of a fresh SDK load.
 * getAdView searches mAdViewCache from newest to oldest. On a hit it hands the cached object to
 * the waiting callback; on a miss it loads one ad through AdSdKWrapper and caches it only when the
 * callback reports it was shown. mObjToAdView holds entries currently on screen by key;
 * recycleAdView releases one, and destroyRecycledAdView, run after each insert, destroys
 * recyclable entries beyond the limit. All methods are marked for the main thread.
 */
package com.zz.android.todayNews.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zz.android.todayNews.AdSdKWrapper;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.AdSdkNativeAd;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.newscard.cache.AdViewCacheEntry;
import com.zz.android.todayNews.newscard.cache.WaitingAdCallBackEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";
    /**
     * Limit on recyclable entries kept; entries still on screen are not counted against it.
     */
    private final int AD_VIEW_CACHE_MAX_NUM;
    /**
     * Insertion order, newest last; lookup and trimming both scan from the end so newer entries
     * win.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Putting an existing key again overwrites its mapping, so recycleAdView afterwards reaches
     * only the latest entry for that key.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();

    public AdSdkViewCache(int adViewCacheMaxNum) {
        AD_VIEW_CACHE_MAX_NUM = adViewCacheMaxNum;
    }

    /**
     * Appends without checking for an existing matching entry and without trimming; callers run
     * destroyRecycledAdView afterwards.
     */
    @NonNull
    @MainThread
    private AdViewCacheEntry addViewCache(String positionId, String channelId, String adId, Object key, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String flag) {
        int adViewCacheSize = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView + ", adData:" + adData + " cache size:" + adViewCacheSize);
        AdViewCacheEntry adViewCache = new AdViewCacheEntry(positionId,channelId, adId, key, adView, adData, flag);
        mAdViewCache.add(adViewCache);
        return adViewCache;
    }

    /**
     * 销毁超出缓存上限的可回收广告
     */
    @MainThread
    private void destroyRecycledAdView() {
        int adViewCacheSize = mAdViewCache.size();
        int recycleAdViewNum = 0;
        // Walking backwards lets remove(j) run without shifting the indices still to visit, and
        // makes the newest recyclable entries the ones counted first and kept.
        for (int j = adViewCacheSize - 1; j >= 0; j--) {
            AdViewCacheEntry element = mAdViewCache.get(j);
            if (element.canRecycle) {
                ++recycleAdViewNum;
                // With a limit of 2 and recyclable entries at indices 0, 1 and 3, the scan counts
                // 3 and 1 as the first two and removes only 0.
                if (recycleAdViewNum > AD_VIEW_CACHE_MAX_NUM) {
                    AdBaseView recycleAdView = element.adView;
                    if (recycleAdView != null) {
                        // Entries holding only native data have no view, so they are just dropped
                        // from the list.
                        recycleAdView.onDestroy();
                    }
                    mAdViewCache.remove(j);
                }
            }
        }

        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());

        // Each view is detached from its parent before onDestroy, so no destroyed view stays in
        // the layout.
        for (int i=mAdViewCache.size()-1;i>=0;i--) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(i);
            AdBaseView adView = adViewCacheEntry.adView;
            if (adView != null) {
                CommonUtils.removeFromParent(adView);
                adViewCacheEntry.adView.onDestroy();
            }
        }

        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    @MainThread
    public void getAdView(Context context, ChannelBean channelBean, String positionId, String channelId, String adId, Object key, boolean isListAd, int widthPixels, int imageWidth, WaitingAdCallBackEntry waitingAdCallBackEntry) {
        AdViewCacheEntry existAdView = null;
        // Stops at the newest matching entry even when that entry turns out to be unusable.
        for (int k = mAdViewCache.size() - 1; k >= 0; k--) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(k);
            if (adViewCacheEntry.equals(channelId, adId, key)) {

                //缓存里的adView已被清空且没有广告数据时，重新加载此广告
                FrameLayout adView = adViewCacheEntry.adView;
                // Usable only if its view still has children or it holds native data; otherwise
                // the ad is reloaded and the stale entry stays in the list beside the new one.
                if ((adView != null && adView.getChildCount() != 0) || adViewCacheEntry.adData != null) {
                    existAdView = adViewCacheEntry;
                }
                break;
            }
        }

        if (existAdView != null) {
            AdBaseView adView = existAdView.adView;
            AdSdkNativeAd adData = existAdView.adData;

            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView);

                // onLoadSuccess returns whether the ad was put on screen; only then is the entry
                // pinned against recycling and registered under the key.
                boolean isShowAdOnScreen = waitingAdCallBackEntry.onLoadSuccess(adView);

                if (isShowAdOnScreen) {
                    existAdView.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(key, existAdView);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView);

                boolean isShowAdOnScreen = waitingAdCallBackEntry.onLoadSuccess(adData);

                if (isShowAdOnScreen) {
                    existAdView.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(key, existAdView);
                }
            }

        } else {//如果不在缓存中，重新加载广告
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + widthPixels);
            // Requests a single ad; the SDK answers through one of two callbacks, native data or
            // ready-made views.
            AdSdKWrapper.getInstance().loadListAd(context, positionId, adId, 1,isListAd, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseData> reqAdNum, List<AdBaseView> adViews) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    // Only the first item is used; if there is none, the callback is never given
                    // an ad and nothing is cached.
                    AdBaseData item = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + widthPixels + ", adData:" + item);
                    if (item != null) {
                        AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(channelBean, item);
                        boolean isShowAdOnScreen = waitingAdCallBackEntry.onLoadSuccess(adSdkNativeAd);

                        // The shown flag is set on the SDK data whether or not the ad was
                        // displayed.
                        item.setShowedOnScreen(isShowAdOnScreen);

                        if (isShowAdOnScreen) {
                            // Native-data ads are cached with no view.
                            AdViewCacheEntry viewCacheEntry = addViewCache(positionId,channelId, adId, key, null, adSdkNativeAd,null);

                            mObjToAdView.put(key, viewCacheEntry);
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseView item = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + widthPixels + ", AdView:" + item);
                    if (item != null) {
                        boolean isShowAdOnScreen = waitingAdCallBackEntry.onLoadSuccess(item);
                        item.setShowedOnScreen(isShowAdOnScreen);
                        if (isShowAdOnScreen) {
                            AdViewCacheEntry viewCacheEntry = addViewCache(positionId,channelId, adId, key, item, null,null);

                            mObjToAdView.put(key, viewCacheEntry);

                            destroyRecycledAdView();

                        } else {
                            // A view the callback did not display is destroyed rather than cached;
                            // the native-data path has no such step.
                            item.onDestroy();
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {
                }
            }, new AdPosition.Builder().setWidth(widthPixels).setHeight(imageWidth).build());
        }
    }

    /**
     * Frees the entry shown under this key; an unknown key does nothing. The entry stays in the
     * list, so getAdView can still reuse it until trimming removes it.
     */
    @MainThread
    public void recycleAdView(Object key) {
        AdViewCacheEntry viewCache = mObjToAdView.remove(key);
        if (viewCache != null) {
            viewCache.canRecycle = true;
        }
    }
}
