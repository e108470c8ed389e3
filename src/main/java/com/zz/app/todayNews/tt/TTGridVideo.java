/*
 * Embeds a grid of short videos from the DP SDK in a host container and turns the widget's
 * callbacks into stats events and debug logs. The constructor stores the channel and error view,
 * builds the widget in initGridWidget, then swaps the widget's fragment into the container through
 * whichever fragment manager the activity provides. The listener callbacks share the mChannel
 * field, which tags each stats event with position id, cp key, SDK channel id and channel name.
 * The request callbacks hide the shared error view. onDestroy releases the widget built at
 * construction.
 */
package com.zz.app.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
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
 * Grid-video variant of TTContentWrapper. All of its work happens in the constructor, and its
 * other entry points are the lifecycle overrides onDestroy and onBackPressed.
 */
public class TTGridVideo extends TTContentWrapper {

    public static final String TAG = "TTGridVideo";

    /**
     * Built once by initGridWidget. It supplies the fragment shown in the container and is
     * destroyed in onDestroy.
     */
    private IDPWidget mIDPWidget;

    /**
     * Error overlay for the pager. Code in this class only hides it, on request start, success and
     * failure.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Channel read by the listeners each time they fire, so its ids appear on every stats event
     * this widget sends.
     */
    private ChannelBean mChannel;

    /**
     * The container must carry a view id, since the fragment transaction targets
     * container.getId(). The type of ctx decides which fragment API is used.
     */
    public TTGridVideo(final Activity ctx, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Both fields are set before the widget is built, so callbacks from the widget find them
        // populated whenever they arrive.
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity gets the support-library fragment from getFragment(). Any other
        // Activity falls back to the platform FragmentManager and getFragment2(), because each
        // manager only accepts fragments of its own API.
        if (ctx instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) ctx;
            FragmentManager manager = activity.getSupportFragmentManager();
            // replace removes whatever fragment currently sits in the container before adding the
            // widget's. commitAllowingStateLoss lets the commit go through even after the activity
            // has saved its state, instead of throwing IllegalStateException; the price is that
            // the change may not survive a state restore.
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
     * Releases the SDK widget. The null check covers the case where the widget was never assigned.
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

    private long mLastBackTime = -1L;

    /**
     * Builds the grid widget through the shared DPHolder with two anonymous listeners: one for
     * content events (clicks, video playback, requests) and one for ad events. Both capture this
     * instance and read mChannel and mErrorView at call time.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        // 宫格视频点击回调
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Item click is the first of the stats events. Like the others, it carries
                        // the same four channel fields, so events from different channels can be
                        // told apart.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        // 视频播放完成
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        // 视频继续播放
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        // 视频暂停播放
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        // 视频播放开始
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Only play start is reported as a stats event. Pause, continue,
                        // completion and over are logged without one.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // 刷新成功，可获取数据列表
                        mErrorView.setGone();
                        // Success and failure share the event name smart_info_tt_news_req and
                        // differ by ret. On success, reqNum is the size of the returned list; for
                        // example, 8 items give ret=1, reqNum=8.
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
                        // Failure sends ret=0 with reqNum fixed to "0". The code and msg go only
                        // to the debug log.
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
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hiding the error view at request start clears any overlay still visible
                        // before the new results arrive.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        // 刷新完成回调
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // The avatar, like, comment, author-name and client-show callbacks are logged
                    // only.
                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        // 宫格视频点击作者头像回调
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        // 宫格视频点击点赞回调，可获取当前行为（点赞/取消赞）
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        // 宫格视频点击评论回调
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        // 宫格视频点击作者名称回调
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        // Widget 显示回调
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }
                })
                .adListener(new IDPAdListener() {
                    // In the ad listener, request, success, failure, pause, continue, completion
                    // and fill-failure are logged only. Show, click and play start also send stats
                    // events.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // Only the map is logged; the error code i and message s are dropped.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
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
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }
                }));
    }
}
