/*
 * Embeds a grid-style content widget in a caller-supplied container and turns its callbacks into
 * debug logs and stats events. The constructor stores the channel and error view, builds the
 * widget with a grid listener and an ad listener, and then swaps the widget's fragment into the
 * container through whichever fragment manager the activity offers. The listeners read mChannel
 * and mErrorView only when they fire, and every stats event they send is tagged with the channel's
 * position id, cp key, SDK channel id and name. onDestroy releases the widget.
 */
package com.zz.android.todayNews.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.stats.DataMap;
import com.zz.android.todayNews.stats.StatsAgent;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";

    /**
     * Assigned once by initGridWidget; its fragment fills the container and it is destroyed in
     * onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Supplies the four tag fields on every stats event, so it must be non-null before any
     * request, video, click or ad callback fires.
     */
    private ChannelBean mChannel;
    /**
     * Hidden whenever a request starts, succeeds or fails.
     */
    NewsCardPagerErrorView mErrorView;

    private long mLastBackTime = -1l;

    public TTGridVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the fragment transaction, because it assigns mIDPWidget, whose fragment
        // is inserted next.
        initGridWidget();
        // A FragmentActivity takes the support-library fragment from getFragment(); replace()
        // drops whatever fragment already sits in the container, and commitAllowingStateLoss()
        // still commits if the activity state was already saved, at the cost of the change being
        // lost on restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // A plain Activity only has the platform FragmentManager, so it needs the platform
            // fragment from getFragment2() instead of the support one.
            activity.getFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the two listeners as anonymous inner classes, so they reach mChannel and mErrorView
     * through this instance, and hands both to the grid widget builder on the shared holder.
     */
    private void initGridWidget() {
        IDPGridListener gridItemClickListener = new IDPGridListener() {
            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Clears any earlier error display as soon as a new load begins.
                mErrorView.setGone();
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                // A failed request also hides the error view; it is reported through the stats
                // event below with ret "0" and a request count of "0".
                mErrorView.setGone();
                // Same event name as the success path; only ret and reqNum tell the outcome apart.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",  // 请求
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                // Hides the error view again, since a successful load replaces any earlier
                // failure.
                mErrorView.setGone();
                // ret "1" marks success and reqNum carries the number of returned items from
                // CommonUtils.getListSize, e.g. a batch of 8 items is reported as ret "1", reqNum
                // 8.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",  // 请求
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list)));
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                // Calls map.toString() directly, so this callback and the others written this way
                // expect a non-null map.
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());

                // Reports each video start; pause, continue, completion and over are only logged.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",  // 视频播放
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));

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
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());

                // Counts a tap on a grid item under the same item-click event name that the news
                // list uses.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",   // 资讯条目被点击
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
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
            public void onDPClickLike(boolean b, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
            }

            // Report results are received but neither logged nor counted.
            @Override
            public void onDPReportResult(boolean b, Map<String, Object> map) {
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClientShow");
            }
        };
        // Ad callbacks: only show, play start and click send stats events; the rest are logged.
        IDPAdListener adItemClickListener = new IDPAdListener() {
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

                // One ad-show event per callback, tagged with the channel fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",  // 广告展示
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());

                // Counts the start of ad playback; pause, continue and complete are not counted.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",  // 广告播放
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));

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

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());

                // Counts ad clicks under their own event name, distinct from content item clicks.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }
        };

        // Builds the grid widget through the shared DPHolder instance with both listeners
        // attached; no channel category is passed here, unlike the news widget.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain().listener(gridItemClickListener).adListener(adItemClickListener));
    }

    @Override
    public void onDestroy() {
        // Skips destroy when no widget was assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false without consulting the widget.
        return false;
    }
}
