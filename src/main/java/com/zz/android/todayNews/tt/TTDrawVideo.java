/*
 * Hosts the SDK's draw video feed in a given FrameLayout and turns its callbacks into logs and
 * stats. The constructor saves the channel and error view, builds the widget through DPHolder with
 * inline feed and ad listeners, then places the widget's fragment in the layout with the support
 * or platform fragment manager, depending on the activity type. The feed listener hides the error
 * view when a request starts, succeeds or fails, and counts plays and request results against the
 * channel. The ad listener counts shows, clicks and play starts. Back presses and destruction are
 * forwarded to the widget.
 */
package com.zz.android.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.stats.SmartInfoStatsUtils;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Keeps no reference to the fragment it adds and does not override hide or show, so those calls go
 * to TTContentWrapper's own implementations.
 */
public class TTDrawVideo extends TTContentWrapper {

    private static final String TAG = "TTDrawVideo";

    private long mLastBackTime = -1;
    /**
     * Built in initDrawWidget and used for the fragment, back handling and destruction.
     */
    private IDPWidget mIDPWidget;

    /**
     * Read by the listener callbacks as the channel for each stats call they make.
     */
    private ChannelBean mChannel;
    NewsCardPagerErrorView mErrorView;

    public TTDrawVideo(Activity activity, FrameLayout frameLayout,
                       NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Assigned before initDrawWidget because the inline listeners it creates read both fields
        // whenever their callbacks fire.
        this.mChannel = channel;
        this.mErrorView = errorView;
        initDrawWidget();
        // FragmentActivity hosts get the support fragment from getFragment, and others get the
        // platform fragment from getFragment2; either one replaces the FrameLayout's content by
        // its id, and commitAllowingStateLoss does not throw if the activity state is already
        // saved.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(frameLayout.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(frameLayout.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Builds the widget through DPHolder's buildDrawWidget with adOffset 0, hideClose(false, null)
     * and two anonymous listeners that read this wrapper's fields.
     */
    private void initDrawWidget() {
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPPageChange(int position) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> extraMap) {
                        // This overload returns early on a null map, so only non-null maps are
                        // logged.
                        if (extraMap == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraMap.toString());
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // The error view gets setGone as soon as a request begins, and again on
                        // success or failure.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // Hides the error view first, then counts the success with the list size
                        // from CommonUtils.getListSize.
                        mErrorView.setGone();
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraMap) {
                        // Failures are counted with zero items and also end with the error view
                        // hidden.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraMap);
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSuccess) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuccess);
                    }

                    @Override
                    public void onDPReportResult(boolean isSuccess, Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuccess + ", map = " + extraMap.toString());
                    }
                })
                .adListener(new IDPAdListener() {
                    // The request, fill and pause, continue and complete ad callbacks only log;
                    // stats are recorded only for show, click and play start.
                    @Override
                    public void onDPAdRequest(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + extraMap.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + extraMap.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + extraMap.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extraMap.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + extraMap.toString());
                    }
                }));
    }


    @Override
    public boolean onBackPressed() {
        return mIDPWidget != null
                && mIDPWidget.canBackPress();
    }


    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

}
