/*
 * Loads and preloads feed ads through the ad SDK singleton, converting the caller's pixel sizes to
 * dp and reporting each stage to the statistics policy under the given scene and slot id. Load
 * results and user removals go to an optional FeedAdListenerAdapter. Preload outcomes go to a
 * FnRunnable callback.
 */
package com.zalriren.app.todayNews.ad;

import android.content.Context;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.List;

public class FeedAdWrapper {
    static final String TAG = "FeedAdWrapper";

    /**
     * 获取信息流广告
     * @param adScene 广告场景
     * @param width 广告宽度（px）
     * @param height 广告高度（px）
     * @param keys 广告位id
     */
    public static void getFeedAd(Context context, String appId, String adScene, int width, int height, String keys, FeedAdListenerAdapter listener) {
        // The "load" stat is recorded before the request starts, so every call is counted as an
        // attempt whatever the outcome.
        InfoStreamStatisticsPolicy.feed_ad(adScene, "load", keys);
        JJAdManager.getInstance().getFeedAdView(context, appId, keys, 1, false, new JJAdManager.ADNativeUnifiedListener() {
            // This single-list overload does nothing; results are handled by the two-list overload
            // below.
            @Override
            public void loadAdSuccess(List<com.smart.system.advertisement.AdBaseView> mAdBaseViewList) {
                //do nothing
            }

            @Override
            public void removeView(AdBaseView adBaseView) {
                InfoStreamStatisticsPolicy.feed_ad(adScene, "removeByUser", keys);
                if(listener != null){
                    listener.removeView(adBaseView);
                }
            }

            // The listener gets both lists before the stat is chosen. A load is counted as failed
            // only when both the data list and the view list are empty, so one non-empty list is
            // enough for "loadSuccess".
            @Override
            public void loadAdSuccess(List<AdBaseData> mAdBaseDataList, List<AdBaseView> mAdBaseViewList) {
                if(listener != null){
                    listener.loadAdSuccess(mAdBaseViewList, mAdBaseDataList);
                }

                if(CommonUtils.isEmpty(mAdBaseDataList) && CommonUtils.isEmpty(mAdBaseViewList)){
                    InfoStreamStatisticsPolicy.feed_ad(adScene, "loadFailure", keys);
                }else{
                    InfoStreamStatisticsPolicy.feed_ad(adScene, "loadSuccess", keys);
                }
            }
        }, new AdPosition.Builder().setWidth(ViewUtils.px2dp(SmartInfoStream.getAppCtx(), width)).setHeight(ViewUtils.px2dp(SmartInfoStream.getAppCtx(), height)).build());
    }

    /**
     * No-op base class, so callers override only the callbacks they need; getFeedAd also accepts
     * null when nothing is wanted.
     */
    public static class FeedAdListenerAdapter{
        public void loadAdSuccess(List<AdBaseView> mAdBaseViewList, List<AdBaseData> mAdBaseDataList) {

        }
        public void removeView(AdBaseView adBaseView) {

        }
    }

    /**
     * 预加载信息流广告
     * @param adScene 广告场景
     * @param width 广告宽度（px）
     * @param id 广告位id
     */
    public static void preload(Context context, String appId, String adScene, int width, String id, FnRunnable<Boolean> cb) {
        InfoStreamStatisticsPolicy.preload_ad(adScene, "preload", id, "feed");
        // Only the width is converted from px; the height is fixed at 0. In the callback, cb runs
        // before the outcome stat is logged.
        JJAdManager.getInstance().preLoadFeedAd(context, appId, id, 1, new JJAdManager.PreLoadAdEventListener() {
            @Override
            public void preLoadedAd(boolean b) {
                FnRunnable.invoke(cb, b);
                InfoStreamStatisticsPolicy.preload_ad(adScene, b ? "loadSuccess" : "loadFailure", id, "feed");
            }
        }, new AdPosition.Builder().setWidth(ViewUtils.px2dp(SmartInfoStream.getAppCtx(), width)).setHeight(0).build());
    }
}
