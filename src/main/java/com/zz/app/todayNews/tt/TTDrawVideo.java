/*
 * Builds a DPSdk draw video feed for a channel and attaches its fragment to a container, picking
 * the support or platform fragment manager by activity type. initDrawWidget creates the widget
 * with inline listeners. Draw callbacks mostly log, while video play, requests and ad show, play
 * start and click also record SmartInfoStatsUtils events for the channel. Request start, success
 * and failure each hide the error view. The widget comes from
 * DPHolder.getInstance().buildDrawWidget, and this class overrides only back handling and destroy,
 * with no hide or show overrides.
 */
package com.zz.app.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    private long mLastBackTime = -1;
    /**
     * Built in initDrawWidget and then used for the fragment lookup, back handling and destroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * The listener callbacks only ever hide this view; none of them shows it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Read by the inline listeners whenever they record stats, so it must be set before
     * initDrawWidget runs.
     */
    private ChannelBean mChannel;

    /**
     * Assigns mChannel and mErrorView before initDrawWidget because the listeners built there read
     * both. The fragment is fetched from the widget inline and not kept, so nothing in this class
     * changes its visibility hint later.
     */
    public TTDrawVideo(Activity activity, FrameLayout fl, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        initDrawWidget();
        // A FragmentActivity gets the support fragment from getFragment; other activities get the
        // framework fragment from getFragment2. commitAllowingStateLoss lets the replace run even
        // after state has been saved.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(fl.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(fl.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The listeners are anonymous classes that capture this wrapper, so they read mChannel and
     * mErrorView at the moment the SDK calls them, not when they are built.
     */
    private void initDrawWidget() {
        // 这里设置draw信息流的动作监听
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // This toString call and the others in these listeners need a non-null map;
                    // only the map overload of onDPPageChange checks for null.
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // 视频播放时回调
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }
                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                    }

                    // Returns early on a null map, so nothing is logged in that case; the
                    // position-only overload logs every call.
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        if (map == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + map.toString());
                    }
                    @Override
                    public void onDPPageChange(int position) {
                        // Draw滑动到某一个item回调一次
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                    }

                    // Hides the error view as soon as a request starts, before its result is
                    // known.
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    // Hides the error view, then reports success with the item count from
                    // CommonUtils.getListSize; for example, 5 items give (channel, true, 5).
                    public void onDPRequestSuccess(List<Map<String, Object>> viewList) {
                        mErrorView.setGone();
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(viewList));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + viewList);
                    }

                    // Reports failure with a count of 0 and also hides the error view, so no
                    // callback in this listener ever shows it.
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraInfo);
                        mErrorView.setGone();
                    }

                })
                .adListener(new IDPAdListener() {
                    // Only show, play start and click record stats events; the other ad callbacks
                    // just log.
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

                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                        // 广告暂停播放的回调
                    }

                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                        // 广告继续播放的回调
                    }

                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                        // 广告播放结束的回调
                    }

                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                        // 广告点击的回调
                    }

                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                        // 广告填充失败的回调
                    }

                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                        // 广告请求回调
                    }

                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                        // 广告请求成功的回调
                    }

                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                        // 广告请求失败的回调
                    }
                });
        // 创建Draw信息流实例对象
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(drawParams);
    }

    /**
     * Returns true when a widget exists and its canBackPress returns true; it returns false when
     * the widget is null.
     */
    @Override
    public boolean onBackPressed() {
        return (mIDPWidget != null && mIDPWidget.canBackPress());
    }

    /**
     * Releases the SDK widget when one was built; the field keeps its reference afterwards.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
