/*
 * Schedules barrage ads over a fullscreen video. resume posts a runnable on the main handler that
 * either reuses a queued ad with showings left or loads a new one. Each ad added to the video
 * reschedules the runnable after the configured interval. pause stops the loop and the ad
 * animation. The queue, round-robin index, load count and last add time all survive pause, so the
 * next delay can be shortened by time already elapsed. When a queued ad has been shown maxCount
 * times, the completion callback drops it from the queue.
 */
package com.zalriren.app.todayNews.ui.ad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.ad.FeedAdWrapper;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;
import com.zalriren.app.todayNews.entity.FullscreenCfg;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.presenter.SmartVideoViewAdPlace;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏暂停或切换全屏，弹幕广告的处理逻辑
 */
public class BarrageAdHelper {
    static String TAG = "BarrageAdHelper";
    private List<BarrageAd> mBarrageAds = new ArrayList<>();
    /**
     * Holds the position of the last ad picked from mBarrageAds; it starts at -1 so the first scan
     * begins at index 0.
     */
    private int mBarrageAdIndex = -1;
    private String mPosId;
    private SmartVideoView mSmartVideoView;
    private Handler mMainHandler;
    private Context mContext;
    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;
    /**
     * Counts the ads loaded so far; it caps further loads and also supplies the next BarrageAd id.
     */
    private int mBarrageAdTotalCount = 0;
    /**
     * Holds the elapsedRealtime of the last add; 0 means none yet, which skips the elapsed-time
     * adjustment in resume.
     */
    private long mLastAddBarrageTimestamp = 0;
    private int mAddViewCount = 0;
    /**
     * Checked by the load callback, so an ad that arrives while paused is queued but not shown.
     */
    private boolean mIsResume = false;
    public BarrageAdHelper(Context context, String posId, SmartVideoView smartVideoView,
                           Handler handler, SmartVideoViewAdPlace smartVideoViewAdPlace) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = handler;
        mSmartVideoViewAdPlace = smartVideoViewAdPlace;
    }

    /**
     * Cancels the pending runnable, so no ad is added while paused; resume has to be called to
     * restart the loop.
     */
    public void pause() {
        mIsResume = false;
        CommonUtils.removeCallbacks(mMainHandler, mRunnableAddView);
        mSmartVideoViewAdPlace.pauseBarrageAdAnim();
    }

    public void removeBarrageAdIfNeed() {
        mSmartVideoViewAdPlace.removeBarrageAdIfNeed();
    }

    public void resume() {
        mIsResume = true;
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        boolean isApprove = SmartInfoStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resumeBarrageAd 全屏播放[%s], 审核模式[%s], adId[%s], mBarrageAdTotalCount[%d]",
                mSmartVideoView.isFullscreen(), isApprove,
                fullscreenCfg.getBarrageAdId(), mBarrageAdTotalCount);
        // Nothing is scheduled in app-market audit mode.
        if (!isApprove) {
            // 是否请求弹幕广告
            boolean needRequestBarrage = !TextUtils.isEmpty(fullscreenCfg.getBarrageAdId()) &&
                    mSmartVideoView.isFullscreen() &&
                    mBarrageAdTotalCount <= fullscreenCfg.getBarrageAdMaxNum();
            if (needRequestBarrage) {
                // The first delay applies only before any ad has been added; after that the
                // interval applies.
                long delay = mAddViewCount == 0 ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
                DebugLogUtil.d(TAG, "resumeBarrageAd 延时「%d」 最近一次添加弹幕时间[%d], 已请求广告个数[%d]",
                        delay,mLastAddBarrageTimestamp, mBarrageAdTotalCount);
                // Subtracts time already spent since the last add. With a 30000 ms interval and
                // the last add 12000 ms ago, the delay becomes 18000; if the last add was more
                // than 30000 ms ago, it becomes 0.
                if(mLastAddBarrageTimestamp > 0){
                    long currentTime = SystemClock.elapsedRealtime();
                    long cost = currentTime - mLastAddBarrageTimestamp;
                    if (cost > delay) {
                        delay = 0;
                    }else{
                        delay = delay - cost;
                    }
                }
                CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
                mSmartVideoViewAdPlace.resumeBarrageAdAnim();
            }
        }
    }

    /**
     * The config is read on every call rather than cached, so each step uses the current values.
     */
    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

    private FnRunnable<Integer> mRunnableAddView = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer integer) {
            final FullscreenCfg fullscreenCfg = getFullscreenCfg();
            int size = CommonUtils.getListSize(mBarrageAds);
            BarrageAd nativeAd = null;
            // Reuse starts only once the queue holds at least the configured queue size; below
            // that, each run tries to load a fresh ad.
            if(size >= fullscreenCfg.getBarrageAdQueueSize()){ //队列数量足够
                int index = mBarrageAdIndex;
                // Round-robin scan starting from the ad after the last one picked, visiting each
                // queued ad once. With 3 ads and mBarrageAdIndex 1, it checks indices 2, 0 and 1,
                // and takes the first whose showCount is below maxCount.
                for (int i = 0; i < size; i++) {
                    final int idx = ++index % size;
                    nativeAd = CommonUtils.getListIndex(mBarrageAds, idx);
                    DebugLogUtil.d(TAG, "mRunnableAddView %s", nativeAd);
                    if(nativeAd != null && nativeAd.showCount < nativeAd.maxCount){ //存在符合条件的广告
                        // Stores the unwrapped counter rather than idx, so the value keeps growing
                        // (3 rather than 0 in the example above); the modulo on the next scan maps
                        // it back.
                        mBarrageAdIndex = index;
                        break;
                    }
                    nativeAd = null;
                }
            }
            DebugLogUtil.d(TAG, "mRunnableAddView size[%d], mBarrageAdTotalCount[%d], nextBarrageAd = %s"
                    , size, mBarrageAdTotalCount, nativeAd);
            if(nativeAd != null){
                addNextBarrageAdView(nativeAd);
            }else{
                // If no ad can be reused and the load limit is reached, the run ends without
                // rescheduling, so the loop stays idle until the next resume.
                if(mBarrageAdTotalCount < fullscreenCfg.getBarrageAdMaxNum()){
                    loadBarrageAd(new FnRunnable<AdBaseData>() {
                        @Override
                        protected void call(AdBaseData adBaseData) {
                            AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(null, adBaseData);
                            ++mBarrageAdTotalCount;
                            BarrageAd barrageAd = new BarrageAd(fullscreenCfg.getBarrageAdId(),
                                    adSdkNativeAd, fullscreenCfg.getBarrageAdRepeatCount(), mBarrageAdTotalCount);
                            mBarrageAds.add(barrageAd);
                            DebugLogUtil.d(TAG, "mRunnableAddView 广告加载完成 mIsResume[%s] [%s]"
                                    , mIsResume, adBaseData);
                            // If paused, the new ad just waits in the queue; otherwise the index
                            // is pointed at it so the next scan starts after it.
                            if(mIsResume){
                                mBarrageAdIndex = mBarrageAds.size() - 1;
                                addNextBarrageAdView(barrageAd);
                            }
                        }
                    });
                }
            }
        }
    };

    private void addNextBarrageAdView(BarrageAd barrageAd) {
        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        // The count is incremented before the delay below is chosen, so the ternary there takes
        // the interval branch.
        ++mAddViewCount;
        mLastAddBarrageTimestamp = SystemClock.elapsedRealtime();
        mSmartVideoViewAdPlace.addBarrageAd(barrageAd, mBarrageAdViewEventListener);
        // Logs an exposure statistic every time an ad is added, including each reuse of a queued
        // ad.
        InfoStreamStatisticsPolicy.feed_ad("barrageAd", "exposure", barrageAd.adId);
        long delay = mAddViewCount == 0 ?
                fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
        DebugLogUtil.d(TAG, "addNextBarrageAdView 继续下一轮，延时「%d」", delay);
        CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
    }

    /**
     * Requests an ad for the configured barrage id and passes the first returned data to cb; only
     * loadAdSuccess forwards to cb.
     */
    private void loadBarrageAd(FnRunnable<AdBaseData> cb) {
        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        FeedAdWrapper.getFeedAd(mContext, mPosId, "barrageAd", 0, 0,
                fullscreenCfg.getBarrageAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adBaseViews, List<AdBaseData> adBaseDatas) {
                        AdBaseData adBaseData = CommonUtils.getListIndex(adBaseDatas, 0);
                        DebugLogUtil.d(TAG, "loadBarrageAd [从广告SDK获取]<END> data:"
                                + adBaseDatas + ", adViews:" + adBaseViews + ", , adData:" + adBaseData);
                        FnRunnable.invoke(cb, adBaseData);
                    }
                });
    }

    /**
     * Click and user-removal callbacks only log statistics, while run completion can drop an ad
     * from the queue.
     */
    private SmartVideoViewAdPlace.BarrageAdViewEventListener mBarrageAdViewEventListener = new SmartVideoViewAdPlace.BarrageAdViewEventListener() {
        @Override
        public void onAdClick(BarrageAd barrage) {
            DebugLogUtil.d(TAG, "onAdClick %s", barrage);
            InfoStreamStatisticsPolicy.feed_ad("barrageAd", "click", barrage.adId);
        }
        @Override
        public void onClickRemoved(BarrageAd barrage) {
            DebugLogUtil.d(TAG, "onClickRemoved %s", barrage);
            InfoStreamStatisticsPolicy.feed_ad("barrageAd", "removeByUser", barrage.adId);
        }
        @Override
        public void onRunCompleted(BarrageAd barrage) {
            DebugLogUtil.d(TAG, "onRunCompleted %s 队列个数：%d",barrage, CommonUtils.getListSize(mBarrageAds));
            // An ad that still has showings left stays queued, so the round-robin scan can pick it
            // again.
            if(barrage.showCount >= barrage.maxCount){ //最后一轮完成，从队列中移除
                mBarrageAds.remove(barrage);
                DebugLogUtil.d(TAG, "onRunCompleted %s 从队列移除，队列个数：%d",
                        barrage, CommonUtils.getListSize(mBarrageAds));
            }
        }
    };
    public void destroy() {}
}
