/*
 * Embeds a DP double-feed video widget in a host FrameLayout. The constructor builds the widget
 * through DPHolder and places its fragment in the container, using the support or the platform
 * fragment manager depending on the activity type. Its listeners hide the error view on every
 * request outcome and report request results, video plays, item clicks, and ad shows, clicks and
 * play starts to StatsAgent, each event tagged with the channel's position id, cp key, SDK channel
 * id and name. The other callbacks only log, and onDestroy releases the widget.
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

public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";


    /**
     * Built in the constructor and owned by this wrapper; its fragment is hosted in the container,
     * and destroy() is called from onDestroy.
     */
    private IDPWidget mIDPWidget;


    /**
     * Supplies the four stats fields that are attached to every reported event.
     */
    private ChannelBean mChannel;
    /**
     * Only ever hidden in this class: request start, success and failure all call setGone, so the
     * widget's own content stays visible.
     */
    private NewsCardPagerErrorView mErrorView;

    public TTDoubleFeedVideo(Activity activity, FrameLayout doubleFeedVideo, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Has to run before the fragment transaction, because the transaction reads mIDPWidget to
        // obtain the fragment.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment(); any other activity gets
        // getFragment2() through the platform fragment manager. In both cases replace swaps out
        // whatever fragment the container held, and commitAllowingStateLoss lets the commit
        // proceed even after the activity has saved its state.
        if(activity instanceof FragmentActivity){
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(doubleFeedVideo.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        }else{
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(doubleFeedVideo.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are never consumed here, so the host handles them.
        return false;
    }

    @Override
    public void onDestroy() {
        // Guarded by a null check; the widget is destroyed only if the factory returned one.
        if(mIDPWidget!=null){
            mIDPWidget.destroy();
        }
    }

    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hidden as soon as a request starts, so a stale error from an earlier
                        // attempt does not cover the new content.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Success is reported with ret "1" and reqNum set to the number of
                        // returned items; for example, a batch of 6 items is logged as reqNum 6.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(list)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                        mErrorView.setGone();
                        // Failure uses the same event name as success, told apart by ret "0" and
                        // reqNum "0"; the error code and message appear only in the debug log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Each video play start is counted under its own event name with the
                        // channel fields; pause, continue, over and completion below are only
                        // logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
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
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    // The report result is ignored entirely, with neither logging nor stats.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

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
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Grid item clicks are the only user interaction reported to stats;
                        // avatar, author name, comment and like clicks above are only logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }
                })
                .adListener(new IDPAdListener() {
                    // Of the ad callbacks, only show, click and play start send stats events;
                    // request, success, fail, pause, continue, complete and fill failure are
                    // debug-logged only.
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
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Ad impressions are reported with the same channel fields as the content
                        // events, so ad and content stats can be grouped by channel.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        // Ad clicks use their own event name, separate from content item clicks.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        // Only the start of ad playback is reported; pause, continue and
                        // completion events for ads are not.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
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
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }
                })
        );
    }
}
