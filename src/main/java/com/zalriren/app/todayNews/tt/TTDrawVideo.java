/*
 * Embeds the content SDK's general draw video feed into a host container and reports plays,
 * request results and ad events to SmartInfoStatsUtils for one channel. The constructor stores the
 * channel and the error view, builds the widget through DPHolder with inline listeners, then adds
 * the widget's support or platform fragment to the container, depending on the activity type.
 * Unlike TTDrawDrama, it keeps no fragment references and does not override hide or show, so those
 * come from TTContentWrapper unchanged. Its back handling returns the widget's canBackPress result
 * directly.
 */
package com.zalriren.app.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {

    private static final String TAG = "TTDrawVideo";

    /**
     * Hidden at request start, on success and on failure.
     */
    NewsCardPagerErrorView mErrorView;
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * The anonymous listeners read this field each time a callback fires, so it tags every play,
     * request and ad stat.
     */
    private ChannelBean mChannel;

    public TTDrawVideo(Activity context, FrameLayout widgetContainer, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Both fields are set before the widget is built, so any callback the SDK fires from then
        // on finds them assigned.
        mChannel = channel;
        mErrorView = errorView;

        initDrawWidget();

        // The fragment is fetched inline and not stored, so this class cannot later change its
        // visible hint the way TTDrawDrama does.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(widgetContainer.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            context.getFragmentManager().beginTransaction().replace(widgetContainer.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // Builds through DPHolder rather than DPSdk.factory(). Only the ad offset, a visible close
        // control and the two listeners are set; every other draw parameter stays as obtain()
        // returns it.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    @Override
                    public void onDPPageChange(int index) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + index);
                    }

                    @Override
                    public void onDPPageChange(int index, Map<String, Object> map) {
                        // A null map skips logging entirely, so only the single-argument overload
                        // records the index in that case.
                        if (null == map) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + index + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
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
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);

                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hides the error view as soon as a request starts, before any result
                        // arrives.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // Hides the view again on success, then reports the item count for the
                        // channel.
                        mErrorView.setGone();
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                        // Failure is reported with 0 items, and the error view is hidden, as on
                        // success.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }
                })
                .adListener(new IDPAdListener() {
                    // Ad request, fill, pause, continue and complete events are only logged. Only
                    // show, click and play start reach SmartInfoStatsUtils.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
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
                })
        );
    }

    /**
     * A null widget gives false; otherwise the result is whatever canBackPress returns, with no
     * inversion.
     */
    @Override
    public boolean onBackPressed() {
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // Releases the SDK widget. The field keeps its reference after the call.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
