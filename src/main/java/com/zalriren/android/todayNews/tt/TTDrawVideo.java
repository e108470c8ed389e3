/*
 * Builds a content SDK draw widget for one channel and commits its fragment into a given
 * container, logging playback, interaction and ad events and reporting plays, requests and some ad
 * events to channel statistics. The constructor stores the channel and error view, builds the
 * widget through DPHolder with inline listeners, then picks the support or platform fragment by
 * activity type without keeping a reference to it. The error view is hidden when a request starts
 * and again when it succeeds or fails. Back handling returns the widget's own answer, and
 * onDestroy releases it.
 */
package com.zalriren.android.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.stats.SmartInfoStatsUtils;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    /**
     * Built by initDrawWidget through DPHolder rather than directly from the SDK factory.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1L;
    /**
     * Hidden by the draw listener at request start, success and failure.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Channel that keys every statistics call made by the inline listeners.
     */
    private ChannelBean mChannel;

    /**
     * mChannel and mErrorView are assigned before initDrawWidget because the inline listeners read
     * them, and the widget must exist before its fragment is fetched.
     */
    public TTDrawVideo(Activity activity, FrameLayout flFragment, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        // Support fragment for a FragmentActivity, platform fragment otherwise. Neither fragment
        // is stored, so this class does not change its visible hint later.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(flFragment.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(flFragment.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The params keep the close control (hideClose false) and set no content type or channel
     * options. Everything else is listener wiring.
     */
    private void initDrawWidget() {
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPPageChange(int position) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    // Only plays reach statistics among the playback events; pause, continue,
                    // completion and over are only logged.
                    public void onDPVideoPlay(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + videoData.toString());
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    public void onDPVideoPause(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + videoData.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + videoData.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + videoData.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + videoData.toString());
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // Hiding the error view as soon as a request starts means it is already gone
                    // while content loads.
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    // Hides the error view, then records success with the item count from
                    // CommonUtils.getListSize.
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    // Records zero items for a failure and hides the error view, as in the success
                    // case.
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPPageChange(int i, Map<String, Object> map) {
                        // A null map ends the callback early, so the log line below never calls
                        // toString on null.
                        if (map == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + i + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + videoData.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + videoData.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + videoData.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> videoData) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + videoData.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }
                })
                .adListener(new IDPAdListener() {

                    // Only click, show and play start update statistics. The other ad callbacks
                    // (request, request success and failure, fill failure, completion, continue
                    // and pause) are only logged.
                    public void onDPAdRequest(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + adData.toString());
                    }

                    public void onDPAdRequestSuccess(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + adData.toString());
                    }

                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + adData.toString());
                    }

                    public void onDPAdFillFail(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + adData.toString());
                    }

                    public void onDPAdPlayComplete(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + adData.toString());
                    }

                    public void onDPAdClicked(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + adData.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }

                    public void onDPAdShow(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + adData.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }

                    public void onDPAdPlayStart(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + adData.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                    }

                    public void onDPAdPlayContinue(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + adData.toString());
                    }

                    public void onDPAdPlayPause(Map<String, Object> adData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + adData.toString());
                    }
                });
        // DPHolder builds the widget from the finished params, which carry both inline listeners.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(drawParams);
    }

    /**
     * Returns the widget's own canBackPress() result, or false when no widget was built.
     */
    @Override
    public boolean onBackPressed() {
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    /**
     * Releases the widget; the fragment committed in the constructor is not removed here.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
