/*
 * Wraps the feed ad SDK manager in two calls, each logging a statistics event before the request
 * and another when the SDK reports back. getFeedAd converts the pixel size to dp and passes the
 * SDK's load and user-removal callbacks to an optional FeedAdListenerAdapter. It also logs success
 * or failure depending on whether any data or view came back. preload asks the SDK to cache a feed
 * ad at a given width, passes the boolean result to a FnRunnable, then logs it.
 */
package com.zz.app.todayNews.ad;

import android.content.Context;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.List;

public class FeedAdWrapper {
    static final String TAG = "FeedAdWrapper";


    public static void getFeedAd(Context context, String source, final String scene, int width,
                                 int height, final String sourceId, final FeedAdListenerAdapter listener) {
        InfoStreamStatisticsPolicy.feed_ad(scene, "load", sourceId);
        // Both dimensions in the position below are converted from px to dp with the application
        // context, so callers pass pixel sizes.
        JJAdManager.getInstance().getFeedAdView(context, source, sourceId, 1, false, new JJAdManager.ADNativeUnifiedListener() {
            @Override
            public void loadAdSuccess(List<AdBaseData> list, List<AdBaseView> list1) {
                if (listener != null) {
                    // The adapter takes views first and data second, the reverse of this
                    // callback's order, and it is notified before the statistics event even when
                    // both lists are empty.
                    listener.loadAdSuccess(list1, list);
                }
                // Failure is logged only when both lists are empty; a single non-empty list counts
                // as success.
                if (CommonUtils.isEmpty(list) && CommonUtils.isEmpty(list1)) {
                    InfoStreamStatisticsPolicy.feed_ad(scene, "loadFailure", sourceId);
                } else {
                    InfoStreamStatisticsPolicy.feed_ad(scene, "loadSuccess", sourceId);
                }
            }

            @Override
            public void loadAdSuccess(List<AdBaseView> list) {

            }

            @Override
            public void removeView(AdBaseView view) {
                InfoStreamStatisticsPolicy.feed_ad(scene, "removeByUser", sourceId);
                if (listener != null) {
                    listener.removeView(view);
                }
            }
        },
        new AdPosition.Builder().setWidth(ViewUtils.px2dp(SmartInfoStream.getAppCtx(), width)).setHeight(ViewUtils.px2dp(SmartInfoStream.getAppCtx(), height)).build());
    }


    /**
     * Every callback is a no-op, so callers override only the ones they need.
     */
    public static class FeedAdListenerAdapter{
        public void removeView(AdBaseView adBaseView) {

        }

        public void loadAdSuccess(List<AdBaseView> outs, List<AdBaseData> dataOuts) {

        }
    }

    public static void preload(Context context, String source, final String scene,
                               int width, final String sourceId, final FnRunnable<Boolean> cb) {

        InfoStreamStatisticsPolicy.preload_ad(scene, "preload", sourceId, "feed");
        // Height is fixed at 0 in the position below; only the width is converted from px to dp,
        // and the callback runs before the result is logged.
        JJAdManager.getInstance().preLoadFeedAd(context, source, sourceId, 1, new JJAdManager.PreLoadAdEventListener() {
            @Override
            public void preLoadedAd(boolean b) {

                FnRunnable.invoke(cb, b);
                InfoStreamStatisticsPolicy.preload_ad(scene, b ? "loadSuccess":"loadFailure", sourceId, "feed");
            }
        },  new AdPosition.Builder().setWidth(ViewUtils.px2dp(SmartInfoStream.getAppCtx(), width)).setHeight(0).build());
    }

}
