/*
 * Embeds a content SDK's single-tab news feed for one channel into a host activity and reports the
 * feed's events to the app's stats. The constructor stores the channel and builds the widget
 * through the shared DPHolder instance. The widget uses the channel's SDK channel id as its
 * category, a refresh animation, a news listener and an ad listener. The constructor then places
 * the widget's fragment in the given container. Request callbacks hide the error view, and success
 * and failure also log a request event. Item clicks, video starts, and ad shows, clicks and play
 * starts log events tagged with the channel's ids and name, and onDestroy releases the widget.
 */
package com.zalriren.app.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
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

public class TTNews extends TTContentWrapper {

    /**
     * Log tag for this class's debug lines. Its text differs from the class name, so log filters
     * must use this string.
     */
    private static final String TAG = "CsjNewsContent";

    /**
     * Hidden by every request callback. It is assigned only after initNewsWidget runs; this works
     * because the listeners read the field when they fire, not when they are created.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Read once while building, for channelCategory, and again inside every stats call.
     */
    private ChannelBean mChannel;
    /**
     * Widget whose fragment the constructor attaches and whose destroy onDestroy calls.
     */
    private IDPWidget mIDPWidget;

    /**
     * Order matters here. mChannel must be set before initNewsWidget, which calls
     * mChannel.getSdkChannelId() while building the params, and the transaction needs mIDPWidget
     * already built. mErrorView is set after building, so it has to be in place before the first
     * request callback arrives.
     */
    public TTNews(Activity activity, FrameLayout frameLayout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        super();
        mChannel = channel;
        initNewsWidget();
        mErrorView = errorView;
        // Support-library activities take the support fragment from getFragment(), and other
        // activities take the platform fragment from getFragment2(). commitAllowingStateLoss
        // commits even after state has been saved, accepting that the change is lost if that state
        // is restored.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(frameLayout.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initNewsWidget() {
        // Builds a one-tab news widget. channelCategory selects the SDK feed from the channel's
        // SDK channel id, and showRefreshAnim(true) enables the refresh animation. A null mChannel
        // throws a NullPointerException right here, before any listener exists.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(
                DPWidgetNewsParams.obtain()
                        .showRefreshAnim(true)
                        .channelCategory(mChannel.getSdkChannelId())
                        .listener(new IDPNewsListener() {
                            //头条点击
                            @Override
                            public void onDPNewsItemClick(Map<String, Object> extra) {
                                // The whole extra map goes to the debug log, but stats receive
                                // only the channel fields.
                                DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + extra.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPNewsLike(@Nullable Map<String, Object> extra, @Nullable IDPNativeData DPNativeData) {
                                // Like and favor may pass null for both arguments. String
                                // concatenation prints "null" instead of throwing.
                                DebugLogUtil.d(TAG, "onDPNewsLike data = " + DPNativeData);
                            }

                            @Override
                            public void onDPNewsFavor(@Nullable Map<String, Object> extra, @Nullable IDPNativeData DPNativeData) {
                                DebugLogUtil.d(TAG, "onDPNewsFavor data = " + DPNativeData);
                            }

                            @Override
                            public void onDPNewsScrollTop(@Nullable Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                            }

                            @Override
                            public void onDPNewsDetailEnter(Map<String, Object> extra) {
                                // Entering or leaving a detail page is debug-logged only and sends
                                // no stats.
                                DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + extra.toString());
                            }

                            @Override
                            public void onDPNewsDetailExit(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + extra.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extra.toString());
                                // Counts a video start. Continue, pause and over below are
                                // debug-logged only.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + extra.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + extra.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + extra.toString());
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                // Refresh completion does not touch the error view; only the three
                                // request callbacks do.
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                                // Hides the error view, then logs the request event with ret "1"
                                // and with reqNum taken from CommonUtils.getListSize(data).
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(data))
                                );
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
                            }

                            @Override
                            public void onDPRequestFail(int code, String message, @Nullable Map<String, Object> extra) {
                                // Failure uses the same event name as success but with ret "0" and
                                // reqNum "0" as strings, so reports tell outcomes apart by ret.
                                // The code and message go only to the debug log.
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0")
                                );
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + message + ", map = " + extra);
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                // The error view is also hidden at request start, so it stays gone
                                // throughout each request whatever its outcome.
                                mErrorView.setGone();
                            }
                        })
                        .adListener(new IDPAdListener() {
                            //信息流广告
                            @Override
                            public void onDPAdRequest(Map<String, Object> extra) {
                                // Ad extras are concatenated rather than passed to toString(), so
                                // a null map logs as "null" instead of throwing.
                                DebugLogUtil.d(TAG, "onDPAdRequest map = " + extra);
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extra);
                            }

                            @Override
                            public void onDPAdRequestFail(int code, String message, Map<String, Object> extra) {
                                // The message parameter is not logged; only the map and the code
                                // are.
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + extra + ", i:" + code);
                            }

                            @Override
                            public void onDPAdShow(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + extra);
                                // Ad show, click and play start are the only ad callbacks that
                                // reach stats, each with the same four channel fields.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPAdClicked(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + extra);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPAdPlayStart(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extra);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> extra) {
                                // Ad play continue, pause, completion and fill failure are
                                // debug-logged only.
                                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + extra);
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + extra);
                            }

                            @Override
                            public void onDPAdPlayComplete(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + extra);
                            }

                            @Override
                            public void onDPAdFillFail(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + extra);
                            }
                        })
        );
    }


    @Override
    public void onDestroy() {
        // Skips destroy when the widget is null. The field is not cleared afterwards.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always false; the widget's state is not checked.
        return false;
    }
}
