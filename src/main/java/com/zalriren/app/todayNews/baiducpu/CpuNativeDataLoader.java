/*
 * Fetches one page of Baidu content-union feed data synchronously. load configures a fresh
 * NativeCPUManager, starts loadAd and blocks the calling thread on a CountDownLatch until the
 * listener callback fills a ReqParams holder. The raw records are then converted to
 * CpuNativeCardItem, filtered for audit mode, plugin-ad mode and sensitive words, and returned in
 * an InfoStreamResult with a status. Each loader keeps page counters that advance on every call,
 * and the hot-word channel has its own counter plus an accumulated, deduplicated list that resets
 * after ten idle minutes. A user id and a first-launch flag are static, persisted in
 * InfoStreamPreferences and shared by all loaders.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.LocationManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.model.Result;
import com.zalriren.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 百度信息流广告数据获取，包含热词频道
 **/
public class CpuNativeDataLoader {
    static final String TAG = "CpuNativeDataLoader";
    /**
     * Filled lazily by getUserId and shared by every loader in the process.
     */
    private static String mUserId;
    // 热词重新加载的时间间隔
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;
    /**
     * Null until the first load reads the persisted "cpu_first_load" flag; after any load has run
     * it holds false.
     */
    private static Boolean sFirstLaunchLoadAd;
    /**
     * Cyclic schedule of whether each non-hot-word page asks for Baidu ads; built once by
     * setIncludeAdPercentage and read at mPageIndex modulo its size.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();
    /**
     * Counts non-hot-word requests; the value sent to the SDK is the incremented count, so the
     * first page is 1.
     */
    private int mPageIndex = 0;
    private int mHotWordPageIndex = 0;
    private Context mContext;
    private boolean mIsAppMarketAuditMode;
    /**
     * elapsedRealtime of the last hot-word request, compared with HOT_WORD_RELOAD_INTERVAL to
     * decide whether hot-word paging restarts.
     */
    private long mLastReqHotWordTime = 0;
    /**
     * Hot-word items gathered across pages, deduplicated after each load and handed out as a copy
     * by getHotWordList.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();
    private String mPosId;
    private String mAppSid;

    public CpuNativeDataLoader(Context context, String posId, String appSid) {
        this(context, posId, appSid, false);
    }

    /**
     * Returns a 16-character hex id: the stored one if present, otherwise a random UUID with its
     * dashes removed (32 hex characters) cut to the first 16 and saved, so the same id is reused
     * after a restart.
     */
    public static String getUserId(Context context) {
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id", null);

            if (TextUtils.isEmpty(mUserId)) {
                mUserId = UUID.randomUUID().toString().replace("-", "");
                mUserId = mUserId.substring(0, 16);

                InfoStreamPreferences.getInstance(context).setStringPreferences("baidu_cpu_user_id", mUserId);
            }
        }

        return mUserId;
    }

    /**
     * Keeps one item per non-empty hot word, the one with the highest score (on a tie the earlier
     * item stays), drops items with an empty hot word, and rewrites the given list in place sorted
     * by descending score. Returns that same list.
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> list) {
        if (!CommonUtils.isEmpty(list)) {
            NewsCardItem news;
            HashMap<String, NewsCardItem> dataHashMap = new HashMap<>();

            for (int i = 0, size = list.size(); i < size; i++) {
                news = list.get(i);

                CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) news;
                if (!TextUtils.isEmpty(cpuNativeCardItem.getHotWord())) {

                    NewsCardItem news2 = dataHashMap.get(cpuNativeCardItem.getHotWord());
                    if (news2 != null) {

                        CpuNativeCardItem cpuNativeCardItem2 = (CpuNativeCardItem) news2;
                        if (cpuNativeCardItem.getScore() > cpuNativeCardItem2.getScore()) {
                            DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + news2);
                            dataHashMap.put(cpuNativeCardItem.getHotWord(), news);
                        }

                    } else {
                        dataHashMap.put(cpuNativeCardItem.getHotWord(), news);
                    }
                }
            }

            // The map now holds the winners; refilling the list from it loses the original order,
            // which the sort below replaces.
            list.clear();

            for (Map.Entry<String, NewsCardItem> entry : dataHashMap.entrySet()) {
                list.add(entry.getValue());
            }
            dataHashMap.clear();

            // Higher score first; items that are not CpuNativeCardItem compare as equal.
            Collections.sort(list, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem lhs, NewsCardItem rhs) {
                    if ((lhs instanceof CpuNativeCardItem) && (rhs instanceof CpuNativeCardItem)) {
                        CpuNativeCardItem lhsCpu = (CpuNativeCardItem) lhs;
                        CpuNativeCardItem rhsCpu = (CpuNativeCardItem) rhs;
                        if (lhsCpu.getScore() > rhsCpu.getScore()) {
                            return -1;
                        } else if (lhsCpu.getScore() < rhsCpu.getScore()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                }
            });
        }

        return list;
    }

    /**
     * Builds the mIncludeAd schedule from the configured Baidu ad percentage: audit mode or 0
     * gives a single false entry, so no page asks for ads.
     */
    private void setIncludeAdPercentage() {
        if (mIsAppMarketAuditMode) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
            return;
        }

        int percentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (percentage == 0) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);

        } else if (percentage > 0 && percentage < 100) {
            // The schedule gets 100 / gy slots, and the slots set to true are the indexes in the
            // set CommonUtils.random returns for a count of percentage / gy.
            int gy = CommonUtils.gy(100, percentage);
            int start = 0, end = 100 / gy, num = percentage / gy;
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + gy + ", start:" + start + ", end:" + end + ", num:" + num);

            Set<Integer> set = CommonUtils.random(start, end, num);

            for (int i = 0; i < end; i++) {
                mIncludeAd.add(set.contains(i));
            }

            DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);

        } else {
            // Reached for 100 and above, and also for negative percentages: a single true entry,
            // so every page asks for ads.
            mIncludeAd.add(true);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
        }
    }

    /**
     * Applies the request settings to the manager; load calls this before loadAd so they apply to
     * that request.
     */
    private void setRequestParameter(Context context, NativeCPUManager cpuManager, int cpChannelId, String hotWord, int pageSize) {
        // 设置请求参数
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(getUserId(context)); // 设置自定义用户标识
        builder.addExtra("locknews", CpuUtils.getLockNewsValue()); // 锁点
        // The hot-word and recommend channels each get their own list scene, and only the
        // recommend channel sends the hot word as keywords.
        if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpChannelId) {
            builder.setListScene(15);
            builder.setKeyWords(hotWord);
        }

        // A sub-channel id is sent only when CpuManager has a non-empty one.
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();

        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + subChannelId);
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId); // 设置子频道的ID
        }

        // The city is sent only for the local channel.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpChannelId) {
            String city = LocationManager.getInstance().getCity();
            builder.setCityIfLocalChannel(city); // 设置城市定位信息，如果是同城频道的话
        }

        cpuManager.setRequestParameter(builder.build());
        cpuManager.setRequestTimeoutMillis(10000);
        // Page size is clamped to 10–20: a configured 5 becomes 10, 30 becomes 20, 15 stays 15.
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
    }

    /**
     * Wraps one raw record and stamps the source fields used by the feed. Hot-word items get a
     * fixed display 1004 and view type 10; other items take their view type from DataCheckHelper
     * and their display from CpuUtils.getViewType.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData baiduBean, String jjChannelId, int cpChannelId, String positionId, int useScene) {
        CpuNativeCardItem cpuItem = new CpuNativeCardItem(baiduBean);

        cpuItem.setTimeStamp(System.currentTimeMillis());
        cpuItem.setAccessCp(34);
        cpuItem.setCpChannelId(String.valueOf(cpChannelId));
        cpuItem.setJjChannelId(jjChannelId);
        cpuItem.setPositionId(positionId);

        cpuItem.setCpKey("baidu-yuansheng");
        cpuItem.setCpSrc("baidu-yuansheng");

        cpuItem.setUseScene(useScene);

        boolean hotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        if (hotWordChannel) {
            cpuItem.setDisplay(1004);
            cpuItem.setItemViewType(10);

        } else {
            int type = DataCheckHelper.checkBdItemViewType(cpuItem);
            int display = CpuUtils.getViewType(type);

            cpuItem.setDisplay(display);
            cpuItem.setItemViewType(type);
        }

        return cpuItem;
    }


    public List<NewsCardItem> getHotWordList() {
        // A copy, so callers cannot change the accumulated list.
        return new ArrayList<>(mHotWordList);
    }

    /**
     * Shorter overload: a null firstLoad lets the persisted first-launch flag decide, and the
     * retry count starts at 0.
     */
    public InfoStreamResult load(Context context, ChannelBean channel, String jjChannelId, int cpChannelId, String posId, String hotWord, int useScene, boolean finalLoadPluginAd) {
        return load(context, channel, jjChannelId, cpChannelId, posId, hotWord, null, 0, useScene, finalLoadPluginAd);
    }

    /**
     * Carries one request's outcome from the SDK callback to the waiting load call; countDown
     * before await returns makes the fields written in the callback visible to load.
     */
    private static class ReqParams {
        String posId;
        int pageIndex = 0;
        CountDownLatch countDownLatch;
        @Nullable
        List<IBasicCPUData> result;
        boolean reqSuccess = false;
        /**
         * Stays -1 unless onAdError supplies a code.
         */
        int resultErrCode = -1;
        boolean isHotWordChannel;

        public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = countDownLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        /**
         * Each handler counts down once, which releases the await in load.
         */
        private void countDown() {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }

        public void handleError(int errCode, String msg) {
            reqSuccess = false;
            resultErrCode = errCode;
            result = null;
            countDown();
        }

        /**
         * An empty list still counts as success. The list is kept only when its kind matches the
         * request: the first record's type must be "hotkey" exactly when a hot-word channel was
         * requested. E.g. a news request answered with hotkey records leaves result null while
         * reqSuccess stays true, and an empty answer to a hot-word request also ends up null.
         */
        public void handleResult(List<IBasicCPUData> cpuAds) {
            reqSuccess = true;
            boolean hotWord = false;
            if (!CommonUtils.isEmpty(cpuAds)) {
                IBasicCPUData basicData = cpuAds.get(0);
                hotWord = "hotkey".equals(basicData.getType());
            }

            boolean valid = hotWord == isHotWordChannel;
            if (valid) {
                result = cpuAds;
            } else {
                result = null;
            }
            countDown();
        }
    }

    /**
     * Audit mode is read from the config response before setIncludeAdPercentage runs, because the
     * schedule depends on it.
     */
    public CpuNativeDataLoader(Context context, String posId, String appSid, boolean isAppMarketAuditMode) {
        mPosId = posId;
        mAppSid = appSid;
        mContext = context;
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    /**
     * Blocks the calling thread until the SDK callback arrives, and retries on error code 1 during
     * a first load. It returns a result whose list is null when no usable data came back.
     */
    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channel, String jjChannelId, final int cpChannelId,
                                 String posId, String hotWord, Boolean firstLoad, final int repeatCount, final int useScene,
                                 boolean finalLoadPluginAd) {

        long curTime;
        boolean firstLoadAd;
        final boolean loadingHotWord;

        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + firstLoad);
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        }

        // An explicit firstLoad wins; otherwise the persisted flag is used. The flag is cleared on
        // the first call, so the stored true is seen only once per install.
        firstLoadAd = firstLoad == null ? sFirstLaunchLoadAd : firstLoad;
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
        }

        loadingHotWord = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        boolean includeBaiduAd = true;

        int pageSize2 = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        int pageIndex;
        if (loadingHotWord) {
            curTime = SystemClock.elapsedRealtime();
            // E.g. last request at 100000 ms and now 800000 ms: 700000 > 600000, so paging
            // restarts at 1 and the accumulated hot words are cleared.
            boolean timeout = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + timeout);

            if (timeout) {
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }

            // Updated on every hot-word call, so the ten minutes count from the last request, not
            // from when the list was built.
            mLastReqHotWordTime = curTime;

            pageIndex = ++mHotWordPageIndex;
            // Hot-word requests never ask for Baidu ads.
            includeBaiduAd = false;

        } else {
            if (mIncludeAd.size() > 0) {
                // Read before the increment, so the first page uses slot 0; with a 10-slot
                // schedule the 11th page uses slot 0 again.
                includeBaiduAd = mIncludeAd.get(mPageIndex % mIncludeAd.size());
            }
            pageIndex = ++mPageIndex;
        }

        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpChannelId + ", hotWord:" +
                hotWord + ", pageSize:" + pageSize2 + ", includeBaiduAd:" + includeBaiduAd);

        CountDownLatch cd = new CountDownLatch(1);
        final ReqParams reqParams = new ReqParams(mPosId, pageIndex, cd, loadingHotWord);
        // Only the error and loaded callbacks are overridden; MyCPUAdListener leaves all the
        // others empty.
        NativeCPUManager cpuManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {
            @Override
            public void onAdError(String msg, int code) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + msg + ", code:" + code);
                reqParams.handleError(code, msg);
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> cpuAds) {
                int size = cpuAds.size();

                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + size);

                reqParams.handleResult(cpuAds);
            }
        });

        setRequestParameter(context, cpuManager, cpChannelId, hotWord, pageSize2);
        cpuManager.loadAd(pageIndex, cpChannelId, includeBaiduAd);

        // 等待回调返回结果
        try {
            // This wait has no limit of its own; the request carries the 10000 ms timeout set in
            // setRequestParameter.
            cd.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; load then goes on with ReqParams as it stands, which
            // before any callback is a failure with code -1.
            Thread.currentThread().interrupt();
        }

        InfoStreamResult cpuResult;
        DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLoadAd + ", repeatCount:" + repeatCount + ", reqParams.resultErrCode:" + reqParams.resultErrCode);

        // Retries with firstLoad true while repeatCount is at most 5: calls with counts 0–5 can
        // each retry, so one load makes at most 7 requests, and each retry advances the page
        // counter again.
        if (firstLoadAd && reqParams.resultErrCode == 1 && repeatCount <= 5) {
            // 首次加载时错误码为1则重新请求
            return load(context, channel, jjChannelId, cpChannelId, posId, hotWord, true, repeatCount + 1, useScene, finalLoadPluginAd);

        } else {
            // 百度信息流：正常加载过程
            String fieldName1 = reqParams.reqSuccess ? "success" : "failure_" + reqParams.resultErrCode;
            // Statistics are recorded once, for the attempt that did not retry, with the item
            // count (0 when result is null).
            SmartInfoStatsUtils.smart_info_request_1(channel, CommonUtils.getListSize(reqParams.result), 0, fieldName1);

            // Starts as CpuError; the status is replaced below once the outcome is known.
            cpuResult = new InfoStreamResult(Result.CpuError, null);
        }

        List<NewsCardItem> resultList = null;
        if (reqParams.result != null) {
            resultList = new ArrayList<>();
            int size = reqParams.result.size();
            for (int i = 0; i < size; i++) {
                CpuNativeCardItem cpuNativeBean = transformIBasicCPUData(reqParams.result.get(i), jjChannelId, cpChannelId, mPosId, useScene);

                // Hot-word items are added here, before the filters below, so the accumulated list
                // keeps items this page's result may drop.
                if (loadingHotWord) {

                    mHotWordList.add(cpuNativeBean);
                }

                DebugLogUtil.d(TAG, "load " + cpuNativeBean.toString());

                // Audit mode with video-only enabled lets only display 1003 through;
                // finalLoadPluginAd lets only ads or display 1003 through; both conditions must
                // pass.
                if ((!mIsAppMarketAuditMode || !SmartInfoStream.isOnlyVideoWhenAuditMode() || cpuNativeBean.getDisplay() == 1003) &&
                        (!finalLoadPluginAd || cpuNativeBean.isAd() || cpuNativeBean.getDisplay() == 1003)) {
                    String sensitiveWord = DataCheckHelper.filterSensitiveWords(cpuNativeBean);
                    if (sensitiveWord != null) {

                        InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, sensitiveWord);
                    } else {
                        resultList.add(cpuNativeBean);
                    }
                }
            }
            // Empties the callback's list once every record has been converted.
            reqParams.result.clear();

            if (loadingHotWord) {
                // 去重
                removeDuplicateHotWord(mHotWordList);
            }

            // Success needs at least one item left after filtering; otherwise No_Data, even when
            // the SDK returned records.
            if (!CommonUtils.isEmpty(resultList)) {
                cpuResult.setResult(Result.Success);
            } else {
                cpuResult.setResult(Result.No_Data);
            }

            NewsCardItem.print("load final ", resultList);
        } else {
            // The error code is appended to CpuError; a null result from a type mismatch or an
            // interrupted wait also lands here, with code -1.
            cpuResult.setResult(new Result(Result.CpuError + String.valueOf(reqParams.resultErrCode)));
        }

        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
        cpuResult.setNewsList(resultList);
        return cpuResult;
    }

    /**
     * Listener with empty callbacks, so load needs to override only the two it uses.
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdError(java.lang.String errMsg, int errorCode) {
        }

        @Override
        public void onAdLoaded(List<IBasicCPUData> cpuAdResponseList) {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> map, NativeCPUManager.DataPostBackListener backListener) {
        }

        @Override
        public void onExitLp() {
        }

        @Override
        public void onDisLikeAdClick(int type, String reason) {
        }

    }
}
