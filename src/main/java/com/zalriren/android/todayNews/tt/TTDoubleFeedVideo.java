/*
 * Embeds a DP double-feed grid widget in a host container and reports its events to stats. The
 * constructor builds the widget with a grid listener and an ad listener through DPHolder. It then
 * places the widget's fragment in parentView, using the support or the framework fragment manager
 * depending on the activity type. The request callbacks hide the error view and, with item click,
 * video play and three ad callbacks, send StatsAgent events tagged with the channel's position id,
 * cp key, SDK channel id and name; the other callbacks only log. onDestroy releases the widget,
 * and back presses are left to the host.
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

/**
 * parentView must have a view id, because the fragment transaction uses that id as its container.
 */
public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";

    /**
     * Set in the constructor before the fragment transaction reads it; it is not cleared after
     * destroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Supplies the four dimensions attached to every stats event, so it must be non-null whenever
     * a callback fires.
     */
    private ChannelBean mChannel;
    /**
     * Hidden at request start, success and failure, and never shown by this class.
     */
    private NewsCardPagerErrorView mErrorView;

    public TTDoubleFeedVideo(Activity ctx, FrameLayout parentView, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which reads mIDPWidget to get the fragment.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment(); a plain Activity gets
        // the framework fragment from getFragment2() through the framework manager.
        // commitAllowingStateLoss still commits after the activity's state has been saved, but the
        // change may be lost if that state is later restored.
        if (ctx instanceof FragmentActivity) {
            ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction().replace(parentView.getId(),
                    mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // replace removes any fragment already in the container before adding the widget's
            // fragment.
            ctx.getFragmentManager().beginTransaction().replace(parentView.getId(),
                    mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initGridWidget() {
        DPWidgetGridParams gridParams = DPWidgetGridParams.obtain();
        // Both listeners are set on the params before the widget is built from them.
        gridParams.listener(getGridListener());
        gridParams.adListener(getAdListener());
        // DPHolder forwards this to DPSdk.factory().createDoubleFeed.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(gridParams);
    }

    private IDPGridListener getGridListener() {
        return new IDPGridListener() {
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                // A successful request records ret "1" and reqNum as the list size from
                // CommonUtils.getListSize, so six items give reqNum 6.
                mErrorView.setGone();
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(data)));
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
            }

            @Override
            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                // A failed request also hides the error view, and records ret "0" with reqNum
                // given as the string "0".
                mErrorView.setGone();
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
                // Hides the error view as soon as a request starts, before its result is known.
                mErrorView.setGone();
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                // This and the other callbacks without stats only log the map the SDK passes in.
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                // An item click sends the four channel fields with no result or count.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
            }

            @Override
            public void onDPReportResult(boolean issuccess, Map<String, Object> map) {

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
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // Each video play start sends a play event with the four channel fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));

            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                // Only logs; the map may be null here and is not printed.
                DebugLogUtil.d(TAG, "onDPClientShow");
            }
        };
    }

    private IDPAdListener getAdListener() {
        // Only show, click and play start send stats events; the other ad callbacks only log.
        return new IDPAdListener() {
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
                // Logs only the map; the error code and message are not printed.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                // Counts one ad impression per show callback.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                // Counts one ad click per callback.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                // Counts one ad play per play-start callback; pause, continue and complete only
                // log.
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
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
            }
        };
    }

    @Override
    public void onDestroy() {
        // Releases the widget if one was built; the fragment is not removed here.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always false, so the back press is left to the host.
        return false;
    }
}
