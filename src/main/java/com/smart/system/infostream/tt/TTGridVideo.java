/*
 * Builds a grid-style content widget through DPHolder and mounts its fragment into the given
 * container, with listeners that log SDK callbacks and report selected ones to StatsAgent. Unlike
 * TTDrawVideo, each stats event is assembled inline as a DataMap. Each map carries the channel's
 * position id, cp key, sdk channel id and name under posId, cpKey, sdkChannel and chName, and is
 * sent with the app context from SmartInfoStream. Events are sent for request success and failure,
 * grid item click, video play, and ad show, click and play start. Request start, success and
 * failure all hide the error view, onBackPressed always returns false, and onDestroy releases the
 * widget.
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

/**
 * Owns a single IDPWidget from construction until onDestroy.
 */
public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";

    /**
     * Supplied by the caller; each request callback hides it, and nothing in this class shows it.
     */
    NewsCardPagerErrorView mErrorView;
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    private ChannelBean mChannel;

    /**
     * The fields are set first so callbacks find them, and initGridWidget must run before the
     * transaction because the transaction reads mIDPWidget. The container needs a view id, since
     * the fragment replaces the container's contents by that id.
     */
    public TTGridVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();

        //使用场景：适用于不是继承于FragmentActivity的Activity中使用放入布局container
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // A platform Activity has no support FragmentManager, so the framework fragment from
            // getFragment2 is committed. commitAllowingStateLoss lets this succeed even after
            // state is saved, but the transaction is lost if the activity is restored.
            activity.getFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the grid widget with default params apart from the two listeners. Each anonymous
     * listener holds this wrapper and reads mChannel when a callback fires, so mChannel must be
     * non-null by then or the stats calls throw.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");

                        // Starting a request hides the error view before any content arrives.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();

                        // Success sends ret "1" and reqNum as the list size; for example, 6
                        // returned items give ret=1 and reqNum=6 under the event
                        // smart_info_tt_news_req.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_req", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                                .append("ret","1")
                                .append("reqNum",CommonUtils.getListSize(list))
                        );
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The error view is hidden on failure as well, so a failed request leaves
                        // it hidden.
                        mErrorView.setGone();
                        // Failure sends the same event name with ret "0" and reqNum "0" as
                        // strings, whatever code and msg were; those two values reach only the
                        // debug log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_req", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                                .append("ret","0")
                                .append("reqNum","0")
                        );
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);

                    }

                    // Logged only, with no stats and without the map.
                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Each grid item click sends one smart_info_tt_news_item_click event with
                        // the four channel keys; nothing from the clicked item's map is included.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_item_click", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                        );
                    }

                    // Report results are ignored entirely and are not even logged.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Only play start is reported; the pause, continue, completion and over
                        // callbacks below are logged only.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_video_play", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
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

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }


                    // Author, like and comment interactions are written to the debug log only.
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


                })
                .adListener(new IDPAdListener() {
                    // Ad request, success, failure and fill-failure callbacks are logged only; the
                    // failure log prints the map but not the code or message.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String message, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Ad show, click and play start each send their own event name with the
                        // same four channel keys.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_ad_show", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_ad_click", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"smart_info_tt_news_ad_play", DataMap.get()
                                .append("posId",mChannel.getPositionId())
                                .append("cpKey",mChannel.getCpKey())
                                .append("sdkChannel",mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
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
                }));
    }

    /**
     * Releases the widget; the null check covers the case where buildGridWidget returned null.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false without asking the widget, unlike TTDrawVideo, which returns the
     * widget's canBackPress.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
