/*
 * Caches ad views and native ad data that the ad SDK has delivered, so that a host returning to
 * the same slot gets its ad again without a new request. getAdView first searches mAdViewCache,
 * newest first, for an entry matching channel, ad id and host tag. If none usable is found, it
 * loads one ad through AdSdKWrapper and caches it once the host's callback accepts it.
 * mObjToAdView maps each host tag to the entry it is currently showing. recycleAdView removes that
 * mapping and marks the entry recyclable, and destroyRecycledAdView then destroys recyclable
 * entries beyond the size limit. Every method is meant to run on the main thread.
 */
package com.zalriren.app.todayNews.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zalriren.app.todayNews.AdSdKWrapper;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.newscard.cache.AdViewCacheEntry;
import com.zalriren.app.todayNews.newscard.cache.WaitingAdCallBackEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";
    /**
     * Ordered oldest to newest; lookups and trimming walk it backwards so that newer entries win.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Entries in use, keyed by host tag; an entry is removed from here when recycleAdView is
     * called for its host.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();
    /**
     * Limit on recyclable entries only; entries still in use are never counted or destroyed by the
     * trimming.
     */
    private final int AD_VIEW_CACHE_MAX_NUM ;

    public AdSdkViewCache(int maxNum){
        AD_VIEW_CACHE_MAX_NUM = maxNum;
    }

    /**
     * Only appends to the list; the caller must also map the host and trim the cache.
     */
    @MainThread
    @NonNull
    private AdViewCacheEntry addViewCache(String adResId,String channelId, String adId, Object objTagHost, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String adRenderType) {
        int cacheSize = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存]"
                + " channelId:" + channelId + ", adId:" + adId
                + ", key:" + objTagHost + ", adView:" + adView
                + ", adData:" + adData
                + " cache size:" + cacheSize );
        AdViewCacheEntry entry = new AdViewCacheEntry(adResId,channelId, adId, objTagHost,  adView, adData, adRenderType);
        mAdViewCache.add(entry);
        return entry;
    }

    /**
     * Keeps the newest AD_VIEW_CACHE_MAX_NUM recyclable entries and destroys older recyclable
     * ones. With a limit of 2 and recyclable entries at indices 0, 3 and 5, the scan counts 5 and
     * 3, then destroys and removes 0.
     */
    @MainThread
    private void destroyRecycledAdView(){
        int recyclableNum = 0;
        // Walking from the end lets remove(i) run inside the loop without shifting indices not yet
        // visited.
        for (int i = mAdViewCache.size()-1; i >= 0; i--) {
            AdViewCacheEntry cacheEntry = mAdViewCache.get(i);
            if(cacheEntry.canRecycle) {
                recyclableNum ++;
                if(recyclableNum > AD_VIEW_CACHE_MAX_NUM){
                    AdBaseView adBaseView = cacheEntry.adView;
                    if (adBaseView != null){
                        adBaseView.onDestroy();
                    }
                    mAdViewCache.remove(i);
                }
            }
        }
        DebugLogUtil.d(TAG,"destroyRecycledAdView 缓存剩余："+mAdViewCache.size() + ", mObjToAdView:"+mObjToAdView.size() );
    }

    /**
     * Detaches each cached view from its parent before destroying it, then empties both
     * collections, so the cache can be reused only after new ads are loaded.
     */
    @MainThread
    public void destroy(){
        DebugLogUtil.d(TAG,"onDestroy 缓存剩余："+mAdViewCache.size() + ", mObjToAdView:"+mObjToAdView.size() );
        for (int i = mAdViewCache.size()-1; i >= 0; i--) {
            AdViewCacheEntry cacheEntry = mAdViewCache.get(i);
            AdBaseView adBaseView = cacheEntry.adView;
            if (adBaseView != null){
                CommonUtils.removeFromParent(adBaseView);
                cacheEntry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    /**
     * The result is delivered through callBack.onLoadSuccess, either synchronously from the cache
     * or later from the SDK. Its boolean return decides whether the ad counts as shown and whether
     * it is cached.
     */
    @MainThread
    public void getAdView(Context context,ChannelBean channel, String adResId, String channelId, String adId, Object objTagHost
            , boolean isShowByHost, int wDp, int hDp, WaitingAdCallBackEntry callBack) {
        // 如果已经展示过，则从已展示缓存中获取（只看最近一条匹配的缓存）
        AdViewCacheEntry cacheEntry = null;
        // Only the newest matching entry is considered; the loop breaks on the first match even
        // when that entry is unusable, which then leads to a fresh SDK load.
        for (int i = mAdViewCache.size()-1; i >= 0; i--) {
            AdViewCacheEntry cacheTmp = mAdViewCache.get(i);
            if (cacheTmp.equals(channelId,adId,objTagHost)) {
                // Due to operator precedence, an entry is usable when its view has at least one
                // child, or when it holds native data.
                if (cacheTmp.adView != null && cacheTmp.adView.getChildCount() != 0 || cacheTmp.adData != null) {
                    cacheEntry = cacheTmp;
                }
                break;
            }
        }
        if (cacheEntry != null) {
            AdBaseView adView = cacheEntry.adView;
            AdSdkNativeAd adData = cacheEntry.adData;
            if (adView != null){
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取]"
                        + " channelId:" + channelId + ", adId:" + adId+ ", key:" + objTagHost + ", adView:" + adView);
                // A cached view is preferred over cached native data. An accepted entry becomes in
                // use again and is mapped to this host.
                boolean loadSuccess = callBack.onLoadSuccess(adView);
                if(loadSuccess){
                    cacheEntry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(objTagHost,cacheEntry);
                }
            }else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取]"
                        + " channelId:" + channelId + ", adId:" + adId+ ", key:" + objTagHost + ", adView:" + adView);
                boolean loadSuccess = callBack.onLoadSuccess(adData);
                if(loadSuccess){
                    cacheEntry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(objTagHost,cacheEntry);
                }
            }
        }else{
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START>"
                    + " channelId:" + channelId + ", adId:" + adId
                    + ", key:" + objTagHost + ", w:" +wDp);
            // Requests exactly one ad, sized by the given dp width and height. The two callbacks
            // cover the view-based and the data-based delivery.
            AdSdKWrapper.getInstance().loadListAd(context,adResId, adId,1, isShowByHost,new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> list) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:"+list);
                    // Only the first delivered view is used.
                    AdBaseView adView = CommonUtils.getListIndex(list,0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END>"
                            + " channelId:" + channelId + ", adId:" + adId
                            + ", key:" + objTagHost + ", w:" +wDp + ", AdView:" + adView);
                    if (adView != null) {
                        boolean loadSuccess = callBack.onLoadSuccess(adView);
                        // The shown flag follows whether the host accepted the view. Rejected
                        // views are destroyed, not cached.
                        adView.setShowedOnScreen(loadSuccess);
                        if(loadSuccess) {
                            // The render type is stored as null for SDK-loaded entries.
                            AdViewCacheEntry entry = addViewCache(adResId,channelId, adId, objTagHost,  adView, null, null);
                            mObjToAdView.put(objTagHost,entry);
                            // Trimming runs only after a new entry is added, not when a cached one
                            // is reused.
                            destroyRecycledAdView();
                        } else {
                            adView.onDestroy();
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {

                }

                @Override
                public void loadAdSuccess(List<AdBaseData> list, List<AdBaseView> list1) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:"+list);
                    // Native data is wrapped with the channel before it is handed to the host and
                    // cached.
                    AdBaseData adData = CommonUtils.getListIndex(list,0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END>"
                            + " channelId:" + channelId + ", adId:" + adId
                            + ", key:" + objTagHost + ", w:" +wDp + ", adData:" + adData);
                    if (adData != null) {
                        AdSdkNativeAd sdkNativeAd = new AdSdkNativeAd(channel,adData);
                        boolean loadSuccess = callBack.onLoadSuccess(sdkNativeAd);
                        adData.setShowedOnScreen(loadSuccess);
                        if(loadSuccess) {
                            AdViewCacheEntry entry = addViewCache(adResId,channelId, adId, objTagHost,   null, sdkNativeAd,  null);
                            mObjToAdView.put(objTagHost,entry);
                            destroyRecycledAdView();
                        }
                    }
                }
            },new AdPosition.Builder().setWidth(wDp).setHeight(hDp).build());
        }
    }

    /**
     * Does nothing for a host tag with no entry in use. A recycled entry stays in the list and can
     * still be reused by getAdView until trimming destroys it.
     */
    @MainThread
    public void recycleAdView(Object objTagHost){
        AdViewCacheEntry entry = mObjToAdView.remove(objTagHost);
        if(entry != null) {
            entry.canRecycle = true;
        }
    }
}
