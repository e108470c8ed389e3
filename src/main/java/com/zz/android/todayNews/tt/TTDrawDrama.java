/*
 * Hosts the SDK's draw-style short-drama feed inside a given FrameLayout and turns its events into
 * logs and stats. The constructor stores the channel and error view, builds the widget in
 * initDrawWidget from the four listener fields, then places the widget's fragment in the layout
 * with the support or platform fragment manager, depending on the activity type. The listeners
 * report plays, ad events and request results against mChannel, and the feed listener hides the
 * error view once a feed request returns. hide, show, onBackPressed and onDestroy later act on the
 * fragment and widget created here.
 */
package com.zz.android.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSecondaryPageType;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPQuizHandler;
import com.bytedance.sdk.dp.IDPWidget;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.stats.SmartInfoStatsUtils;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Overrides the TTContentWrapper hooks for visibility, back handling and destruction so that they
 * reach the SDK widget and the fragment it supplied.
 */
public class TTDrawDrama extends TTContentWrapper {

    private static final String TAG = "TTDrawDrama";

    private long mLastBackTime = -1;
    /**
     * Built once in initDrawWidget; its fragment is the one placed in the layout, and onDestroy
     * destroys it.
     */
    private IDPWidget mIDPWidget;

    /**
     * Read in initDrawWidget to pick the content type, and passed as the channel to the play, ad
     * and request stats calls made by the listeners.
     */
    private ChannelBean mChannel;
    /**
     * Error view supplied by the caller; the feed listener calls setGone on it when a feed request
     * succeeds or fails.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * At most one of mFragment1 and mFragment2 is set, depending on whether the activity is a
     * FragmentActivity; the other stays null, which is why hide and show null-check both.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;

    public TTDrawDrama(Activity activity, FrameLayout frameLayout,
                       NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Both fields are assigned before initDrawWidget, because it reads mChannel's sdk channel
        // id and the listeners it registers read mChannel and mErrorView; the listener fields
        // themselves are already set, since Java runs field initialisers before the constructor
        // body.
        this.mChannel = channel;
        this.mErrorView = errorView;
        initDrawWidget();
        // Support activities get the support fragment from getFragment, and any other activity
        // gets the platform fragment from getFragment2; either one replaces whatever the
        // FrameLayout holds, so that layout needs a valid id.
        if (activity instanceof FragmentActivity) {
            Fragment fragment = mIDPWidget.getFragment();
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(frameLayout.getId(), fragment)
                    .commitAllowingStateLoss();
            // Kept so that hide and show can change the fragment's user-visible hint;
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the transaction may then be lost on restore.
            mFragment1 = fragment;
        } else {
            android.app.Fragment fragment = mIDPWidget.getFragment2();
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(frameLayout.getId(), fragment)
                    .commitAllowingStateLoss();
            mFragment2 = fragment;
        }
    }

    /**
     * Builds the draw widget once from mChannel and the listener fields, then records an "enter"
     * tab event; it must run after mChannel is set.
     */
    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        int drawContentType;
        // Example: a channel whose sdk channel id is "only_drama" gets content type 4, and any
        // other id, null included, gets 5.
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        } else {
            drawContentType = 5;
        }
        // Drama detail pages opened from this feed get their own listener pair through
        // dramaDetailConfig, while the feed itself uses mDrawListener and mDrawAdListener.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(drawContentType) // 内容流类型
                .drawChannelType(5) // 切换剧场频道样式
                .hideChannelName(false) // 不隐藏剧场二级频道名称
                .hideDramaInfo(false) // 不隐藏跳转剧场引导
                .hideDramaEnter(false) // 不隐藏跳转剧场入口
                .dramaFree(1)
                .topDramaId(-1)
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common")
                        .freeSet(-1)
                        .lockSet(-1)
                        .listener(mDramaListener)
                        .adListener(mDramaAdListener))
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener));
        // Sent with position 1 on each widget build; later tab switches send "change" with the tab
        // position from onChannelTabChange.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }


    /**
     * Feed listener: most overrides only delegate to the default implementation or log, and the
     * ones with effects are tab change, video play and the two request outcomes.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {


        @Override
        public void onDPPageChange(int position, Map<String, Object> extraMap) {
            super.onDPPageChange(position, extraMap);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + position + ", map:" + extraMap);
        }

        @Override
        public void onChannelTabChange(int position) {
            super.onChannelTabChange(position);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + position);
            // Stats receive the raw tab position that the SDK reports.
            SmartInfoStatsUtils.drama_tab_changed("change", position);
        }

        @Override
        public void onDPReportResult(boolean isSuccess, Map<String, Object> extraMap) {
            super.onDPReportResult(isSuccess, extraMap);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + isSuccess + ", map:" + extraMap);
        }

        @Override
        public void onDPReportResult(boolean isSuccess) {
            super.onDPReportResult(isSuccess);
        }

        @Override
        public void onDPPageChange(int position) {
            super.onDPPageChange(position);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> extraMap) {
            super.onDPVideoCompletion(extraMap);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + extraMap);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> extraMap) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraMap.toString());
            // Counts a play against the channel; no field of the map is used.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }


        @Override
        public void onDPVideoPause(Map<String, Object> extraMap) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + extraMap);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> extraMap) {
            super.onDPVideoContinue(extraMap);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + extraMap);
        }

        @Override
        public void onDPSeekTo(int position, long seekToTs) {
            super.onDPSeekTo(position, seekToTs);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> extraMap) {
            super.onDPVideoOver(extraMap);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:" + extraMap);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> extraMap) {
            super.onDPClickAvatar(extraMap);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> extraMap) {
            super.onDPClickAuthorName(extraMap);
        }

        @Override
        public void onDPClickLike(boolean isLike, Map<String, Object> extraMap) {
            super.onDPClickLike(isLike, extraMap);
        }

        @Override
        public void onDPClickComment(Map<String, Object> extraMap) {
            super.onDPClickComment(extraMap);
        }

        @Override
        public void onDPClickShare(Map<String, Object> extraMap) {
            super.onDPClickShare(extraMap);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> extraMap) {
            super.onDPListDataChange(extraMap);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> extraMap) {
            super.onDPRequestStart(extraMap);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + extraMap);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
            // Reports success with the item count from CommonUtils.getListSize, then calls setGone
            // on the error view.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(dataList));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + dataList);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraMap) {
            // A failure is counted with zero items, and the error view gets setGone here as well,
            // so neither outcome leaves it visible.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraMap);
            mErrorView.setGone();
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> extraMap) {
            return super.onDPOtherView(dpSecondaryPageType, extraMap);
        }

        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public void onQuizBindData(View quizView, List<String> quizData,
                                   int videoDuration, int offset,
                                   IDPQuizHandler quizHandler, Map<String, Object> extraMap) {
            super.onQuizBindData(quizView, quizData, videoDuration, offset, quizHandler, extraMap);
        }
    };

    /**
     * Ad listener for the feed: each ad shown, clicked or started is counted against mChannel.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {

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
    };

    /**
     * Passed to the drama detail config, so ads inside detail pages are counted with the same
     * stats calls and channel as feed ads, and those stats cannot tell the two sources apart.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {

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
    };

    /**
     * Listener for drama detail pages: it reports requests and plays like the feed listener but
     * never touches mErrorView.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(dataList));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + dataList);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraMap) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraMap);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> extraMap) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraMap.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        if (mFragment1 != null) {
            mFragment1.setUserVisibleHint(false);
        }
        if (mFragment2 != null) {
            mFragment2.setUserVisibleHint(false);
        }

    }

    @Override
    public void show(boolean fromUser) {
        super.show(fromUser);
        DebugLogUtil.d(TAG, "show foreground:" + fromUser);
        if (fromUser) {
            if (mFragment1 != null) {
                mFragment1.setUserVisibleHint(true);
            }
            if (mFragment2 != null) {
                mFragment2.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handleBack = false;
        if (mIDPWidget != null && !mIDPWidget.canBackPress()) {
            handleBack = true;
        }
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBack);
        return handleBack;
    }

    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

}
