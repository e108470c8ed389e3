/*
 * Builds one DPSdk draw widget for a channel, set up with drama detail settings, and puts its
 * fragment into the given container. It uses the support or platform fragment manager, depending
 * on the activity type. Three listener objects turn SDK callbacks into debug logs and
 * SmartInfoStatsUtils events, and most of those stats calls pass the channel held in mChannel. The
 * draw listener's request callbacks also hide the error view. The lifecycle overrides forward to
 * the widget: back handling asks it, destroy releases it, and hide and show set the user-visible
 * hint on whichever fragment was attached.
 */
package com.zz.app.todayNews.tt;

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
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    private long mLastBackTime = -1;
    /**
     * Set once by initDrawWidget, which the constructor calls before it reads getFragment or
     * getFragment2 from this widget.
     */
    private IDPWidget mIDPWidget;
    /**
     * Only the draw listener's request success and failure callbacks use this, and both only hide
     * it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Read by initDrawWidget and by every listener except for the tab change event, so the
     * constructor assigns it before building the widget.
     */
    private ChannelBean mChannel;
    /**
     * Callbacks for the draw feed itself. Most overrides only call super or log; video play,
     * channel tab change and request success or failure also record stats.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public void onDPPageChange(int position) {
            super.onDPPageChange(position);
        }

        // Calls map.toString() directly, so a null map from the SDK would throw a
        // NullPointerException here; the same holds for the ad listeners below.
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            // 视频播放时回调
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPReportResult(boolean succeed, Map<String, Object> map) {
            super.onDPReportResult(succeed, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:" +
                    "" + succeed + ", map:" + map);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> map) {
            super.onDPPageChange(position, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + position + ", map:" + map);
        }

        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public void onQuizBindData(View view, List<String> options, int maxChoices, int status, IDPQuizHandler quizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, options, maxChoices, status, quizHandler, map);
        }

        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onChannelTabChange(int index) {
            super.onChannelTabChange(index);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + index);
            // Reports the new tab index with the action "change"; initDrawWidget reports "enter"
            // with index 1 when the widget is first built.
            SmartInfoStatsUtils.drama_tab_changed("change", index);
        }

        @Override
        public void onDPSeekTo(int position, long seekTo) {
            super.onDPSeekTo(position, seekTo);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType pageType, Map<String, Object> map) {
            return super.onDPOtherView(pageType, map);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            super.onDPClickShare(map);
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
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:" + map);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + map);
        }

        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + map);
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

        // Counts the returned items with CommonUtils.getListSize and records a successful request
        // for the channel, then hides the error view; for example, 3 items are reported as
        // (channel, true, 3).
        public void onDPRequestSuccess(List<Map<String, Object>> viewList) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(viewList));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + viewList);
            mErrorView.setGone();
        }

        // Records a failed request with an item count of 0 and hides the error view, the same as
        // on success.
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraInfo);
            mErrorView.setGone();
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPReportResult(boolean isSucceed) {
            super.onDPReportResult(isSucceed);
        }
    };

    /**
     * Ad listener for the draw feed: each show, play start and click becomes one stats event for
     * the channel.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
            // 广告展示回调
        }

        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
            // 广告播放开始的回调
        }

        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
            // 广告点击的回调
        }
    };

    /**
     * Records the same three stats events as mDrawAdListener, but it is attached to the drama
     * detail config, so ads on drama detail pages count under the same channel.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
            // 广告展示回调
        }

        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
            // 广告播放开始的回调
        }

        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }
    };

    /**
     * Attached through DPDramaDetailConfig; it logs and counts plays and requests like
     * mDrawListener but never touches the error view.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {

        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        public void onDPRequestSuccess(List<Map<String, Object>> viewList) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(viewList));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + viewList);
        }

        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraInfo);
        }
    };


    /**
     * The constructor's branch sets only one of these two; hide and show act on whichever is
     * non-null.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;

    /**
     * The order matters here: fields are set first because initDrawWidget and the listeners read
     * them, then the widget is built, then its fragment replaces the contents of fl.
     * commitAllowingStateLoss lets the transaction run even after the activity has saved its
     * state, and that change is then not kept in the saved state.
     */
    public TTDrawDrama(Activity activity, FrameLayout fl, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        initDrawWidget();
        // A FragmentActivity gets the support-library fragment from getFragment; any other
        // Activity gets the framework fragment from getFragment2.
        if (activity instanceof FragmentActivity) {
            mFragment1 = mIDPWidget.getFragment();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(fl.getId(), mFragment1)
                    .commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction()
                    .replace(fl.getId(), mFragment2)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Builds the drama detail config first because the draw params embed it. It then creates the
     * widget through DPSdk.factory().createDraw and logs an "enter" tab event with index 1.
     */
    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The drama config carries its own listener and ad listener, separate from the draw-level
        // ones set below.
        DPDramaDetailConfig dramaDetailConfig = DPDramaDetailConfig.obtain("common")
                .freeSet(-1) // 免费集数设置
                .lockSet(-1) // 锁定集数设置
                .listener(mDramaListener)
                .adListener(mDramaAdListener);

        // "only_drama" 频道只展示短剧
        int type = "only_drama".equals(mChannel.getSdkChannelId()) ? 4 : 5;
        // drawContentType gets the value chosen above: an sdk channel id of "only_drama" gives 4,
        // and any other id, null included, gives 5, because the literal is the receiver of equals.
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adOffset(0)// 广告位item的间隔
                .drawContentType(type)// 内容形式
                .drawChannelType(5)// channel的样式类型
                .hideChannelName(false) // 设置是否隐藏顶部channel导航栏的标签文字
                .hideDramaInfo(false)// 设置竖版短剧是否隐藏短剧信息
                .hideDramaEnter(false)// 设置竖版短剧是否隐藏短剧底部的入口
                .dramaFree(1) // 设置免费集数
                .topDramaId(-1) // 置顶短剧的id
                .dramaDetailConfig(dramaDetailConfig)// 设置短剧配置
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener);

        // Only the widget is created here; the constructor fetches its fragment afterwards.
        mIDPWidget = DPSdk.factory().createDraw(drawParams);
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Returns true only when a widget exists and it reports that it cannot handle back itself;
     * with no widget it returns false.
     */
    @Override
    public boolean onBackPressed() {

        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    /**
     * Releases the SDK widget when one was built.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Calls super first, then marks the attached fragment as not visible to the user.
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
     * Restores the visible hint only when isSwitched is true; show(false) only runs super and
     * logs, so the fragment keeps its current hint.
     */
    @Override
    public void show(boolean isSwitched) {
        super.show(isSwitched);
        DebugLogUtil.d(TAG, "show foreground:" + isSwitched);
        if (isSwitched) {
            if (mFragment1 != null) {
                mFragment1.setUserVisibleHint(true);
            }
            if (mFragment2 != null) {
                mFragment2.setUserVisibleHint(true);
            }
        }
    }
}
