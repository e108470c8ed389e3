/*
 * Embeds the content SDK's short-drama draw feed into a host container and reports its events to
 * SmartInfoStatsUtils, tagged with one channel. The constructor stores the channel and the error
 * view, builds the widget in initDrawWidget, then puts the widget's fragment into the container
 * through whichever fragment manager the activity offers. Four listener fields serve the widget:
 * one for the feed, one for feed ads, one for drama detail playback and one for detail ads. hide,
 * show, onBackPressed and onDestroy then pass lifecycle changes on to the stored fragment and
 * widget.
 */
package com.zalriren.app.todayNews.tt;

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
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {

    private static final String TAG = "TTDrawDrama";

    /**
     * Feed request callbacks hide this view after both success and failure.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Set only when the host is a FragmentActivity, and mFragment2 only otherwise, so one of the
     * two always stays null; hide and show therefore null-check both.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Must be non-null before initDrawWidget runs, because that method reads its SDK channel id;
     * every stats call in the listeners also passes it.
     */
    private ChannelBean mChannel;

    public TTDrawDrama(Activity context, FrameLayout widgetContainer, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Both assignments must come before initDrawWidget, since the widget is built there and
        // its callbacks read mChannel and mErrorView.
        mChannel = channel;
        mErrorView = errorView;

        // The listener fields are instance initializers, which Java runs before the constructor
        // body, so they are already non-null when initDrawWidget hands them to the SDK.
        initDrawWidget();

        // A FragmentActivity gets the widget's support fragment through getSupportFragmentManager;
        // any other Activity gets getFragment2 through the platform FragmentManager.
        if (context instanceof FragmentActivity) {
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, instead of throwing, at the cost of the transaction not being
            // restored later.
            mFragment1 = mIDPWidget.getFragment();
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(widgetContainer.getId(), mFragment1).commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            context.getFragmentManager().beginTransaction().replace(widgetContainer.getId(), mFragment2).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");

        // Chooses the content type from the channel id. A channel id of "only_drama" gives 4, and
        // any other id, including null, gives 5, because "only_drama".equals(null) is false.
        int drawContentType = 5;
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        }

        // The drama detail config nests its own listener and ad listener, so plays and ads inside
        // a drama's detail page report through mDramaListener and mDramaAdListener, not the feed
        // listeners.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                        .adOffset(0)
                                .drawContentType(drawContentType)
                                .drawChannelType(5)
                                .hideChannelName(false)
                                        .hideDramaInfo(false)
                                                .hideDramaEnter(false)
                                                        .dramaFree(1)
                                                                .topDramaId(-1)
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common")
                        .freeSet(-1)
                        .lockSet(-1)
                        .listener(mDramaListener)
                        .adListener(mDramaAdListener)
                )
                .hideClose(true, null)
                        .listener(mDrawListener)
                        .adListener(mDrawAdListener)
        );


        // Sends the "enter" event with a fixed 1 each time a widget is built, which happens once
        // per instance, from the constructor.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Most overrides only call super. Real work happens on play, on request success or failure,
     * and on tab change, with logging for page, report, video and refresh events.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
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
        public void onDPClickLike(boolean b, Map<String, Object> map) {
            super.onDPClickLike(b, map);
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            super.onDPClickShare(map);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + i + ", map:" + map);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + b + ", map:" + map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + map);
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
        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());

            // Each feed play is counted for mChannel. Drama detail plays go to the same stat
            // through mDramaListener, so the two cannot be told apart.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);

        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + map);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // Reports success with the number of items returned, then hides the error view.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();

        }

        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            // A failure is reported with an item count of 0, and the error view is hidden here as
            // well.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            mErrorView.setGone();
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int i1, IDPQuizHandler idpQuizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, list, i, i1, idpQuizHandler, map);
        }

        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> map) {
            return super.onDPOtherView(dpSecondaryPageType, map);
        }

        @Override
        public void onDPSeekTo(int i, long l) {
            super.onDPSeekTo(i, l);
        }

        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            // Reports the SDK's tab index i as a "change", unlike the fixed 1 sent on entry.
            SmartInfoStatsUtils.drama_tab_changed("change", i);

        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }
    };

    /**
     * Ad events from the feed. It has the same body as mDramaAdListener, so feed and detail ads
     * add to the same show, click and play counters.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {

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

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };
    /**
     * Ad events from the drama detail page, set through DPDramaDetailConfig.adListener.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {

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

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };
    /**
     * Detail page listener. Unlike mDrawListener, it reports plays and request results without
     * touching the error view.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPVideoPlay(Map<String, Object> amap) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + amap.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);

        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
        }

        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
        }
    };

    /**
     * After the superclass runs, this clears the visible hint on whichever fragment exists, so the
     * embedded feed is told it is no longer on screen.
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
     * Sets the visible hint back to true only when foreground is true. With false, the fragment's
     * hint is left as it was.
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
     * Returns true only when a widget exists and cannot handle the back press itself. For example,
     * a null widget gives false, canBackPress true gives false, and canBackPress false gives true.
     */
    @Override
    public boolean onBackPressed() {
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    /**
     * Releases the widget's SDK resources; the reference itself is kept.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
