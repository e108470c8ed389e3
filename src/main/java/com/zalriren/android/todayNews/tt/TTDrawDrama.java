/*
 * Builds a content SDK draw widget for one channel, places its fragment in a given container, and
 * sends the widget's playback, request, tab and ad callbacks to debug logs and channel statistics.
 * The constructor stores the channel and error view, builds the widget through initDrawWidget,
 * then commits the widget's support or platform fragment based on the activity type, keeping a
 * reference to whichever one it used. Four listener fields, two for the feed and two for the drama
 * detail config, are wired into the params before the widget exists. hide and show set the kept
 * fragment's user-visible hint, and onDestroy releases the widget.
 */
package com.zalriren.android.todayNews.tt;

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
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.stats.SmartInfoStatsUtils;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * 推荐 微剧.
 */
public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    /**
     * Set by initDrawWidget during construction; the fragment attachment, back handling and
     * destroy all go through this widget.
     */
    private IDPWidget mIDPWidget;
    /**
     * Support fragment, set only when the hosting activity is a FragmentActivity; otherwise it
     * stays null.
     */
    Fragment mFragment1;
    /**
     * Platform fragment, set only when the activity is not a FragmentActivity, so at most one of
     * the two fragment fields is non-null.
     */
    android.app.Fragment mFragment2;
    private long mLastBackTime = -1L;
    /**
     * Hidden by the feed listener once a request finishes, whether it succeeded or failed.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Channel that picks the content type and keys every statistics call made by the listeners.
     */
    private ChannelBean mChannel;

    /**
     * Order matters: mChannel must be assigned before initDrawWidget reads its SDK channel id, and
     * the widget must exist before its fragment is requested. The listener fields are already set
     * at this point, because Java runs field initializers before the constructor body.
     */
    public TTDrawDrama(Activity activity, FrameLayout flFragment, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        // A FragmentActivity gets the support fragment through its support manager, and any other
        // activity gets the platform fragment. commitAllowingStateLoss lets the replace go through
        // even after the activity has saved its state, at the cost of the change being lost on
        // restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(flFragment.getId(), mFragment1 = mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(flFragment.getId(), mFragment2 = mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Assembles the draw params with the four listener fields, creates the widget through the SDK
     * factory and records a tab-enter statistic; called once, from the constructor.
     */
    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // Channel id "only_drama" selects content type 4. Any other id selects 5, including null,
        // because equals called on the literal returns false for a null argument.
        int drawContentType = "only_drama".equals(mChannel.getSdkChannelId()) ? 4 : 5;
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(drawContentType)
                // 顶部 Tab 切换样式
                .drawChannelType(5)
                // 是否隐藏顶部 Tab 栏
                .hideChannelName(false)
                .hideDramaInfo(false)
                .hideDramaEnter(false)
                .dramaFree(1)
                .topDramaId(-1L)
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common")
                        .freeSet(-1)
                        .lockSet(-1)
                        .listener(mDramaListener)
                        .adListener(mDramaAdListener))
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener);
        mIDPWidget = DPSdk.factory().createDraw(drawParams);

        // Each widget build logs one "enter" event with tab 1; later tab switches are reported
        // from onChannelTabChange.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Feed callbacks. Most overrides only pass to the default implementation or log. Video plays,
     * tab changes and request results also update channel statistics.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        public void onDPVideoPlay(Map<String, Object> videoData) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + videoData.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onQuizBindData(View quizView, List<String> contentData, int quizStatus, int answerTime, IDPQuizHandler quizHandler, Map<String, Object> videoData) {
            super.onQuizBindData(quizView, contentData, quizStatus, answerTime, quizHandler, videoData);
        }

        @Override
        public View onCreateQuizView(ViewGroup container) {
            return super.onCreateQuizView(container);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> videoData) {
            super.onDPVideoOver(videoData);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:" + videoData);
        }

        public void onDPVideoPause(Map<String, Object> videoData) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + videoData);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> videoData) {
            super.onDPVideoContinue(videoData);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + videoData);
        }

        @Override
        public void onDPSeekTo(int position, long duration) {
            super.onDPSeekTo(position, duration);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> videoData) {
            super.onDPVideoCompletion(videoData);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + videoData);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> videoData) {
            super.onDPPageChange(position, videoData);
            DebugLogUtil.d(TAG, "onDPPageChange" + " i:" + position + ", map:" + videoData);
        }

        @Override
        public void onDPPageChange(int position) {
            super.onDPPageChange(position);
        }

        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange" + "  i:" + i);
            // Reports the new tab index under the "change" event, pairing with the "enter" event
            // sent when the widget was built.
            SmartInfoStatsUtils.drama_tab_changed("change", i);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> videoData) {
            super.onDPClickAvatar(videoData);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> videoData) {
            super.onDPClickAuthorName(videoData);
        }

        @Override
        public void onDPClickLike(boolean b, Map<String, Object> videoData) {
            super.onDPClickLike(b, videoData);
        }

        @Override
        public void onDPClickComment(Map<String, Object> videoData) {
            super.onDPClickComment(videoData);
        }

        @Override
        public void onDPClickShare(Map<String, Object> videoData) {
            super.onDPClickShare(videoData);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType secondaryPageType, Map<String, Object> videoData) {
            return super.onDPOtherView(secondaryPageType, videoData);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> videoData) {
            super.onDPReportResult(b, videoData);
            DebugLogUtil.d(TAG, "onDPReportResult" + " b:" + b + ", map:" + videoData);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> videoData) {
            super.onDPListDataChange(videoData);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + map);
        }


        // Counts the returned items with CommonUtils.getListSize for the success statistic, then
        // hides the error view once content has arrived.
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        // A failure is recorded with zero items, and the error view is hidden here just as on
        // success.
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            mErrorView.setGone();
        }

        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }
    };


    /**
     * Feed ad callbacks: click, show and play start each log the ad data and update the matching
     * per-channel ad statistic.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {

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

    };

    /**
     * Attached to the drama detail config rather than the feed, yet it reports requests and plays
     * to the same channel statistics, so detail-page activity is counted together with feed
     * activity. Unlike the feed listener, it leaves the error view alone.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {

        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
        }

        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
        }

        public void onDPVideoPlay(Map<String, Object> videoData) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + videoData.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };

    /**
     * Ad listener for the drama detail config. It updates the same statistics as mDrawAdListener,
     * so feed ads and detail ads are counted together under one channel.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {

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

    };

    /**
     * After the base class hides the wrapper, this marks whichever fragment was attached as not
     * visible to the user.
     */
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

    /**
     * The visible hint is raised only when foreground is true. With foreground false the hint
     * keeps its current value, for example false after hide.
     */
    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        DebugLogUtil.d(TAG, "show foreground:" + foreground);
        if (foreground) {
            if (mFragment1 != null) {
                mFragment1.setUserVisibleHint(true);
            }
            if (mFragment2 != null) {
                mFragment2.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Returns true only when the widget exists and its canBackPress() reports false. For example,
     * canBackPress() true gives false here, and a null widget also gives false.
     */
    @Override
    public boolean onBackPressed() {
        boolean canHandleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", canHandleBackPress);
        return canHandleBackPress;
    }

    /**
     * Releases the widget; the attached fragment is not removed from its container here.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
