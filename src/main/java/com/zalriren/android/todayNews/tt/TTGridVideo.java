/*
 * Hosts a third-party grid video feed for one channel inside a given FrameLayout and reports its
 * events to the app's statistics. The constructor builds the widget first and then places its
 * fragment into the container with whichever fragment manager the activity supports. Content and
 * ad callbacks from the widget write debug logs, and the important ones send StatsAgent events
 * tagged with the channel's position id, cp key, SDK channel id and name. onDestroy releases the
 * widget. Back presses are never consumed.
 */
package com.zalriren.android.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.stats.DataMap;
import com.zalriren.android.todayNews.stats.StatsAgent;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {

    /**
     * Built once by initGridWidget in the constructor; the fragment comes from it and onDestroy
     * tears it down.
     */
    private IDPWidget mIDPWidget;
    public static final String TAG = "TTGridVideo";
    private long mLastBackTime = -1;
    /**
     * Source of the four tags (posId, cpKey, sdkChannel, chName) attached to every stats event
     * sent by the listeners below.
     */
    private ChannelBean mChannel;
    /**
     * Shared error view that the request callbacks hide.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * The container's id is the replace target, so the FrameLayout must already have an id set.
     */
    public TTGridVideo(
            Activity context, FrameLayout frameLayout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        // Must run before the fragment transaction below, which reads mIDPWidget.
        initGridWidget();
        // A FragmentActivity gets the support-library fragment from getFragment(); any other
        // Activity falls back to the platform FragmentManager with getFragment2().
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, where commit() would throw.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(),
                    mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            context.getFragmentManager().beginTransaction().replace(frameLayout.getId(),
                    mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Registers two listeners on the grid params: one for content and video events, one for ad
     * events. Every stats event rebuilds its DataMap from mChannel at the time of the callback.
     */
    private void initGridWidget() {
        // The widget is built through DPHolder's shared instance rather than created directly
        // here.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain().listener(new IDPGridListener() {
            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {
                // map.toString() is called directly, so these log lines rely on a non-null map.
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
            }

            @Override
            public void onDPClickLike(boolean b, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map.toString());

            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                // The map is annotated @Nullable here, and it is not printed.
                DebugLogUtil.d(TAG, "onDPClientShow");
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                // Counts a grid item tap as the item-click event with only the channel tags.
                // Nothing from the item's map is sent.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
                // Failed requests are logged with ret "0" and reqNum "0" under the same event name
                // as successes, so the two can be told apart only by ret.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                // String concatenation prints "null" for a missing map, so the nullable argument
                // is logged without a check.
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // The error view is hidden as soon as a request begins.
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                // Success sends ret "1" and the list size as reqNum; for example, a response of 8
                // items yields ret "1", reqNum 8.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list)));
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            }

            // Report results are ignored.
            @Override
            public void onDPReportResult(boolean b, Map<String, Object> map) {

            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // Each play start sends one video-play event with the channel tags.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }
        }).adListener(new IDPAdListener() {
            // Ad callbacks log every stage, but only clicks, play starts and shows produce stats
            // events.
            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                // Ad click event, tagged like the content events so ads and items can be grouped
                // by channel.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                // Sent when ad playback starts.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
            }

            @Override
            public void onDPAdRequestFail(int i, java.lang.String s, java.util.Map<java.lang.String, java.lang.Object> map) {
                // Only the map is logged; the error code i and message s are dropped.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                // Ad impression event, sent once per onDPAdShow call.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }


        }));
    }

    /**
     * Always returns false, so the back press is not intercepted here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Guarded so teardown does nothing if no widget was assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

}
