/*
 * Builds a draw-style content widget through DPHolder, attaches listeners to it, and mounts the
 * widget's fragment into the given container. The constructor stores the channel and error view,
 * builds the widget, then replaces the container's contents with the widget fragment, choosing the
 * support or platform fragment manager from the activity type. Request, video-play and ad show,
 * click and play-start callbacks report to SmartInfoStatsUtils tagged with the channel, while
 * every other callback is only written to the debug log. Request start, success and failure all
 * hide the error view. Back presses and destruction are passed on to the same widget.
 */
package com.smart.system.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;
import com.smart.system.infostream.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Wraps a single IDPWidget for the life of this object: mIDPWidget is set once in the constructor
 * and released in onDestroy.
 */
public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    /**
     * Supplied by the caller; each request callback hides it, and nothing in this class shows it.
     */
    NewsCardPagerErrorView mErrorView ;
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;

    private ChannelBean mChannel;

    /**
     * The fields are assigned before the widget is built so they are already set when listener
     * callbacks read them. initDrawWidget must run before the transaction because the transaction
     * reads mIDPWidget. The container must carry a view id, since the fragment is placed by that
     * id and replaces whatever fragment was there.
     */
    public TTDrawVideo(final Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();

        //使用场景：适用于不是继承于FragmentActivity的Activity中使用放入布局container
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // A platform Activity has no support FragmentManager, so the framework fragment from
            // getFragment2 is used instead. commitAllowingStateLoss lets the commit go through
            // even after state has been saved, at the cost of losing the transaction if the
            // activity is later restored.
            activity.getFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }


    /**
     * Builds the widget with ad offset 0 and the close button shown. Both listeners are anonymous
     * inner classes, so they hold this wrapper and read mChannel and mErrorView at the moment a
     * callback fires.
     */
    private void initDrawWidget() {
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null) // 设置是否隐藏关闭按钮，注意：false-不隐藏 true-隐藏
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Starting a request hides the error view before any content arrives.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Success reports the number of returned items; for example, a list of 8
                        // records logs a successful request with count 8.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // Failure is always reported with a count of 0, whatever code and msg are;
                        // those two values reach only the debug log.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        // The error view is hidden here too, so a failed request leaves it hidden
                        // rather than shown.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPPageChange(int i, Map<String, Object> map) {
                        // Only this overload checks for a null map; when there is no map, the page
                        // change is not logged at all.
                        if (map == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + i + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPPageChange(int i) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + i);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Of the playback callbacks, only play start sends stats; pause, continue,
                        // completion and over are logged only.
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);

                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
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
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }
                })
                .adListener(new IDPAdListener() {
                    // Ad request, success, failure and fill-failure callbacks are logged only; the
                    // failure log prints the map but not the code or message.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String message, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Ad show, click and play start are the only ad callbacks that send stats,
                        // each tagged with the channel.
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

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }
                }));

    }

    /**
     * Returns whatever the widget's canBackPress reports, and false when no widget was built.
     */
    @Override
    public boolean onBackPressed() {
        if (mIDPWidget != null) {
            return mIDPWidget.canBackPress();
        }

        return false;
    }


    /**
     * The null check covers the case where buildDrawWidget returned null.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }


}
