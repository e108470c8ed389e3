/*
 * Hosts a double-feed video grid from the DP widget SDK inside a container supplied by the caller,
 * and reports the grid's events to StatsAgent. The constructor stores the channel and the error
 * view, builds the widget through DPHolder with a grid listener and an ad listener, and then swaps
 * the widget's fragment into the container. Most callbacks only write a debug log. Item clicks,
 * request results, video plays, ad clicks, ad play starts and ad shows also send a stats event
 * tagged with the channel's position id, cp key, SDK channel id and name. onDestroy releases the
 * widget, and onBackPressed never claims the back key.
 */
package com.smart.system.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.stats.DataMap;
import com.smart.system.infostream.stats.StatsAgent;
import com.smart.system.infostream.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";

    /**
     * Built once in initGridWidget. Its fragment is placed in the container, and onDestroy
     * releases it.
     */
    private IDPWidget mIDPWidget;
    /**
     * The stats callbacks read this field when each event fires, not when the listener is built,
     * so it must stay non-null for as long as the widget can call back.
     */
    private ChannelBean mChannel;
    /**
     * Hidden on request start, on success and on failure alike. Nothing in this class ever makes
     * it visible.
     */
    private NewsCardPagerErrorView mErrorView;

    /**
     * The fields are assigned before initGridWidget so that the listeners it creates can reach
     * them. The widget must exist before the fragment transaction, because the transaction asks it
     * for its fragment. The container needs a view id, since the transaction finds it by that id.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;

        initGridWidget();
        // A FragmentActivity gets the support-library fragment from getFragment through its
        // support manager. Any other Activity gets the platform fragment from getFragment2 through
        // the framework manager, because the two fragment types cannot share a manager. In both
        // branches, replace removes whatever fragment already sits in the container.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost that the change may be lost on restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Puts one grid listener and one ad listener on the grid params and hands them to DPHolder.
     * The result overwrites mIDPWidget, and only the widget held there at the time is destroyed in
     * onDestroy.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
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
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // An item click sends smart_info_tt_news_item_click with the four channel
                        // fields. The map the SDK passes is written to the log but is not part of
                        // the event.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                        // A failed request also hides the error view. It then records
                        // smart_info_tt_news_req with ret "0" and reqNum "0". This is the same
                        // event name the success path uses with ret "1", so the two outcomes are
                        // told apart only by ret.
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0")
                        );
                        // This map is marked nullable and is joined by string concatenation, so a
                        // null map is logged as the text null.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hides the error view as soon as a new request begins, so whatever it
                        // showed is cleared before results arrive.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();

                        // reqNum carries the item count from CommonUtils.getListSize. For example,
                        // a response of 10 items is reported as ret "1" with reqNum 10, while a
                        // failure reports ret "0" with reqNum "0".
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(list))
                        );
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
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
                        // Each play callback sends one smart_info_tt_news_video_play event.
                        // onDPVideoContinue, onDPVideoPause, onDPVideoOver and onDPVideoCompletion
                        // are only logged, so they add nothing to the play count.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // Left empty, so report results are neither logged nor counted.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }
                }).adListener(new IDPAdListener() {
                    // Among the ad callbacks, only clicks, play starts and shows produce stats
                    // events. Ad requests, fill failures, request results and the other playback
                    // states are only logged.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click"
                                , DataMap.get().append("posId", mChannel.getPositionId())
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
                        // Counts an ad play start under smart_info_tt_news_ad_play with the same
                        // four channel fields. Pause, continue and complete for the same ad send
                        // no further events.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));

                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // The error code and message passed in are not written to the log; only
                        // the map is.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Every ad show sends one smart_info_tt_news_ad_show event, separate from
                        // the ad play event that a video ad may also send.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }
                })
        );

    }

    /**
     * Releases the widget held in mIDPWidget. The null check covers a wrapper whose widget was
     * never assigned.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false and never asks the widget whether it can handle a back step itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
