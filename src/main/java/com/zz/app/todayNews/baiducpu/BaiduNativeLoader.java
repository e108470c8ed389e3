/*
 * Loads Baidu feed pages for a channel through NativeCPUManager and delivers the filtered items to
 * a listener as an InfoStreamResult. One process-wide instance keeps a page counter per channel
 * and a list of booleans, built once from config, that decides by page number whether a request
 * includes Baidu ads. Each getNative attempt advances the channel's page, builds a CPUAdRequest
 * and starts the load. On success the items are converted, filtered for video-only and sensitive
 * words, and delivered; on error code 1 the request is retried with a smaller remaining count, and
 * any other failure delivers a CpuError result.
 */
package com.zz.app.todayNews.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.LocationManager;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.newscard.model.Result;
import com.zz.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zz.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 百度信息流数据加载
 */
public class BaiduNativeLoader {
    static String TAG = "BaiduNativeLoader";

    /**
     * Holder idiom: the instance, and the config read by initAdPercent, are created on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    /**
     * Last page number requested for each Baidu channel id; a missing entry counts as 0, so the
     * first request for a channel uses page 1.
     */
    private HashMap<Integer, Integer> mPageIndex;
    /**
     * Ad on/off pattern, filled only in the constructor and read in getNative by page number
     * modulo its size; while it is empty every request includes ads.
     */
    private List<Boolean> mAdPercent;

    private BaiduNativeLoader() {
        mPageIndex = new HashMap<>();
        mAdPercent = new ArrayList<>();
        initAdPercent();
    }

    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }

    /**
     * Increments and stores the channel's counter and returns the new value, so successive calls
     * for one channel return 1, 2, 3 and so on; retries also call this, so a retry asks for the
     * next page.
     */
    private int getPageIndex(int bdChannelId) {
        int pageIndex = CommonUtils.getInt(mPageIndex.get(bdChannelId), 0);
        pageIndex++;
        mPageIndex.put(bdChannelId, pageIndex);
        return pageIndex;
    }

    /**
     * Audit mode or 0% gives a single false entry, so no page requests ads.
     */
    private void initAdPercent() {
        boolean appMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        if (appMarketAuditMode) {
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }
        int bdAdPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (bdAdPercentage == 0) {
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else if (bdAdPercentage > 0 && bdAdPercentage < 100) {
            // For a percentage strictly between 0 and 100 the list gets end = 100 / maxGY entries,
            // true at the indices contained in the set from CommonUtils.random(0, end, num) with
            // num = percentage / maxGY; for example, if maxGY is 20 for 40%, the list has 5
            // entries and the set is drawn with num 2.
            int maxGY = CommonUtils.gy(100, bdAdPercentage);
            int start = 0;
            int end = 100 / maxGY;
            int num = bdAdPercentage / maxGY;
            DebugLogUtil.d(TAG, "initAdPercent 公约数：" + maxGY + ", start:" + start + ", end:" + end + ", num:" + num);
            Set<Integer> set = CommonUtils.random(start, end, num);
            for (int i = 0; i < end; i++) {
                mAdPercent.add(set.contains(i));
            }
            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
        } else {
            // Reached for 100 or more and also for negative percentages: every page requests ads.
            mAdPercent.add(true);
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }

    }

    public void getNative(final Context context, final ChannelBean channelBean, final int useScene, final int repeatCount, final FnRunnable<InfoStreamResult> listener) {
        getNative(context, channelBean, useScene, repeatCount, false, listener);
    }

    /**
     * Audit mode, page size and the first-load flag are reread on every attempt, retries included.
     */
    private void getNative(final Context context, final ChannelBean channelBean, final int useScene, final int repeatCount, final boolean isRetry, final FnRunnable<InfoStreamResult> listener) {
        final String positionId = channelBean.getSdkChannelId();
        // A channel id that does not parse as a number falls back to the recommend channel's
        // value.
        final int bdChannelId = CommonUtils.parseInt(positionId, CpuChannel.CHANNEL_RECOMMEND.getValue());
        final boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        final int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        final boolean isFirstLoad = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        // A one-element array lets the count be changed after declaration yet still be captured by
        // the anonymous listener, which can only capture effectively final locals.
        final int repeatCount2[] = {repeatCount};
        // While the first-load flag is set, the first attempt, but not a retry, sets the remaining
        // count to 5. The flag is cleared only after a successful load.
        if (isFirstLoad && !isRetry) {
            repeatCount2[0] = 5;
        }
        // Only tags the start and end log lines of one attempt so they can be matched.
        final long reqId = SystemClock.elapsedRealtime();
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        int pageIndex = getPageIndex(bdChannelId);
        boolean loadAd = true;
        // Page number modulo the list size picks the entry: with 5 entries, pages 1 to 5 read
        // indices 1, 2, 3, 4 and 0.
        if (mAdPercent.size() > 0) {
            loadAd = mAdPercent.get(pageIndex % mAdPercent.size());
        }
        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]",
                reqId, appSid, subChannelId, bdChannelId, isAuditMode, pageSize, isFirstLoad, repeatCount, pageIndex, loadAd);
        NativeCPUManager.CPUAdListener cpuAdListener = new CPUAdListenerImpl() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                int size = CommonUtils.getListSize(list);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqId, size);
                SmartInfoStatsUtils.smart_info_request_1(channelBean, size, 0, "success");
                ArrayList<NewsCardItem> cardItems = new ArrayList<NewsCardItem>();
                for (int i = 0; i < size; i++) {
                    CpuNativeCardItem cardItem = CpuNativeDataLoader.transformIBasicCPUData(list.get(i), channelBean.getId(), bdChannelId, channelBean.getPositionId(), useScene);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqId, cardItem);
                    // 是否只显示视频
                    if (channelBean.isOnlyVideo() && !cardItem.isAd() && cardItem.getDisplay() != 1003) {
                        continue;
                    }
                    // 审核模式是否只展示视频
                    if (isAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() && cardItem.getDisplay() != 1003) {
                        continue;
                    }
                    // 敏感词过滤
                    String sensitiveWords = DataCheckHelper.filterSensitiveWords(cardItem);
                    // A non-null result is the matched sensitive words; the item is dropped and
                    // the match is recorded in statistics.
                    if (sensitiveWords != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channelBean.getId(), sensitiveWords);
                    } else {
                        cardItems.add(cardItem);
                    }
                }
                // Success is delivered even when filtering leaves an empty list.
                InfoStreamResult result = new InfoStreamResult(Result.Success, cardItems);
                FnRunnable.invoke(listener, result);
                // Uses the flag captured when this attempt started, and clears it only after the
                // listener has run.
                if (isFirstLoad) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
                }
            }

            @Override
            public void onAdError(String s, int errorCode) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqId, errorCode, s);
                SmartInfoStatsUtils.smart_info_request_1(channelBean, 0, 0, "failure_" + errorCode);
                // Only error code 1 is retried, and only while the remaining count is above 0. On
                // a first load the count starts at 5, so attempts run with 5, 4, 3, 2, 1 and 0,
                // and a code-1 failure on the last attempt delivers CpuError; six attempts in all.
                if (errorCode == 1 && repeatCount2[0] > 0) {
                    getNative(context, channelBean, useScene, repeatCount2[0] - 1, true, listener);
                } else {
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(listener, result);
                }
            }
        };
        // A new manager is built for each attempt, retries included.
        final NativeCPUManager cpuManager = new NativeCPUManager(context, appSid, cpuAdListener);
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();

        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());

        // List scene 19 is set only for the hot channel and 15 only for the recommend channel;
        // other channels leave it unset.
        if (CpuChannel.CHANNEL_HOT.getValue() == bdChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdChannelId) {
            builder.setListScene(15);
        }
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        // The located city is sent only for the local channel.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdChannelId) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }

        cpuManager.setRequestParameter(builder.build());
        cpuManager.setRequestTimeoutMillis(10000);
        //每次返回最大条数，不能 < 10条，不能 > 20条
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));

        // Requests this channel's current page and passes the ad flag chosen from the pattern
        // above.
        cpuManager.loadAd(pageIndex, bdChannelId, loadAd);//加载接口
    }

    /**
     * No-op adapter for the SDK listener, so the anonymous listener in getNative only has to
     * override onAdLoaded and onAdError.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {

        }

        @Override
        public void onAdError(String s, int i) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
        }

        @Override
        public void onExitLp() {
        }

        @Override
        public void onDisLikeAdClick(int i, String s) {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }
    }
}
