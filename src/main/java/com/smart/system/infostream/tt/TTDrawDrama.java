/*
 * Hosts a drama and short-video feed built with DPSdk.factory().createDraw inside a container
 * supplied by the caller, and forwards visibility, back-key and lifecycle calls to the widget. The
 * constructor stores the channel and the error view, then builds the widget. It passes a draw
 * listener, a draw ad listener, and a drama-detail config that carries its own drama listener and
 * ad listener. It then places the fragment type that matches the activity into the container and
 * keeps a reference to it. hide and show change that fragment's user-visible hint, request, play
 * and ad callbacks report through SmartInfoStatsUtils keyed by mChannel, and onDestroy releases
 * the widget.
 */
package com.smart.system.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;
import com.smart.system.infostream.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {

    private static final String TAG = "TTDrawDrama";

    private IDPWidget mIDPWidget;
    private ChannelBean mChannel;
    /**
     * Exactly one of mFragment1 and mFragment2 is set in the constructor, depending on whether the
     * activity is a FragmentActivity. hide and show act on whichever one is non-null.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;

    /**
     * Hidden by the draw listener on request success and on failure. The drama listener never
     * touches it.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * mChannel must be set before initDrawWidget, which reads the channel's SDK channel id at once
     * and would throw on a null channel. The listener fields passed to the builder are declared
     * further down, but Java runs field initializers before the constructor body, so they are
     * already assigned by the time this runs.
     */
    public TTDrawDrama(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;

        initDrawWidget();
        // The same split as in the grid wrapper applies here: a support fragment through the
        // support manager, otherwise the platform fragment. The fragment is kept in a field so
        // that hide and show can reach it later.
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            mFragment1 = mIDPWidget.getFragment();
            fm.beginTransaction()
                    .replace(container.getId(), mFragment1)
                    .commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            mFragment2 = mIDPWidget.getFragment2();
            fm.beginTransaction()
                    .replace(container.getId(), mFragment2)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Runs the base hide first, then clears the user-visible hint on the hosted fragment.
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
     * The hint is raised only when foreground is true. show(false) still runs the base show but
     * leaves the fragment's hint as it was, for example still false after an earlier hide.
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

    private long mLastBackTime = -1;

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The content type defaults to 5 and drops to 4 only when the SDK channel id is exactly
        // "only_drama". Any other id, including null, keeps 5, because equals is called on the
        // literal and not on the id.
        int drawContentType = 5;
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        }
        // The drama-detail config receives mDramaListener and mDramaAdListener, so requests, plays
        // and ads on the detail page are counted with the same stats calls as the feed itself.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0) // 第三方广告 cell 的偏移
                .drawContentType(drawContentType) // 微头条或短剧：全部数据、只看短剧、只看微头条
                .drawChannelType(5) // 频道
                .hideChannelName(false) // 是否隐藏频道名
                .hideDramaInfo(false) // 是否隐藏短剧简介
                .hideDramaEnter(false) // 是否隐藏短剧按钮
                .dramaFree(1)// 短剧免费集数
                .topDramaId(-1L)
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common")
                        .freeSet(-1)
                        .lockSet(-1)
                        .listener(mDramaListener)
                        .adListener(mDramaAdListener))
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener)
        );
        // Sends drama_tab_changed "enter" with tab value 1 once for each widget built. Later tab
        // switches are reported from onChannelTabChange.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Many overrides here only call super or add a debug line. The ones that record data are
     * request success and failure, video play and channel tab change.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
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
        public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
            super.onDPRequestStart(extraInfo);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + extraInfo);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> data) {
            // A successful request records the item count from CommonUtils.getListSize and then
            // hides the error view.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            // A failure is recorded as unsuccessful with a count of 0, and the error view is
            // hidden here as well.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraInfo);
            mErrorView.setGone();
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            // One play stat is sent per onDPVideoPlay. Pause, continue, over and completion are
            // only logged.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPSeekTo(int position, long duration) {
            super.onDPSeekTo(position, duration);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + map);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:" + map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + map);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
        }

        @Override
        public void onDPClickLike(boolean like, Map<String, Object> map) {
            super.onDPClickLike(like, map);
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            super.onDPClickShare(map);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> map) {
            super.onDPPageChange(position, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + position + ", map:" + map);
        }

        @Override
        public void onDPReportResult(boolean isSuccess) {
            super.onDPReportResult(isSuccess);
        }

        @Override
        public void onDPReportResult(boolean isSuccess, Map<String, Object> data) {
            super.onDPReportResult(isSuccess, data);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + isSuccess + ", map:" + data);
        }

        @Override
        public void onChannelTabChange(int channelTabType) {
            super.onChannelTabChange(channelTabType);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + channelTabType);
            // Each tab switch records drama_tab_changed "change" with the new tab type, next to
            // the single "enter" event sent with 1 at build time.
            SmartInfoStatsUtils.drama_tab_changed("change", channelTabType);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public View onCreateQuizView(ViewGroup parent) {
            return super.onCreateQuizView(parent);
        }

        @Override
        public void onQuizBindData(View view, List<String> answerList, int answer, int position, IDPQuizHandler quizHandler, Map<String, Object> extra) {
            super.onQuizBindData(view, answerList, answer, position, quizHandler,extra);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType type, Map<String, Object> extra) {
            return super.onDPOtherView(type, extra);
        }


        // List 更新，回传当前列表的所有 Item 数据
        @Override
        public void onDPListDataChange(Map<String, Object> params) {
            super.onDPListDataChange(params);
        }

    };

    /**
     * The feed's ad listener. Each ad show, play start and click sends one stat for mChannel, and
     * all other ad callbacks fall through to the interface defaults.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }
    };

    /**
     * The ad listener for the drama detail page. Its bodies match mDrawAdListener, so ads on the
     * detail page are counted under the same channel and the same events as ads in the feed.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }
    };


    /**
     * The drama detail listener. It records request results and plays the same way as
     * mDrawListener but does not hide the error view.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> data) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraInfo);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };

    /**
     * Returns true only when the widget exists and canBackPress reports false, and returns false
     * when there is no widget. For example, canBackPress true gives false, and canBackPress false
     * gives true.
     */
    @Override
    public boolean onBackPressed() {
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    /**
     * Releases the widget. The fragment references stay in their fields after this call.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
