/*
 * Embeds a single-tab news feed from the DP SDK in a host container and turns the widget's
 * callbacks into stats events and debug logs. The constructor stores the channel and builds the
 * widget in initNewsWidget, using the channel's SDK id as its category. It then swaps the widget's
 * fragment into the container via whichever fragment manager the activity provides. Listener
 * callbacks read the shared mChannel to tag every stats event with position id, cp key, SDK
 * channel id and channel name, and the request callbacks hide the shared error view. onDestroy
 * releases the widget.
 */
package com.zz.app.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.stats.DataMap;
import com.zz.app.todayNews.stats.StatsAgent;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * News-feed variant of TTContentWrapper. Its work happens in the constructor, and the lifecycle
 * overrides onDestroy and onBackPressed are its other entry points.
 */
public class TTNews extends TTContentWrapper {
    /**
     * The log tag differs from the class name, so filter logs by this string rather than by the
     * class name.
     */
    private static final String TAG = "CsjNewsContent";

    /**
     * Built once by initNewsWidget. It supplies the fragment shown in the container and is
     * destroyed in onDestroy.
     */
    private IDPWidget mIDPWidget;

    /**
     * Error overlay. Code here only hides it, on request start, success and failure.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Channel whose SDK id selects the feed category at build time and whose ids label every stats
     * event.
     */
    private ChannelBean mChannel;

    /**
     * The container must carry a view id, because the transaction targets container.getId().
     */
    public TTNews(Activity ctx, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // mChannel must be set before initNewsWidget, which calls mChannel.getSdkChannelId() while
        // building the params. Reversing these lines would throw NullPointerException.
        mChannel = channel;
        initNewsWidget();
        // mErrorView is assigned after the widget is built. The listeners read it only when they
        // fire, so it must be set before the SDK delivers its first request callback.
        mErrorView = errorView;
        // A FragmentActivity uses the support fragment from getFragment(). A plain Activity uses
        // the platform FragmentManager and getFragment2(), since each manager accepts only
        // fragments of its own API.
        if (ctx instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) ctx;
            FragmentManager manager = activity.getSupportFragmentManager();
            // replace drops any fragment already in the container. commitAllowingStateLoss commits
            // even after the activity has saved its state, rather than throwing
            // IllegalStateException, at the risk that the change is not restored.
            manager.beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            android.app.FragmentManager manager = ctx.getFragmentManager();
            manager.beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Releases the SDK widget when the field has been assigned.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false, so this wrapper never consumes a back press itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Builds a one-tab news widget through the shared DPHolder, with the refresh animation on and
     * the channel's SDK id as category, so each TTNews instance shows the feed of exactly one
     * channel. The content and ad listeners capture this instance and read its fields at call
     * time.
     */
    private void initNewsWidget() {
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                .showRefreshAnim(true)
                .channelCategory(mChannel.getSdkChannelId())
                .listener(new IDPNewsListener() {
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hiding at request start clears any overlay still visible before new
                        // results arrive.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        // 刷新完成回调
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // 刷新成功，可获取数据列表
                        mErrorView.setGone();
                        // Success and failure share the event smart_info_tt_news_req and differ by
                        // ret. On success, reqNum is the returned list size, so 6 items give
                        // ret=1, reqNum=6.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(list)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // 刷新失败，可获取错误码和错误信息以及错误关联的 Map 数据
                        mErrorView.setGone();
                        // Failure sends ret=0 with reqNum fixed at "0". The code and msg reach
                        // only the debug log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        // 图文点击回调
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                        // Item click reports an event with the same four channel fields as every
                        // other stats event here. Detail enter and exit are logged only.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        // 图文详情进入回调
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                        // 图文详情返回回调
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        // 视频继续播放回调
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        // 视频暂停回调
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        // 视频播放开始
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Only play start sends a stats event; continue, pause and over are logged
                        // only.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        // 视频播放结束回调
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    // Favor and like log only the native data object; the map argument is ignored.
                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData data) {
                        // 点击图文收藏回调
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + data);
                    }

                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData data) {
                        // 点击图文点赞回调
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + data);
                    }

                    @Override
                    public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                    }
                })
                .adListener(new IDPAdListener() {
                    // In the ad listener, request, success, failure, pause, continue, completion
                    // and fill-failure are logged only. Show, click and play start also send stats
                    // events.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        // The map is concatenated directly, so a null map prints as "null" instead
                        // of throwing.
                        DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // Logs the map and the error code i; the message s is not logged.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                        // Ad show, click and play start each send one event tagged with the
                        // channel fields, so ad exposure can be compared per channel.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {

                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
                    }
                }));
    }

}
