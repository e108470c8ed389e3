/*
 * Loads pages of Baidu content-feed items for a channel through one lazily created instance. A
 * per-channel counter picks the page, and an on/off pattern built once from the configured ad
 * percentage decides whether each page may include Baidu ads. Each request builds a
 * NativeCPUManager with a listener that converts the returned items, drops those filtered by
 * video-only rules or sensitive words, and hands an InfoStreamResult to the caller's FnRunnable.
 * Errors with code 1 are retried with a falling counter, raised to 5 on a first load.
 */
package com.zz.android.todayNews.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.InfoStreamPreferences;
import com.zz.android.todayNews.LocationManager;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.newscard.model.Result;
import com.zz.android.todayNews.newscard.presenter.DataCheckHelper;
import com.zz.android.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 百度信息流管理类，单例
 */

public class BaiduNativeLoader {
    static String TAG = "BaiduNativeLoader";

    /**
     * 每个频道百度 page index
     */
    private HashMap<Integer, Integer> mPageIndex = new HashMap<>();
    /**
     * Repeating pattern of whether a page may include Baidu ads; getNative reads entry pageIndex %
     * size, and it holds a single entry when ads are always on or always off.
     */
    private List<Boolean> mAdPercent = new ArrayList<>();

    /**
     * Reads the ad configuration here, so InfoStreamManager's config response must be loaded
     * before the first getInstance call, and later config changes do not rebuild the pattern.
     */
    private BaiduNativeLoader() {
        initAdPercent();
    }

    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call, and
     * class initialization runs that only once.
     */
    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    /**
     * 更新每个频道的 page index
     */
    private int getPageIndex(int channelId) {
        // Stores the incremented value before returning, with 0 passed as the fallback for a
        // channel without an entry, so a new channel yields 1, then 2, 3 and so on; every call
        // advances it, retries included.
        int index = CommonUtils.getInt(mPageIndex.get(channelId), 0) + 1;
        mPageIndex.put(channelId, index);
        return index;
    }

    /**
     * 根据后台取回的百分比 设定标识 进行随机存放
     */
    private void initAdPercent() {
        // Audit mode overrides the percentage and gives a single false entry.
        if (InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }
        int adPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (adPercentage == 0) {
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else if (adPercentage > 0 && adPercentage < 100) {
            // 假如 adPercentage = 39, 那么 gy = 100 和 39 最大公约数 = 1, end = 100/1 = 100, num = 39/1 = 39
            final int gy = CommonUtils.gy(100, adPercentage);
            // Dividing by the greatest common divisor keeps the pattern short: with 40, gy is 20,
            // so end is 5 and num is 2, and the five entries are true only at the indices in the
            // returned set.
            final int end = 100 / gy;
            final int num = adPercentage / gy;
            DebugLogUtil.d(TAG, "initAdPercent 公约数：" + gy + ", start:0" + ", end:" + end + ", num:" + num);
            final Set<Integer> random = CommonUtils.random(0, end, num);
            for (int i = 0; i < end; i++) {
                mAdPercent.add(random.contains(i));
            }
            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
        } else {
            // Reached for 100 or more and also for negative values, both giving a single true
            // entry.
            mAdPercent.add(true);
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }
    }

    /**
     * 设置监听，获取一组native信息流 广告数据
     */
    public void getNative(final Context context, final ChannelBean channel, final int useScene, final int repeatCount, final FnRunnable<InfoStreamResult> listener) {
        // Calls from outside always start as a fresh, non-retry request.
        getNative(context, channel, useScene, repeatCount, listener, false);
    }

    private void getNative(final Context context, final ChannelBean channel, final int useScene, final int repeatCount, final FnRunnable<InfoStreamResult> listener, final boolean isRetry) {
        String sdkChannelId = channel.getSdkChannelId();
        // The recommend channel value is the fallback passed to parseInt for the SDK channel id.
        final int bdChannelId = CommonUtils.parseInt(sdkChannelId, CpuChannel.CHANNEL_RECOMMEND.getValue());
        boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        final int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();

        // A one-element array lets the anonymous listener below read the possibly raised count,
        // since captured locals must be effectively final.
        final int[] _repeatCount = new int[]{repeatCount};

        // 首次加载时，将重试次数 加大
        final boolean isFirstLoad = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        if (isFirstLoad && !isRetry) {
            // On the initial request while the first-load flag is set, the retry count is forced
            // to 5. The flag is cleared only after a successful load.
            _repeatCount[0] = 5;
        }

        // Used only as a request id in the log lines.
        final long reqTime = SystemClock.elapsedRealtime();

        final String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        final String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        // Taken on every call, so a retry asks for the next page rather than the failed one.
        final int pageIndex = getPageIndex(bdChannelId);

        // Every initAdPercent branch adds at least one entry, so the true fallback is not normally
        // used; with five entries, page 7 reads entry 2.
        final boolean includeBaiduAd = mAdPercent.size() > 0 ? mAdPercent.get(pageIndex % mAdPercent.size()) : true;

        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], " +
                        "isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]",
                reqTime, bdCpuAppSid, bdSubChannelId, bdChannelId, isAuditMode, pageSize, isFirstLoad, repeatCount, pageIndex, includeBaiduAd);

        // Extends the no-op adapter below so only the load and error callbacks need bodies.
        CPUAdListenerImpl cpuAdListener = new CPUAdListenerImpl() {

            @Override
            public void onAdLoaded(List<IBasicCPUData> adList) {
                int length = CommonUtils.getListSize(adList);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqTime, length);

                SmartInfoStatsUtils.smart_info_request_1(channel, length, 0, "success");

                List<NewsCardItem> infoList = new ArrayList<>();

                CpuNativeCardItem cardItem;
                for (int i = 0; i < length; i++) {
                    cardItem = CpuNativeDataLoader.transformIBasicCPUData(adList.get(i), channel.getId(), bdChannelId, channel.getPositionId(), useScene);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqTime, cardItem);
                    // 如果是纯视频频道 或者 审核模式视频模式 非视频数据直接略过
                    if (channel.isOnlyVideo() && !cardItem.isAd() && cardItem.getDisplay() != 1003) {
                        continue;
                    }
                    if (isAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() && cardItem.getDisplay() != 1003) {
                        continue;
                    }
                    // 百度广告取出来的数据 也需要进行敏感词校验
                    String sensitiveTip = DataCheckHelper.filterSensitiveWords(cardItem);
                    // A matching item is reported with the returned tip and left out of the
                    // result.
                    if (sensitiveTip != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), sensitiveTip);
                    } else {
                        infoList.add(cardItem);
                    }
                }

                InfoStreamResult result = new InfoStreamResult(Result.Success, infoList);
                // Success is delivered even when filtering leaves the list empty.
                FnRunnable.invoke(listener, result);

                // Because the flag is cleared only here, an app whose loads keep failing gets the
                // raised retry count again on its next fresh call.
                if (isFirstLoad) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
                }
            }

            @Override
            public void onAdError(String reason, int code) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqTime, code, reason);

                SmartInfoStatsUtils.smart_info_request_1(channel, 0, 0, "failure_" + code);

                // 如果需要重试，则进行重试
                if (code == 1 && _repeatCount[0] > 0) {
                    getNative(context, channel, useScene, _repeatCount[0] - 1, listener, true);
                } else {
                    // Other codes, or an exhausted count, end with a CpuError result and no items.
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(listener, result);
                }
            }
        };

        NativeCPUManager manager = new NativeCPUManager(context, bdCpuAppSid, cpuAdListener);
        //预留设定广告请求参数
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());
        // Hot and recommend channels get their own list-scene values; other channels leave it
        // unset.
        if (CpuChannel.CHANNEL_HOT.getValue() == bdChannelId) {
            builder.setListScene(19);   // 热点
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdChannelId) {
            builder.setListScene(15);   // 推荐
        }
        if (!TextUtils.isEmpty(bdSubChannelId)) {
            builder.setSubChannelId(bdSubChannelId);
        }

        // 如果是同城频道 则设定城市
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdChannelId) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }

        manager.setRequestParameter(builder.build());
        manager.setRequestTimeoutMillis(10000); // set timeout 10s
        // The configured page size is clamped to 10..20: 5 becomes 10, 30 becomes 20, 15 stays 15.
        manager.setPageSize(Math.min(20, Math.max(10, pageSize)));
        manager.loadAd(pageIndex, bdChannelId, includeBaiduAd);
    }

    /**
     * Empty bodies for every listener method.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onAdError(String msg, int errorCode) {

        }

        @Override
        public void onDisLikeAdClick(int code, String msg) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {

        }

        @Override
        public void onExitLp() {

        }
    }
}
