/*
 * Schedules barrage ads over a fullscreen video on the main Handler. resume() posts
 * mRunnableAddView after a delay. Each run picks the next ad in round-robin order from a local
 * queue; if the queue is short or every ad is used up, it requests a new ad from the ad SDK and
 * shows it once loaded. Each shown ad reschedules the runnable through addNextBarrageAdView, which
 * keeps the loop going, while pause() cancels the pending run and pauses the ad animation. The
 * view event listener reports clicks and removals and drops ads from the queue after their final
 * run.
 */
package com.zz.android.todayNews.ui.ad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.videoplayer.SmartVideoView;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.ad.FeedAdWrapper;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.AdSdkNativeAd;
import com.zz.android.todayNews.entity.FullscreenCfg;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.newscard.presenter.SmartVideoViewAdPlace;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏播放时的弹幕广告管理
 */
public class BarrageAdHelper {
    static String TAG = "BarrageAdHelper";
    private List<BarrageAd> mBarrageAds = new ArrayList<>();
    private Handler mMainHandler;
    /**
     * Unwrapped position: the search adds 1 and takes the result modulo the queue size, so -1
     * makes the first search start at index 0.
     */
    private int mBarrageAdIndex = -1;// 上一次显示的广告在队列中的索引
    /**
     * Counts successful loads and never decreases, so removing ads from the queue does not free
     * request slots.
     */
    private int mBarrageAdTotalCount = 0;//已请求广告的个数
    /**
     * elapsedRealtime of the last added view; 0 means none has been added yet, which tells
     * resume() to skip the elapsed-time adjustment.
     */
    private long mLastAddBarrageTimestamp = 0;
    private int mAddViewCount = 0;
    private String mPosId;
    private boolean mIsResume = false;

    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;
    private SmartVideoView mSmartVideoView;
    private Context mContext;
    private FnRunnable<Integer> mRunnableAddView = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer mAddViewCount) {
            FullscreenCfg config = getFullscreenCfg();
            BarrageAd nextBarrageAd = null;
            int size = CommonUtils.getListSize(mBarrageAds);

            /*查找下一个广告，当前缓存的广告小于配置个数时不查找*/
            if (size >= config.getBarrageAdQueueSize()) {
                int index = mBarrageAdIndex;
                // At most size steps, so each ad is checked once: with size 3 and mBarrageAdIndex
                // 1, indexes 2, 3 and 4 map to positions 2, 0 and 1.
                for (int i = 0; i < size; i++) {
                    index++;
                    BarrageAd barrageAd = CommonUtils.getListIndex(mBarrageAds, index % size);
                    DebugLogUtil.d(TAG, "mRunnableAddView %s", barrageAd);
                    if (barrageAd != null && barrageAd.showCount < barrageAd.maxCount) {//次数未够
                        mBarrageAdIndex = index;//下一轮从该位置之后开始查找
                        nextBarrageAd = barrageAd;
                        break;
                    }
                }
            }

            DebugLogUtil.d(TAG, "mRunnableAddView size[%d], mBarrageAdTotalCount[%d], nextBarrageAd = %s",
                    size, mBarrageAdTotalCount, nextBarrageAd);

            if (nextBarrageAd != null) {//当前有广告可以显示
                addNextBarrageAdView(nextBarrageAd);
            } else {//没有广告可显示，尝试去缓存一个广告
                // If the request limit is reached and no queued ad can still be shown, nothing is
                // scheduled here, and the loop only restarts through resume().
                if (mBarrageAdTotalCount < config.getBarrageAdMaxNum()) {//请求广告未达到上限
                    loadBarrageAd(new FnRunnable<AdBaseData>() {
                        @Override
                        protected void call(AdBaseData adBaseData) {
                            AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(null, adBaseData);
                            mBarrageAdTotalCount++;

                            // The repeat count comes from the config, and BarrageAd raises values
                            // below 1 to 1.
                            BarrageAd barrageAd = new BarrageAd(config.getBarrageAdId(), adSdkNativeAd, config.getBarrageAdRepeatCount(), mBarrageAdTotalCount);
                            mBarrageAds.add(barrageAd);

                            DebugLogUtil.d(TAG, "mRunnableAddView 广告加载完成 mIsResume[%s] [%s]", mIsResume, adBaseData);
                            // The ad is queued even while paused, so a later run can show it from
                            // the queue instead of requesting another.
                            if (!mIsResume) {
                                return;
                            }
                            // Marks the new ad as the last one shown, so the next search starts
                            // right after it and wraps to the front.
                            mBarrageAdIndex = mBarrageAds.size() - 1;
                            addNextBarrageAdView(barrageAd);
                        }
                    });
                }
            }


        }
    };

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
            // Only used-up ads are removed; the others stay queued for later rounds.
            if (barrageAd.showCount >= barrageAd.maxCount) {
                mBarrageAds.remove(barrageAd);
                DebugLogUtil.d(TAG, "onRunCompleted %s 从队列移除，队列个数：%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
            }

        }
    };


    /**
     * Nothing is loaded or scheduled until resume() is called.
     */
    public BarrageAdHelper(Context context, String posId, SmartVideoView smartVideoView, Handler mainHandler, SmartVideoViewAdPlace smartVideoViewAdPlace) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = mainHandler;
        mSmartVideoViewAdPlace = smartVideoViewAdPlace;
    }

    /**
     * 开始 加载显示广告
     */
    public void resume() {
        mIsResume = true;
        FullscreenCfg config = getFullscreenCfg();
        boolean isAuditMode = SmartInfoStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resumeBarrageAd 全屏播放[%s], 审核模式[%s], adId[%s], mBarrageAdTotalCount[%d]",
                    mSmartVideoView.isFullscreen(), isAuditMode, config.getBarrageAdId(), mBarrageAdTotalCount);
        //非审核模式，拿到了广告服务器的广告id，当前正在全屏播放
        if (!isAuditMode && !TextUtils.isEmpty(config.getBarrageAdId())
                    && mSmartVideoView.isFullscreen() && mBarrageAdTotalCount <= config.getBarrageAdMaxNum()) {
            // The first delay applies until one view has been added; after that, resumes use the
            // regular interval.
            long delayMillis = mAddViewCount == 0 ? config.getBarrageAdFirstDelay() : config.getBarrageAdInterval();

            DebugLogUtil.d(TAG, "resumeBarrageAd 延时「%d」 最近一次添加弹幕时间[%d], 已请求广告个数[%d]", delayMillis, mLastAddBarrageTimestamp, mBarrageAdTotalCount);

            // Subtracts the time already waited: with a 10000 ms interval and the last ad added
            // 4000 ms ago, the delay becomes 6000; after 12000 ms it becomes 0.
            if (mLastAddBarrageTimestamp > 0) {//非初次运行
                long time = SystemClock.elapsedRealtime() - mLastAddBarrageTimestamp;
                if (time > delayMillis) {//距上次添加的时间已超过延时，此时延时就为0
                    delayMillis = 0;
                } else {
                    delayMillis -= time;
                }
            }

            // Posting this same runnable instance lets pause() cancel it later with
            // removeCallbacks.
            CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delayMillis);
            mSmartVideoViewAdPlace.resumeBarrageAdAnim();

        }
    }


    /**
     * 停止加载广告
     */
    public void pause() {
        // With mIsResume cleared, an ad that finishes loading afterwards only goes into the queue
        // and is not shown.
        mIsResume = false;
        CommonUtils.removeCallbacks(mMainHandler, mRunnableAddView);
        mSmartVideoViewAdPlace.pauseBarrageAdAnim();
    }

    public void destroy() {

    }

    /**
     * 添加下一条广告
     *
     * @param nextAd 下一条要是添加的广告
     */
    private void addNextBarrageAdView(BarrageAd nextAd) {
        FullscreenCfg config = getFullscreenCfg();
        // The counter and timestamp are updated before scheduling, so resume() can work out the
        // remaining wait from this moment.
        mAddViewCount++;
        mLastAddBarrageTimestamp = SystemClock.elapsedRealtime();

        mSmartVideoViewAdPlace.addBarrageAd(nextAd, mBarrageAdViewEventListener);
        InfoStreamStatisticsPolicy.feed_ad("barrageAd", "exposure", nextAd.adId);

        // mAddViewCount is at least 1 after the increment above, so this always uses the interval.
        long delay = mAddViewCount == 0 ? config.getBarrageAdFirstDelay() : config.getBarrageAdInterval();
        DebugLogUtil.d(TAG, "addNextBarrageAdView 继续下一轮，延时「%d」", delay);
        CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
    }

    /**
     * 加载弹幕广告
     *
     * @param cb 加载成功的回调
     */
    private void loadBarrageAd(FnRunnable<AdBaseData> cb) {
        FullscreenCfg config = getFullscreenCfg();

        FeedAdWrapper.getFeedAd(mContext, mPosId, "barrageAd", 0, 0, config.getBarrageAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {
            @Override
            public void loadAdSuccess(List<AdBaseView> views, List<AdBaseData> dataList) {
                // Only the first returned data item is passed to the callback.
                AdBaseData data = CommonUtils.getListIndex(dataList, 0);

                DebugLogUtil.d(TAG, "loadBarrageAd [从广告SDK获取]<END> data:" + dataList + ", adViews:" + views + ", , adData:" + data);
                FnRunnable.invoke(cb, data);
            }
        });
    }

    /**
     * Read on every call, so config changes take effect at the next scheduling step.
     */
    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

    public void removeBarrageAdIfNeed() {
        // Delegates to the ad place, which decides whether any barrage view needs removing.
        mSmartVideoViewAdPlace.removeBarrageAdIfNeed();
    }
}
