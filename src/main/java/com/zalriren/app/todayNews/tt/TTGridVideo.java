/*
 * Embeds a content SDK's grid video feed into a host activity and reports the feed's events to the
 * app's stats. The constructor records the channel and the error view, builds the widget through
 * the shared DPHolder instance with one grid listener and one ad listener, then places the
 * widget's fragment into the given container. The listeners run later, as the SDK reports events.
 * The three request callbacks hide the error view, and the two request-outcome callbacks also log
 * a request event. Item clicks, video starts, and ad shows, clicks and play starts log events
 * tagged with the channel's position id, cp key, SDK channel id and name. onDestroy releases the
 * widget.
 */
package com.zalriren.app.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.stats.DataMap;
import com.zalriren.app.todayNews.stats.StatsAgent;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {

    /**
     * Log tag for every debug line written by both listeners.
     */
    public static final String TAG = "TTGridVideo";

    /**
     * Channel whose ids and name tag every stats event. The listeners read it each time they fire,
     * so it must stay non-null for as long as the widget can call back.
     */
    private ChannelBean mChannel;
    /**
     * Error view that the request callbacks hide; nothing in this class makes it visible.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Widget built by initGridWidget. The constructor attaches its fragment, and onDestroy calls
     * its destroy.
     */
    private IDPWidget mIDPWidget;

    private long mLastBackTime = -1;

    /**
     * The fields are set before initGridWidget because the listeners created there read mChannel
     * and mErrorView. initGridWidget must run before the transaction, which dereferences
     * mIDPWidget.
     */
    public TTGridVideo(Activity activity, FrameLayout frameLayout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // Support-library activities take the widget's support fragment from getFragment(), and
        // any other activity gets getFragment2() through the platform fragment manager, since each
        // manager accepts its own Fragment class. commitAllowingStateLoss lets the replace go
        // through even after the activity has saved its state; the change is then lost if that
        // state is restored.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(frameLayout.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Only the two listeners are set on the grid params; no channel category or other option is
     * passed here.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain().listener(new IDPGridListener() {
            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClientShow");
            }
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                // Start, success and failure all hide the error view, so a request outcome never
                // leaves it showing.
                mErrorView.setGone();
                // Request event with ret "1". reqNum carries whatever CommonUtils.getListSize
                // returns for the delivered item list.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                        .append("ret", "1")
                        .append("reqNum", CommonUtils.getListSize(list))
                );
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            }

            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
                // Failure reuses the success event name and differs only by ret "0", with reqNum
                // fixed to the string "0". Reports therefore separate outcomes by ret, and the
                // code and message reach only the debug log.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                        .append("ret", "0")
                        .append("reqNum", "0")
                );
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                mErrorView.setGone();
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                // Grid item taps send only the four channel fields to stats; nothing from the
                // SDK's map is forwarded.
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // Counts a video start under the channel's fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                // Video over, pause, continue and completion are debug-logged only and never reach
                // stats.
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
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
            public void onDPClickAuthorName(Map<String, Object> map) {
                // Author, avatar, like and comment taps are debug-logged only.
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
            }

            @Override
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
            }

            // Report results are ignored entirely, not even logged.
            @Override
            public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {
            }

        }).adListener(new IDPAdListener() {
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
                // The error code and message are dropped here; only the map is logged.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                // Among the ad callbacks, only show, click and play start send stats events, each
                // tagged with the same four channel fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                // Ad play continue, pause, completion and fill failure are debug-logged only.
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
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

    @Override
    public void onDestroy() {
        // The null check covers a widget that was never built. The field is not cleared after
        // destroy.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always false; the widget's state is not consulted.
        return false;
    }
}
