/*
 * Schedules barrage ads over a fullscreen video on the main Handler. resume starts a
 * self-rescheduling task. Each run either picks the next queued ad that still has showings left,
 * or loads a new ad from the ad SDK while fewer ads than the configured maximum have been
 * requested. Showing an ad hands it to SmartVideoViewAdPlace, logs an exposure and posts the task
 * again; pause cancels the task. The queue, the index and the counters are shared by the task, the
 * load callback and the view listener, and every setting is re-read from the fullscreen config at
 * each use.
 */
package com.zalriren.android.todayNews.ui.ad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.ad.FeedAdWrapper;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.AdSdkNativeAd;
import com.zalriren.android.todayNews.entity.FullscreenCfg;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.newscard.presenter.SmartVideoViewAdPlace;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

// 弹幕广告添加
public class BarrageAdHelper {

    static String TAG = "BarrageAdHelper";
    private final Context mContext;
    private final String mPosId;
    private final SmartVideoView mSmartVideoView;
    private final Handler mMainHandler;
    private final SmartVideoViewAdPlace mSmartVideoViewAdPlace;
    private List<BarrageAd> mBarrageAds = new ArrayList<>();//队列
    /**
     * Stores the unreduced rotation position; the task takes it modulo the queue size, so it can
     * exceed the size.
     */
    private int mBarrageAdIndex = -1;// 指向
    /**
     * Counts every ad loaded, not the current queue size; it also becomes each new BarrageAd's id,
     * starting at 1.
     */
    private int mBarrageAdTotalCount = 0;// 总共

    /**
     * Holds the elapsedRealtime of the last shown barrage; 0 means none has been shown yet, and
     * resume then skips its elapsed-time adjustment.
     */
    private long mLastAddBarrageTimestamp = 0;
    private int mAddViewCount = 0;// 新添加个数

    private boolean mIsResume = false;

    public BarrageAdHelper(Context context, String posId, SmartVideoView smartVideoView, Handler mainHandler, SmartVideoViewAdPlace smartVideoViewAdPlace) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = mainHandler;
        mSmartVideoViewAdPlace = smartVideoViewAdPlace;
    }

    private void addNextBarrageAdView(final BarrageAd barrageAd) {
        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        // Counts the showing and stamps the time before the next run is posted, so that resume can
        // later subtract the time already waited.
        mAddViewCount++;
        mLastAddBarrageTimestamp = SystemClock.elapsedRealtime();
        mSmartVideoViewAdPlace.addBarrageAd(barrageAd, mBarrageAdViewEventListener);

        InfoStreamStatisticsPolicy.feed_ad("barrageAd", "exposure", barrageAd.adId);

        final long delay = (mAddViewCount == 0) ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
        DebugLogUtil.d(TAG, "addNextBarrageAdView 继续下一轮，延时「%d」", delay);

        // Queuing the next run here keeps the chain going; a run that neither shows nor loads an
        // ad posts nothing, so the chain then waits for resume.
        CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
    }

    // 从配置中获取参数
    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

    private void loadBarrageAd(final FnRunnable<AdBaseData> cb) {
        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        FeedAdWrapper.getFeedAd(mContext, mPosId, "barrageAd", 0, 0, fullscreenCfg.getBarrageAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {

            @Override
            public void loadAdSuccess(List<AdBaseView> adViews, List<AdBaseData> data) {

                // Only the first returned ad data is used; the rest of the list is ignored.
                final AdBaseData adData = CommonUtils.getListIndex(data, 0);

                DebugLogUtil.d(TAG, "loadBarrageAd [从广告SDK获取]<END> data:" + data + ", adViews:" + adViews + ", , adData:" + adData);

                FnRunnable.invoke(cb, adData);
            }
        });
    }

    private FnRunnable<Integer> mRunnableAddView = new FnRunnable<Integer>() {// 添加广告

        @Override
        protected void call(@NonNull Integer checkNumber) {

            final FullscreenCfg fullscreenCfg = getFullscreenCfg();

            BarrageAd nextBarrageAd = null;

            final int size = CommonUtils.getListSize(mBarrageAds);
            // Rotation starts only once the queue holds at least the configured queue size; until
            // then every run tries to load a new ad instead.
            if (size >= fullscreenCfg.getBarrageAdQueueSize()) {// 队列已满时轮询已有广告
                int startIndex = mBarrageAdIndex;
                int loop = 0;
                // Example: with size 3 and mBarrageAdIndex 4, the loop checks positions 5%3=2,
                // 6%3=0 and 7%3=1, stops at the first ad with showings left, and stores the
                // unreduced index.
                while (loop++ < size) {
                    startIndex++;
                    final BarrageAd barrageAd = CommonUtils.getListIndex(mBarrageAds, (startIndex % size));
                    DebugLogUtil.d(TAG, "mRunnableAddView %s", barrageAd);
                    if (barrageAd != null && barrageAd.showCount < barrageAd.maxCount) {// 当前展示次数小于设定的最大次数
                        nextBarrageAd = barrageAd;
                        mBarrageAdIndex = startIndex;
                        break;
                    }
                }
            }

            DebugLogUtil.d(TAG, "mRunnableAddView size[%d], mBarrageAdTotalCount[%d], nextBarrageAd = %s", size, mBarrageAdTotalCount, nextBarrageAd);

            // 有可以直接添加
            if (nextBarrageAd != null) {
                // 添加广告，延时一段时间后再次执行该任务
                addNextBarrageAdView(nextBarrageAd);
            } else if (mBarrageAdTotalCount < fullscreenCfg.getBarrageAdMaxNum()) {// 请求的总个数小于设定的总个数

                // Reached when no queued ad can be shown and the requested total is still below
                // the maximum; once the maximum is reached, this run ends without posting another.
                loadBarrageAd(new FnRunnable<AdBaseData>() {
                    @Override
                    protected void call(AdBaseData adData) {
                        final AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(null, adData);
                        mBarrageAdTotalCount++;

                        // The new ad's id is the running total, and its show limit is the
                        // configured repeat count.
                        final BarrageAd barrageAd = new BarrageAd(fullscreenCfg.getBarrageAdId(), adSdkNativeAd, fullscreenCfg.getBarrageAdRepeatCount(), mBarrageAdTotalCount);
                        mBarrageAds.add(barrageAd);

                        DebugLogUtil.d(TAG, "mRunnableAddView 广告加载完成 mIsResume[%s] [%s]", mIsResume, adData);
                        // If the helper was paused during loading, the ad is queued but neither
                        // shown nor rescheduled, and resume restarts the task. Pointing the index
                        // at the new last element makes the next rotation start after it.
                        if (mIsResume) {
                            mBarrageAdIndex = mBarrageAds.size() - 1;
                            addNextBarrageAdView(barrageAd);
                        }
                    }
                });
            }

        }
    };

    // 广告监听事件
    private SmartVideoViewAdPlace.BarrageAdViewEventListener mBarrageAdViewEventListener = new SmartVideoViewAdPlace.BarrageAdViewEventListener() {
        @Override
        public void onAdClick(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onAdClick %s", barrageAd);

            InfoStreamStatisticsPolicy.feed_ad("barrageAd", "click", barrageAd.adId);
        }

        @Override
        public void onClickRemoved(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onClickRemoved %s", barrageAd);

            InfoStreamStatisticsPolicy.feed_ad("barrageAd", "removeByUser", barrageAd.adId);
        }

        @Override
        public void onRunCompleted(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onRunCompleted %s 队列个数：%d", barrageAd, CommonUtils.getListSize(mBarrageAds));

            // Removing finished ads can shrink the queue below its configured size, after which
            // the task goes back to loading new ads.
            if (barrageAd.showCount >= barrageAd.maxCount) {
                mBarrageAds.remove(barrageAd);
                DebugLogUtil.d(TAG, "onRunCompleted %s 从队列移除，队列个数：%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
            }

        }
    };

    public void destroy() {
    }

    /**
     * Cancels the pending run and clears mIsResume, so an ad load already in flight only queues
     * its result.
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
        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        final boolean isAppMarketAuditMode = SmartInfoStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resumeBarrageAd 全屏播放[%s], 审核模式[%s], adId[%s], mBarrageAdTotalCount[%d]", mSmartVideoView.isFullscreen(), isAppMarketAuditMode, fullscreenCfg.getBarrageAdId(), mBarrageAdTotalCount);
        // Nothing is scheduled in app-market audit mode, without a configured barrage ad ID,
        // outside fullscreen, or once the requested total passes the maximum.
        if (!isAppMarketAuditMode && !TextUtils.isEmpty(fullscreenCfg.getBarrageAdId()) && mSmartVideoView.isFullscreen() && mBarrageAdTotalCount <= fullscreenCfg.getBarrageAdMaxNum()) {
            long delay = (mAddViewCount == 0) ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
            DebugLogUtil.d(TAG, "resumeBarrageAd 延时「%d」 最近一次添加弹幕时间[%d], 已请求广告个数[%d]", delay, mLastAddBarrageTimestamp, mBarrageAdTotalCount);

            // Subtracts the time already waited since the last showing: with a delay of 5000, an
            // elapsed 2000 gives 3000, and an elapsed 6000 gives 0.
            if (mLastAddBarrageTimestamp > 0) {
                long elapsed = SystemClock.elapsedRealtime() - mLastAddBarrageTimestamp;
                delay = (elapsed > delay ? 0 : (delay - elapsed));
            }

            //延迟添加弹幕广告
            CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);

            // 恢复弹幕动画
            mSmartVideoViewAdPlace.resumeBarrageAdAnim();
        }
    }
}
