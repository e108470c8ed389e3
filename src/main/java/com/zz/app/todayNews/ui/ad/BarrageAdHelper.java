/*
 * Schedules barrage ads over a fullscreen video while the page is in the foreground. resume()
 * checks the config and posts mRunnableAddView. Each run either picks the next queued ad still
 * under its repeat limit or loads a new one from the ad SDK. Showing an ad through
 * addNextBarrageAdView reposts the runnable after the configured interval, which forms a loop on
 * the main handler. pause() cancels the pending run, and onRunCompleted drops ads that reached
 * their limit from the shared queue mBarrageAds.
 */
package com.zz.app.todayNews.ui.ad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.videoplayer.SmartVideoView;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.ad.FeedAdWrapper;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AdSdkNativeAd;
import com.zz.app.todayNews.entity.FullscreenCfg;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.newscard.presenter.SmartVideoViewAdPlace;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class BarrageAdHelper {

    static String TAG = "BarrageAdHelper";

    private Context mContext;
    private String mPosId;
    private Handler mMainHandler;
    private SmartVideoView mSmartVideoView;
    private List<BarrageAd> mBarrageAds = new ArrayList<>();
    /**
     * Round-robin cursor into mBarrageAds. It grows without wrapping and is reduced modulo the
     * queue size only when read. It starts at -1, so the first pick is index 0.
     */
    private int mBarrageAdIndex = -1;

    /**
     * Count of ads received from the SDK so far. It also becomes the id of each new BarrageAd, and
     * it is checked against getBarrageAdMaxNum.
     */
    private int mBarrageAdTotalCount = 0;
    /**
     * elapsedRealtime of the last shown ad, 0 until one is shown; resume() uses it to keep the
     * interval across pauses.
     */
    private long mLastAddBarrageTimestamp = 0;
    private int mAddViewCount = 0;
    private boolean mIsResume = false;
    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;

    public BarrageAdHelper(Context context, String posId, SmartVideoView smartVideoView,
                           Handler mainHandler, SmartVideoViewAdPlace smartVideoViewAdPlace) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = mainHandler;
        mSmartVideoViewAdPlace = smartVideoViewAdPlace;
    }

    private FnRunnable<Integer> mRunnableAddView = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer addViewCount) {
            FullscreenCfg fullscreenCfg = getFullscreenCfg();
            // 取下一个广告视图
            BarrageAd nextBarrageAd = null;

            int barrageAdSize = CommonUtils.getListSize(mBarrageAds);
            // Queued ads are reused only once the queue holds at least the configured queue size;
            // below that size, each run tries to load a fresh ad instead.
            if (barrageAdSize >= fullscreenCfg.getBarrageAdQueueSize()) {
                // 每次尝试下一个广告，最多遍历一轮
                int tmpBarrageAdIndex = mBarrageAdIndex;
                // Tries each queued ad at most once, starting after the last pick: with 3 ads and
                // the cursor at 1, it checks indices 2, 0, then 1.
                for (int i = 0; i < barrageAdSize; i++) {
                    tmpBarrageAdIndex++;
                    int tmpIndex = tmpBarrageAdIndex % barrageAdSize;
                    BarrageAd barrageAd = CommonUtils.getListIndex(mBarrageAds, tmpIndex);
                    DebugLogUtil.d(TAG, "mRunnableAddView %s", barrageAd);
                    if (barrageAd != null && barrageAd.showCount < barrageAd.maxCount) {
                        nextBarrageAd = barrageAd;
                        mBarrageAdIndex = tmpBarrageAdIndex;
                        break;
                    }
                }
            }
            DebugLogUtil.d(TAG, "mRunnableAddView size[%d], mBarrageAdTotalCount[%d], nextBarrageAd = %s", barrageAdSize, mBarrageAdTotalCount, nextBarrageAd);
            // If no ad is picked and the request cap is reached, nothing is reposted, so the loop
            // stops until resume() posts it again.
            if (nextBarrageAd != null) {
                addNextBarrageAdView(nextBarrageAd);
            } else if (mBarrageAdTotalCount < fullscreenCfg.getBarrageAdMaxNum() ) {
                // 走到这里说明弹幕广告不够或者需要去广告平台加载
                loadBarrageAd(new FnRunnable<AdBaseData>() {
                    @Override
                    protected void call(AdBaseData data) {
                        AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(null, data);
                        // Incremented before the ad is built, so ids start at 1.
                        mBarrageAdTotalCount += 1;
                        BarrageAd barrageAd = new BarrageAd(fullscreenCfg.getBarrageAdId(), adSdkNativeAd,
                                fullscreenCfg.getBarrageAdRepeatCount(), mBarrageAdTotalCount);
                        mBarrageAds.add(barrageAd);

                        DebugLogUtil.d(TAG, "mRunnableAddView 广告加载完成 mIsResume[%s] [%s]", mIsResume, data);
                        if (mIsResume) { // 如果页面在前台则添加
                            // Points the cursor at the new ad so the next round-robin pass starts
                            // after it. An ad loaded while paused is only queued: it is not shown
                            // and the loop is not reposted.
                            mBarrageAdIndex = mBarrageAds.size() - 1;
                            addNextBarrageAdView(barrageAd);
                        }
                    }
                });
            }
        }
    };

    private void addNextBarrageAdView(BarrageAd nextBarrageAd) {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        mAddViewCount += 1;
        long delay = fullscreenCfg.getBarrageAdInterval();
        // The timestamp is taken when the ad is shown, so resume() measures the remaining wait
        // from this moment.
        mLastAddBarrageTimestamp = SystemClock.elapsedRealtime();
        mSmartVideoViewAdPlace.addBarrageAd(nextBarrageAd, mBarrageAdViewEventListener);
        InfoStreamStatisticsPolicy.feed_ad("barrageAd", "exposure", nextBarrageAd.adId);
        if (mAddViewCount == 0) {
            delay = fullscreenCfg.getBarrageAdFirstDelay();
        }
        DebugLogUtil.d(TAG, "addNextBarrageAdView 继续下一轮，延时「%d」", delay);
        // Reposting schedules the next round after the interval, which continues the loop.
        CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
    }

    /**
     * Receives callbacks from the ad place for each shown barrage. Clicks and user removals are
     * only reported to statistics.
     */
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
            // 1 次或多次显示完成，移除广告
            if (barrageAd.showCount >= barrageAd.maxCount) {
                // Removal shrinks the queue, so later runs may fall below the queue-size threshold
                // and load new ads instead.
                mBarrageAds.remove(barrageAd);
                DebugLogUtil.d(TAG, "onRunCompleted %s 从队列移除，队列个数：%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
            }
        }
    };

    private void loadBarrageAd(final FnRunnable<AdBaseData> fnRunnable) {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        // Requests go through FeedAdWrapper with the configured barrage ad id; only the success
        // callback is overridden, so nothing here runs when a load fails.
        FeedAdWrapper.getFeedAd(mContext, mPosId, "barrageAd", 0, 0,
                fullscreenCfg.getBarrageAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {

                    @Override
                    public void loadAdSuccess(List<AdBaseView> data, List<AdBaseData> res) {
                        // Only the first returned ad data is passed on.
                        AdBaseData adData = CommonUtils.getListIndex(res, 0);
                        DebugLogUtil.d(TAG, "loadBarrageAd [从广告SDK获取]<END> " + "data:" + res + ", adViews:"
                                + data + ", , adData:" + adData);
                        FnRunnable.invoke(fnRunnable, adData);
                    }
                });
    }

    /**
     * The config is read fresh on every call, so config changes take effect at the next step.
     */
    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

    /**
     * Stops the loop: clears the foreground flag, cancels the pending run and pauses the barrage
     * animation.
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
        boolean isAppMarketAuditMode = SmartInfoStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resumeBarrageAd 全屏播放[%s], 审核模式[%s], adId[%s], mBarrageAdTotalCount[%d]",
                mSmartVideoView.isFullscreen(), isAppMarketAuditMode, fullscreenCfg.getBarrageAdId(), mBarrageAdTotalCount);
        // The loop starts only outside app-market audit mode, with a barrage ad id configured,
        // while the video is fullscreen and the received count is within the cap.
        if (!isAppMarketAuditMode && !TextUtils.isEmpty(fullscreenCfg.getBarrageAdId())
                && mSmartVideoView.isFullscreen() && mBarrageAdTotalCount <= fullscreenCfg.getBarrageAdMaxNum()) {
            long delay = fullscreenCfg.getBarrageAdInterval();
            if (mAddViewCount == 0) {
                delay = fullscreenCfg.getBarrageAdFirstDelay();
            }
            DebugLogUtil.d(TAG, "resumeBarrageAd 延时「%d」 最近一次添加弹幕时间[%d], 已请求广告个数[%d]", delay, mLastAddBarrageTimestamp, mBarrageAdTotalCount);
            // Subtracts the time already waited. With a 10000 ms interval and the last ad shown
            // 4000 ms ago, the delay becomes 6000; after 12000 ms it becomes 0.
            if (mLastAddBarrageTimestamp > 0) {
                long interval = SystemClock.elapsedRealtime() - mLastAddBarrageTimestamp;
                if (interval > delay) {
                    delay = 0;
                } else {
                    delay = delay - interval;
                }
            }
            CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
            // The barrage animation resumes only when the loop was scheduled above.
            mSmartVideoViewAdPlace.resumeBarrageAdAnim();
        }
    }

    public void destroy() {
    }
}
