/*
 * Caches feed ads produced by the ad SDK, either template views or native data, so that a list
 * item shown again reuses its ad instead of loading a new one. getAdView searches the entries
 * newest first by parent channel, channel and holder key. On a hit it offers the cached view or
 * data to the callback; otherwise it asks AdSdKWrapper for a single ad and caches it if the
 * callback accepts it. mObjToAdView tracks which entry each holder key is showing. recycleAdView
 * unmaps an entry and marks it recyclable, and destroyRecycledAdView trims recyclable entries down
 * to the limit. All methods are meant for the main thread.
 */
package com.zz.app.todayNews.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zz.app.todayNews.AdSdKWrapper;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AdSdkNativeAd;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.newscard.cache.AdViewCacheEntry;
import com.zz.app.todayNews.newscard.cache.WaitingAdCallBackEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息流广告（广告SDK模版）展示缓存
 */
public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";
    /**
     * 缓存最大数量
     */
    private final int AD_VIEW_CACHE_MAX_NUM;
    /**
     * 已展示广告缓存实例
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * 新闻条目与广告视图一一映射实例
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();


    public AdSdkViewCache(int maxSize){
        AD_VIEW_CACHE_MAX_NUM = maxSize;
    }
    /**
     * 添加到缓存
     */
    @NonNull
    @MainThread
    private AdViewCacheEntry addViewCache(String posId, String channelId, String adId, Object object,
                                          @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String error) {
        // The size is read only for the log line.
        int cacheSize = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId
                + ", adId:" + adId
                + ", key:" + object
                + ", adView:" + adView
                + ", adData:" + adData
                + " cache size:" + cacheSize);

        // The entry is appended without checking for an existing match; lookups pick the newest
        // one for a key.
        AdViewCacheEntry entry = new AdViewCacheEntry(posId, channelId, adId, object, adView, adData, error);
        mAdViewCache.add(entry);
        return entry;
    }

    /**
     * 销毁超出数量上限的已回收广告视图
     */
    @MainThread
    private void destroyRecycledAdView() {
        int recycledCount = 0;
        // Walking from the end keeps the newest recyclable entries, and removing index i does not
        // shift the lower indexes still to be visited. With a limit of 2 and recyclable entries at
        // 0, 2, 3 and 4, entries 4 and 3 stay while 2 and 0 are removed.
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (entry.canRecycle) {
                recycledCount++;
                if (recycledCount > AD_VIEW_CACHE_MAX_NUM) {
                    if (entry.adView != null) {
                        entry.adView.onDestroy();
                    }
                    // Entries that hold only native data are dropped from the list with no destroy
                    // call.
                    mAdViewCache.remove(i);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    /**
     * 界面销毁时, 销毁广告融合实例, 并且清空所有数据
     */
    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (entry.adView != null) {
                // Each view is detached from its parent before being destroyed, so no layout keeps
                // showing it.
                CommonUtils.removeFromParent(entry.adView);
                entry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        // After both are cleared, getAdView works again from an empty cache.
        mObjToAdView.clear();
    }

    @MainThread
    public void getAdView(Context context,ChannelBean bean, String posId, String parentChannelId, String channelId,
        Object viewHolderKey, boolean bCacheMixInfos, int conditionViewWidth, int conditionViewHeight, WaitingAdCallBackEntry adCallBackEntry){
        AdViewCacheEntry entry = null;
        // The newest entry whose ids and key match ends the search, whether or not it is usable.
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            entry = mAdViewCache.get(i);
            if (!entry.equals(parentChannelId, channelId, viewHolderKey)) {
                entry = null;
                continue;
            }
            // 最近一条匹配的缓存没有可用内容时不再继续查找
            if (!(entry.adView != null && entry.adView.getChildCount() != 0 || entry.adData != null)) {
                entry = null;
            }
            break;
        }
        //找到一个cache
        AdBaseView adView = null;
        AdSdkNativeAd adData = null;
        // When an entry holds both, the view is used and the data is ignored.
        if (entry != null) {
            adView = entry.adView;
            adData = entry.adData;
            //有缓存
            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + parentChannelId
                        + ", adId:" + channelId
                        + ", key:" + viewHolderKey
                        + ", adView:" + adView);
                // Only when the callback accepts the ad is the entry marked in use and mapped to
                // the holder; if it is refused, the entry keeps its previous flag.
                if (adCallBackEntry.onLoadSuccess(adView)) {
                    entry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(viewHolderKey, entry);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + parentChannelId
                        + ", adId:" + channelId
                        + ", key:" + viewHolderKey
                        + ", adView:" + adView);
                if (adCallBackEntry.onLoadSuccess(adData)) {
                    entry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(viewHolderKey, entry);
                }
            }
        } else {
            // This path also runs when the newest match was unusable, so the same key can end up
            // with a second entry.
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + parentChannelId
                    + ", adId:" + channelId
                    + ", key:" + viewHolderKey
                    + ", w:" + conditionViewWidth);
            // Requests a single ad, sized to the holder's width and height, through the wrapper
            // callback below.
            AdSdKWrapper.getInstance().loadListAd(context,posId, channelId, 1, bCacheMixInfos,
                new AdSdKWrapper.ListAdCallback() {
                    @Override
                    public void loadAdSuccess(List<AdBaseData> infos, List<AdBaseView> fusionAdViews) {
                        DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + infos);
                        // Only the first returned item is used.
                        AdBaseData data = CommonUtils.getListIndex(infos,0);
                        DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + parentChannelId
                                + ", adId:" + channelId
                                + ", key:" + viewHolderKey
                                + ", w:" + conditionViewWidth
                                + ", adData:" + data);
                        if (data != null) {
                            AdSdkNativeAd sdkAd = new AdSdkNativeAd(bean,data);
                            boolean isShow = adCallBackEntry.onLoadSuccess(sdkAd);
                            // The shown flag records the callback's decision; refused data is not
                            // cached.
                            data.setShowedOnScreen(isShow);
                            if (isShow) {
                                // Trimming runs after each accepted ad is added, so the cache is
                                // bounded only when new ads arrive.
                                AdViewCacheEntry tmpEntry = addViewCache(posId,parentChannelId, channelId, viewHolderKey, null, sdkAd, null);
                                mObjToAdView.put(viewHolderKey, tmpEntry);
                                destroyRecycledAdView();
                            }
                        }
                    }

                    @Override
                    public void removeView(AdBaseView view) {}

                    @Override
                    public void loadAdSuccess(List<AdBaseView> fusionAdViews) {
                        DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + fusionAdViews);
                        AdBaseView adView = CommonUtils.getListIndex(fusionAdViews, 0);
                        DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + parentChannelId
                                + ", adId:" + channelId
                                + ", key:" + viewHolderKey
                                + ", w:" + conditionViewWidth
                                + ", AdView:" + adView);
                        if (adView != null) {
                            boolean isShow = adCallBackEntry.onLoadSuccess(adView);
                            adView.setShowedOnScreen(isShow);
                            if (isShow) {
                                AdViewCacheEntry tmpEntry = addViewCache(posId,parentChannelId, channelId, viewHolderKey, adView, null, null);
                                mObjToAdView.put(viewHolderKey, tmpEntry);
                                destroyRecycledAdView();
                            } else {
                                // A refused view is destroyed because it will not be cached.
                                adView.onDestroy();
                            }
                        }
                    }
                },
                new AdPosition.Builder().setWidth(conditionViewWidth).setHeight(conditionViewHeight).build());
        }
    }

    /**
     * 信息流广告回收
     */
    @MainThread
    public void recycleAdView(Object object) {
        // An unknown key is a no-op. A known entry stays in the list but becomes eligible for
        // trimming on the next accepted load.
        AdViewCacheEntry entry = mObjToAdView.remove(object);
        if (entry != null) {
            entry.canRecycle = true;
        }
    }
}
