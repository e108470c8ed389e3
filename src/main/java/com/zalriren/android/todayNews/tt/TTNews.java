/*
 * Embeds a third-party single-tab news feed for one channel into a given FrameLayout and forwards
 * its activity to the app's statistics. The constructor builds the widget with the channel's SDK
 * category, then swaps its fragment into the container, using the support or platform fragment
 * manager depending on the activity type. The news and ad listeners log each callback, send
 * StatsAgent events for item clicks, video plays, request results and ad clicks, plays and shows,
 * and hide the shared error view around requests. onDestroy releases the widget, and back presses
 * are never consumed.
 */
package com.zalriren.android.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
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

public class TTNews extends TTContentWrapper {

    /**
     * Tag used for every debug log line in this class; it is not the class name.
     */
    private static final String TAG = "CsjNewsContent";

    /**
     * Created by initNewsWidget during construction and used for the fragment and for destroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Supplies the feed category and the four stats tags; the listeners read it on every callback.
     */
    private ChannelBean mChannel;
    /**
     * Error view hidden by the request callbacks; it is assigned after the widget is built, so
     * those callbacks read the field when they run.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * frameLayout must carry a view id, since the fragment is placed by that id.
     */
    public TTNews(Activity activity, FrameLayout frameLayout,
                  NewsCardPagerErrorView errorView,
                  ChannelBean channel) {
        mChannel = channel;
        // mChannel is set on the previous line because initNewsWidget reads getSdkChannelId() from
        // it while building the params.
        initNewsWidget();
        this.mErrorView = errorView;
        // FragmentActivity hosts the support fragment from getFragment(); a plain Activity gets
        // getFragment2() through the platform FragmentManager. commitAllowingStateLoss avoids the
        // exception commit() raises once state has been saved.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(),
                    mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // Platform fragment path for activities that are not FragmentActivity.
            activity.getFragmentManager().beginTransaction().replace(frameLayout.getId(),
                    mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the one-tab news widget through DPHolder's shared instance with the refresh animation
     * on and the channel's SDK id as its category, so each wrapper shows one channel's feed.
     */
    private void initNewsWidget() {
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                .showRefreshAnim(true)
                .channelCategory(mChannel.getSdkChannelId())
                .listener(new IDPNewsListener() {
                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        // Detail enter and exit are only logged; they send no stats.
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
                    }

                    // Favor and like callbacks log the native data object instead of the map,
                    // which is nullable here.
                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData idpNativeData) {
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + idpNativeData);
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                        // Item taps count as the item-click event, carrying only channel tags, not
                        // the item's own data.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData idpNativeData) {
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + idpNativeData);
                    }

                    @Override
                    public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestFail(int i, java.lang.String s, @Nullable java.util.Map<java.lang.String, java.lang.Object> map) {
                        mErrorView.setGone();
                        // A failed request records ret "0" with reqNum "0" under the same request
                        // event used for successes.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        // Concatenation turns a null map into "null", so this line needs no null
                        // check.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Runs when a request begins, hiding the error view before any result
                        // arrives.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Success records ret "1" plus the number of returned items; for example,
                        // 12 items give reqNum 12.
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
                        // One video-play event per play start, tagged with the channel.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }
                }).adListener(new IDPAdListener() {

                    // Of the ad callbacks, only clicks, play starts and shows send stats; the rest
                    // just log.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        // Ad callbacks log the map by concatenation, which also prints null maps.
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                        // Ad click event with the same channel tags as the content events.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                        // Sent when an ad begins playing.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
                    }

                    @Override
                    public void onDPAdRequestFail(int i, java.lang.String s, java.util.Map<java.lang.String, java.lang.Object> map) {
                        // Logs the failure code i with the map; the message s is not logged.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                        // Ad impression event, one per onDPAdShow call.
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
     * Returns false unconditionally; back navigation is left to whoever calls this.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Skips teardown when no widget was assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }

    }
}
