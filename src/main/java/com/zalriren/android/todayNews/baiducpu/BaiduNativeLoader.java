/*
 * Loads pages of Baidu content-union items for a channel through NativeCPUManager and hands the
 * filtered results to a FnRunnable. A process-wide singleton keeps a page counter for each Baidu
 * channel. It also keeps a list of flags, built once from config, that decides page by page
 * whether a request may include Baidu ads. getNative builds the request, and its listener converts
 * each IBasicCPUData into a CpuNativeCardItem, drops items by video-only and sensitive-word rules,
 * and reports Success. An error with code 1 retries with one fewer attempt left, any other failure
 * reports CpuError, and the first successful load clears a stored flag that raises the first retry
 * budget to five.
 */
package com.zalriren.android.todayNews.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.InfoStreamPreferences;
import com.zalriren.android.todayNews.LocationManager;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.newscard.model.Result;
import com.zalriren.android.todayNews.newscard.presenter.DataCheckHelper;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BaiduNativeLoader {
    static String TAG = "BaiduNativeLoader";

    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is created on the first getInstance call, and the constructor reads the config
     * response at that point. The config must therefore already be available when getInstance is
     * first called.
     */
    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    private BaiduNativeLoader() {
        initAdPercent();
    }

    /**
     * Keyed by Baidu channel id; each value is the last page index handed out for that channel.
     */
    private HashMap<Integer, Integer> mPageIndex = new HashMap<>();

    // 手动维护百度广告分页
    private int getPageIndex(int channelId) {
        // A channel with no entry counts from the default 0, so its first page is 1. Every request
        // adds one, retries included, so a retried request asks for the next page rather than the
        // same one.
        int pageIndex = CommonUtils.getInt(mPageIndex.get(channelId), 0) + 1;
        mPageIndex.put(channelId, pageIndex);
        return pageIndex;
    }

    // 按页轮询的是否请求百度广告标志位，比例由配置的百分比决定
    private List<Boolean> mAdPercent = new ArrayList<>();

    // 根据配置初始化是否请求百度广告的标志位
    private void initAdPercent() {
        // Audit mode and a percentage of 0 each give a single false entry. A value of 100 or more,
        // or a negative value, gives a single true entry.
        if (InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
        } else {
            int bdAdPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
            if (bdAdPercentage == 0) {// 不带百度广告
                mAdPercent.add(false);
                DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent.toString());
            } else if (bdAdPercentage < 100 && bdAdPercentage > 0) {
                // For percentages strictly between 0 and 100, the list gets 100/gy entries, and
                // entry i is true when i is in the set returned by CommonUtils.random. For
                // example, if gy gave 20 for 40 percent, end would be 5 and num would be 2.
                int gy = CommonUtils.gy(100, bdAdPercentage);
                int start = 0;
                int end = 100 / gy;
                int num = bdAdPercentage / gy;
                DebugLogUtil.d(TAG, "initAdPercent 公约数：" + gy + ", start:" + start + ", end:" + end + ", num:" + num);
                Set<Integer> set = CommonUtils.random(start, end, num);
                for (int i = 0; i < end; i++) {
                    mAdPercent.add(set.contains(i));
                }
                DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent.toString());
            } else {
                mAdPercent.add(true);
                DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent.toString());
            }
        }
    }

    public void getNative(final Context ctx, final ChannelBean channel, final int usePlace,
                          final int retryCount, final FnRunnable<InfoStreamResult> fnRunnable) {
        getNative(ctx, channel, usePlace, retryCount, fnRunnable, false);
    }

    private void getNative(final Context ctx, final ChannelBean channel, final int usePlace,
                           final int retryCount, final FnRunnable<InfoStreamResult> fnRunnable,
                           final boolean isRetry) {
        // The channel's SDK id is parsed as a number, with the recommend channel's value passed as
        // the default.
        int bdCpuChannelId = CommonUtils.parseInt(channel.getSdkChannelId(),
                CpuChannel.CHANNEL_RECOMMEND.getValue());
        final boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        final int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();

        final boolean isFirstLoad = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .getBooleanPreferences("cpu_first_load", true);
        // A one-element array lets the anonymous listener capture this value; a plain local that
        // is reassigned just below would not be effectively final.
        final int[] baiduRetryCount = new int[]{retryCount};
        // Only a call that is not a retry gets the raised budget of 5. Retries pass isRetry as
        // true, so the count they receive keeps falling.
        if (isFirstLoad && !isRetry) {
            // 首次请求单独处理增加重试次数
            baiduRetryCount[0] = 5;
        }

        final long reqTime = SystemClock.elapsedRealtime();
        final String appSid = CpuManager.getInstance().getBdCpuAppSid();
        final String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        // The flag lookup uses pageIndex % size. With five flags, page 1 reads index 1 and page 5
        // reads index 0; with a single flag, every page gets the same answer.
        int pageIndex = getPageIndex(bdCpuChannelId);

        // 是否请求百度广告的标志位
        boolean includeBaiduAd = true;
        if (mAdPercent.size() > 0) {
            includeBaiduAd = mAdPercent.get(pageIndex % mAdPercent.size());
        }

        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], " +
                        "isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], " +
                        "includeBaiduAd[%s]",
                reqTime, appSid, subChannelId, bdCpuChannelId, isAuditMode, pageSize, isFirstLoad,
                retryCount, pageIndex, includeBaiduAd);

        // The callbacks capture reqTime, so the START and END log lines of one request carry the
        // same id.
        CPUAdListenerImpl listener = new CPUAdListenerImpl() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                int size = CommonUtils.getListSize(ads);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqTime, size);
                SmartInfoStatsUtils.smart_info_request_1(channel, size, 0, "success");
                ArrayList<NewsCardItem> newsCardItems = new ArrayList<NewsCardItem>();
                for (int i = 0; i < size; i++) {
                    CpuNativeCardItem item = CpuNativeDataLoader.transformIBasicCPUData(
                            ads.get(i), channel.getId(), bdCpuChannelId, channel.getPositionId(), usePlace);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqTime, item);
                    // On video-only channels, ads and items whose display value is 1003 are kept.
                    // In audit mode with video-only set, only display 1003 items survive, so ads
                    // are dropped too.
                    if (channel.isOnlyVideo() && !item.isAd() && item.getDisplay() != 1003) {
                        continue;
                    }
                    if (isAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() && item.getDisplay() != 1003) {
                        continue;
                    }
                    // An item containing a sensitive word is reported to statistics and left out;
                    // the remaining items keep the SDK's order.
                    String filterWord = DataCheckHelper.filterSensitiveWords(item);
                    if (filterWord != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), filterWord);
                    } else {
                        newsCardItems.add(item);
                    }
                }
                // Success is reported even when every item was filtered out, in which case the
                // list passed on is empty.
                FnRunnable.invoke(fnRunnable, new InfoStreamResult(Result.Success, newsCardItems));
                // The first-load flag is cleared only on success, so a failed first load keeps the
                // raised retry budget for the next call.
                if (isFirstLoad) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                            .setBooleanPreferences("cpu_first_load", false);
                }
            }

            @Override
            public void onAdError(String s, int errorCode) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqTime, errorCode, s);
                SmartInfoStatsUtils.smart_info_request_1(channel, 0, 0, "failure_" + errorCode);
                // Only error code 1 retries. On a first load the budgets run 5, 4, 3, 2, 1, 0,
                // which allows up to six requests before CpuError; each retry also advances the
                // page index.
                if (errorCode == 1 && baiduRetryCount[0] > 0) {
                    getNative(ctx, channel, usePlace, baiduRetryCount[0] - 1, fnRunnable, true);
                } else {
                    FnRunnable.invoke(fnRunnable, new InfoStreamResult(Result.CpuError, null));
                }
            }
        };

        // A new manager is created for each request and bound to this request's listener.
        NativeCPUManager nativeCPUManager = new NativeCPUManager(ctx, appSid, listener);
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();

        // 设置下载类广告下载前的确认弹窗策略
        builder.setDownloadAppConfirmPolicy(1);
        // 设置用于标识用户唯一特征的UserId，帮助改善cpu推荐效果
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(ctx));
        String lockNewsValue = CpuUtils.getLockNewsValue();
        builder.addExtra("locknews", lockNewsValue);

        // Only the hot and recommend channels set a list scene; other channels leave it unset.
        if (CpuChannel.CHANNEL_HOT.getValue() == bdCpuChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdCpuChannelId) {
            builder.setListScene(15);
        }

        // The sub channel id is sent only when one is configured.
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        // 如果是本地频道，需要设置城市参数
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdCpuChannelId) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }
        nativeCPUManager.setRequestParameter(builder.build());
        nativeCPUManager.setRequestTimeoutMillis(10 * 1000); // 设置超时时间
        // The configured page size is clamped to the range 10 to 20: 5 becomes 10, 30 becomes 20,
        // and 15 is kept.
        nativeCPUManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
        nativeCPUManager.loadAd(pageIndex, bdCpuChannelId, includeBaiduAd);
    }

    /**
     * Gives empty bodies for every callback, so the anonymous listener in getNative overrides only
     * onAdLoaded and onAdError and ignores the other events.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdError(String s, int errorCode) {}

        @Override
        public void onAdLoaded(List<IBasicCPUData> ads) {}

        @Override
        public void onDisLikeAdClick(int position, String reason) {}

        @Override
        public void onExitLp() {}

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> data, NativeCPUManager.DataPostBackListener listener) {}

        @Override
        public void onVideoDownloadFailed() {}

        @Override
        public void onVideoDownloadSuccess() {}
    }
}
