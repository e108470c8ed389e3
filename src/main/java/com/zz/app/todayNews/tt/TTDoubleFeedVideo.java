/*
 * Shows the DP double-column video feed inside a host container and reports its events to stats.
 * The constructor first builds the widget through DPHolder with a content listener and an ad
 * listener, then swaps the widget's fragment into the container with the support or the framework
 * FragmentManager, depending on the activity type. Callbacks log their payload, hide the error
 * view on request start, success and failure, and count clicks, plays, requests and ad events,
 * each tagged with the channel's position id, cp key, SDK channel id and name. onDestroy releases
 * the widget, and back presses are never consumed.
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
 * 视频双列流内容
 */
public class TTDoubleFeedVideo extends TTContentWrapper {

    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * The SDK widget built in initGridWidget; its fragment fills the container, and onDestroy
     * releases it.
     */
    private IDPWidget mIDPWidget;
    /**
     * Error view of the host page; this class only ever hides it, on request start, success and
     * failure.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Channel whose position id, cp key, SDK channel id and name tag every stats event below.
     */
    private ChannelBean mChannel;

    /**
     * Builds the widget and puts its fragment into the container straight away; replace targets
     * container.getId(), so the container needs an id that the activity's fragment manager can
     * resolve.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction, which reads mIDPWidget.
        initGridWidget();
        //依次判断 activity 类型是 V4 还是 sys，获取 manager 进行 fragment 替换
        if (activity instanceof FragmentActivity) {
            FragmentManager gxFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // getFragment() is the support-library fragment. commitAllowingStateLoss lets the
            // replace go through even after the activity has saved its state, but the transaction
            // may then be lost on restore.
            gxFragmentManager.beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            // Plain activities get the framework fragment from getFragment2 and the framework
            // manager, committed the same way.
            fragmentManager.beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Wires the content and ad listeners into one params object and asks DPHolder for the
     * double-feed widget; the listeners read mChannel, which the constructor sets before calling
     * this.
     */
    private void initGridWidget() {
        //通过 DPWidgetGridParams 设置内容与广告回调
        DPWidgetGridParams gridParams = DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        // Logs the item map, then counts the click as
                        // smart_info_tt_news_item_click with the four channel fields.
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    // Video over, pause, continue and completion are only logged; play is the only
                    // video event that is counted.
                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        // Each play start is counted as smart_info_tt_news_video_play for this
                        // channel.
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    // Success hides the error view and records smart_info_tt_news_req with ret "1"
                    // and reqNum set to the size that CommonUtils.getListSize reports for the
                    // returned list.
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(list))
                        );
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    // Each new request hides the error view first, so an old error does not cover
                    // the loading feed.
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    // Failure also hides the error view and logs the same request event with ret
                    // "0" and reqNum "0", so success and failure share one event name and differ
                    // only by ret.
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0")
                        );
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    // Refresh finish and the avatar, author name, like and comment clicks are only
                    // logged.
                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    // Report results are ignored and not even logged.
                    @Override
                    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }
                })
                .adListener(new IDPAdListener() {
                    // Ad request stages, play pause, continue, complete and fill failure only log
                    // their map; show, click and play start are also counted.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    // Counts an ad impression as smart_info_tt_news_ad_show with the channel
                    // fields.
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    // Counts an ad click as smart_info_tt_news_ad_click.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    // Counts the start of ad playback as smart_info_tt_news_ad_play.
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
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
                });

        // The widget comes from DPHolder's shared factory; nothing here checks
        // DPHolder.getStartDPSdkResult before building.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(gridParams);
    }

    @Override
    public void onDestroy() {
        // The widget is released only when construction assigned it; destroy is the widget's own
        // cleanup.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press, so the host handles it.
        return false;
    }
}
