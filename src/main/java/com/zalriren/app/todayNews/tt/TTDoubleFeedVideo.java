/*
 * Builds a double-feed grid widget for one channel through DPHolder and puts the widget's fragment
 * into a given container. Request results, video plays, item clicks, ad shows, ad play starts and
 * ad clicks are sent to StatsAgent, each tagged with the channel's position id, cp key, SDK
 * channel id and name. All other widget and ad callbacks only log. The constructor does all the
 * setup, onDestroy releases the widget, and back presses are never consumed.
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

public class TTDoubleFeedVideo extends TTContentWrapper {
    public final static String TAG = "TTDoubleFeedVideo";
    /**
     * Set by initGridWidget; the constructor's fragment transaction reads it right after.
     */
    private IDPWidget mIDPWidget;
    /**
     * Hidden on request start, success and failure; nothing in this class shows it.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Supplies the ids that tag every stats event sent here.
     */
    private ChannelBean mChannel;

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the widget if one was built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    public TTDoubleFeedVideo(Activity activity, FrameLayout layoutId,
                             NewsCardPagerErrorView errorView, ChannelBean channel) {
        super();
        // The channel and error view are assigned before initGridWidget, because the listener
        // callbacks it registers read both fields.
        mChannel = channel;
        mErrorView = errorView;

        initGridWidget();
        // A support FragmentActivity receives getFragment() through the support manager; any other
        // activity receives getFragment2() through the framework manager. replace swaps out
        // whatever fragment the container holds. commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(layoutId.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(layoutId.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initGridWidget() {
        // Parameters are obtained first, then the grid listener and ad listener are attached, and
        // finally the widget is built from them.
        DPWidgetGridParams params = DPWidgetGridParams.obtain();
        params.listener(new IDPGridListener() {
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> dramaList) {
                mErrorView.setGone();
                // The success and failure reports share one event name and are told apart by ret.
                // On success reqNum is the list size; for example, 8 returned items give reqNum 8.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(dramaList))
                );
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + dramaList);
            }

            @Override
            public void onDPRequestFail(int errorCode, String errorMsg, @Nullable final Map<String, Object> extraInfo) {
                mErrorView.setGone();
                // On failure ret is "0" and reqNum is the string "0". The error code and message
                // go only to the log.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0")
                );
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errorCode + ", msg = " + errorMsg + ", map = " + extraInfo);
            }

            @Override
            public void onDPRequestStart(@Nullable final Map<String, Object> extraInfo) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // The error view is hidden as soon as a request begins.
                mErrorView.setGone();
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + dramaInfo.toString());
                // Counts each play using only the channel fields; the drama info is just logged.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPVideoPause(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPVideoPause map = " + dramaInfo.toString());
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + dramaInfo.toString());
            }

            @Override
            public void onDPVideoOver(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + dramaInfo.toString());
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + dramaInfo.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + dramaInfo.toString());
            }

            @Override
            public void onDPClickLike(boolean like, Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + dramaInfo.toString());
            }

            // Report results are ignored.
            @Override
            public void onDPReportResult(boolean success, Map<String, Object> map) {
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + dramaInfo.toString());
            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + dramaInfo.toString());
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + dramaInfo.toString());
                // Counts each grid item click with the channel fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> dramaInfo) {
                DebugLogUtil.d(TAG, "onDPClientShow");
            }
        }).adListener(new IDPAdListener() {
            // Of the ad callbacks, only show, play start and click are counted; the others only
            // log.
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
            }

            @Override
            public void onDPAdRequestFail(int errorCode, String errorMsg, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                // Counts each ad impression.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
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
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                // Counts ad play starts; pause, continue and completion are not counted.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                // Counts each ad click with the same channel fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        });
        // The built widget is kept in the field, because both the constructor's fragment
        // transaction and onDestroy depend on it.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(params);
    }
}
