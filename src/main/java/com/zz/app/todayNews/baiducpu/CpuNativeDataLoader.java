/*
 * Loads one page of Baidu CPU native feed data and blocks until it arrives. load builds a
 * NativeCPUManager whose listener writes into a ReqParams, sets request parameters, starts loadAd,
 * then waits on a CountDownLatch that either callback releases. Returned data is turned into
 * CpuNativeCardItem objects and filtered before being wrapped in an InfoStreamResult marked
 * Success, No_Data or CpuError plus the error code. Each instance keeps separate page counters for
 * the hot-word channel and for other channels, a repeating per-page ad pattern and a growing
 * hot-word list, while the user id and the first-launch flag are static and persisted in
 * preferences.
 */
package com.zz.app.todayNews.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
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
import com.zz.app.todayNews.newscard.model.Result;
import com.zz.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zz.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class CpuNativeDataLoader {
    static final String TAG = "CpuNativeDataLoader";
    /**
     * Repeating pattern of whether each page request includes ads, read at mPageIndex modulo its
     * size; setIncludeAdPercentage always leaves at least one entry.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();
    /**
     * Page counter for every channel except the hot-word channel; load reads the pattern before
     * incrementing it, so page 1 uses pattern entry 0.
     */
    private int mPageIndex = 0;
    /**
     * Reset to 0 when the hot-word data expires and then incremented, so the first request after
     * expiry asks for page 1.
     */
    private int mHotWordPageIndex = 0;
    // 上次请求热词时间
    private long mLastReqHotWordTime = 0;
    /**
     * 广告位id
     */
    private String mPosId;
    private Context mContext;
    private String mAppSid;
    private boolean mIsAppMarketAuditMode;
    // 热词数据
    private List<NewsCardItem> mHotWordList = new ArrayList<>();
    // 热词刷新间隔，10分钟
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;

    /**
     * Cached after the first getUserId call so preferences are read at most until an id is found
     * or created.
     */
    private static String mUserId;
    /**
     * Null until the first load reads it from preferences, with true as the default.
     */
    private static Boolean sFirstLaunchLoadAd;

    public CpuNativeDataLoader(Context context, String posId, String appSid){
        this(context, posId, appSid, false);
    }

    public CpuNativeDataLoader(Context context, String posId, String appSid, boolean unused) {
        this.mPosId = posId;
        this.mAppSid = appSid;
        this.mContext = context;
        // Audit mode is read once here, so this instance keeps the value it saw at construction.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    /**
     * Returns the cached id, else the stored one, else a new id: a random UUID with its dashes
     * removed gives 32 hex digits, of which the first 16 are kept and persisted so later launches
     * reuse them.
     */
    public static String getUserId(Context context) {
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id", null);
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                InfoStreamPreferences.getInstance(context).setStringPreferences("baidu_cpu_user_id", mUserId);
            }
        }

        return mUserId;
    }

    /**
     * Keeps one item per hot word, the one with the highest score (on a tie the earlier one),
     * drops items with an empty hot word, then sorts by score descending. The list is changed in
     * place and also returned. Example: A("x",5), B("x",8), C("",9), D("y",3) becomes [B, D].
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> list) {
        if (CommonUtils.isEmpty(list)) {
            return list;
        }
        Map<String, CpuNativeCardItem> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CpuNativeCardItem newsCardItem = (CpuNativeCardItem) list.get(i);
            if (TextUtils.isEmpty(newsCardItem.getHotWord())) {
                continue;
            }
            CpuNativeCardItem old = map.get(newsCardItem.getHotWord());
            if (old != null) {
                // 分值高-更新
                if (newsCardItem.getScore() > old.getScore()) {
                    DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + old);
                    map.put(newsCardItem.getHotWord(), newsCardItem);
                }
            } else {
                map.put(newsCardItem.getHotWord(), newsCardItem);
            }
        }
        // The map holds the survivors, so the list is refilled from it; equal-score items come out
        // in the map's order, which the later stable sort keeps.
        list.clear();
        for (Map.Entry<String, CpuNativeCardItem> kv : map.entrySet()) {
            list.add(kv.getValue());
        }
        map.clear();
        Collections.sort(list, new Comparator<NewsCardItem>() {
            @Override
            public int compare(NewsCardItem o1, NewsCardItem o2) {
                if (o1 instanceof CpuNativeCardItem && o2 instanceof CpuNativeCardItem) {
                    CpuNativeCardItem i1 = (CpuNativeCardItem) o1;
                    CpuNativeCardItem i2 = (CpuNativeCardItem) o2;
                    // Higher score sorts first.
                    return i1.getScore() > i2.getScore() ? -1 : (i1.getScore() < i2.getScore() ? 1 : 0);
                }
                return 0;
            }
        });
        return list;
    }

    // 设置有百度广告的比例
    private void setIncludeAdPercentage() {
        // 审核模式不带广告
        if (mIsAppMarketAuditMode) {
            // 不带广告
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
        } else {
            // Zero means no ads and 1 to 99 means a mixed pattern; negative values and values of
            // 100 or more both reach the last branch and include ads on every page.
            int percentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
            if (percentage == 0) {
                // 不带广告
                mIncludeAd.add(false);
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
            } else if (percentage > 0 && percentage < 100) {
                // 百分比,记录各次分页请求是否带广告
                // [true, false, true, ...]
                int gys = CommonUtils.gy(100, percentage);
                // The pattern has 100/gys entries, and the indices in the set returned by
                // CommonUtils.random are true; e.g. if gys were 20 for a percentage of 40, then
                // end is 5, num is 2 and the pattern has 5 entries.
                int start = 0;
                int end  = 100 / gys;
                int num = percentage / gys;
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + gys + ", start:" + start + ", end:" + end + ", num:" + num);
                Set<Integer> set = CommonUtils.random(start, end, num);
                for (int i = 0; i < end; i++) {
                    mIncludeAd.add(set.contains(i));
                }
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
            } else {
                // 带广告
                mIncludeAd.add(true);
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
            }
        }
    }

    /**
     * 请求参数
     */
    private void setRequestParameter(Context context, NativeCPUManager cpuManager, int channel, String hotWord, int pageSize) {
        // 构造请求参数
        CPUAdRequest.Builder cpuAdRequestBuilder = new CPUAdRequest.Builder();
        cpuAdRequestBuilder.setDownloadAppConfirmPolicy(1);
        String userId = getUserId(context);
        cpuAdRequestBuilder.setCustomUserId(userId);
        // 配置锁屏新闻
        cpuAdRequestBuilder.addExtra("locknews", CpuUtils.getLockNewsValue());

        // The hot-word channel and the recommend channel each set their own list scene, and only
        // the recommend channel sends hotWord as the keywords; other channels set no scene.
        if (CpuChannel.CHANNEL_HOT.getValue() == channel) {
            // 热词场景
            cpuAdRequestBuilder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == channel) {
            // 推荐频道：设置搜索关键词
            cpuAdRequestBuilder.setListScene(15);
            cpuAdRequestBuilder.setKeyWords(hotWord);
        }

        // 渠道名
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + subChannelId);
        if (!TextUtils.isEmpty(subChannelId)) {
            cpuAdRequestBuilder.setSubChannelId(subChannelId);
        }

        // The city is sent only for the local channel.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == channel) {
            // 设置市
            cpuAdRequestBuilder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }

        cpuManager.setRequestParameter(cpuAdRequestBuilder.build());
        // The SDK gets a 10-second timeout, but the latch in load has no timeout of its own.
        cpuManager.setRequestTimeoutMillis(10000);
        // 设置一次返回的数据量，限制在10到20之间
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
    }


    /**
     * Wraps one SDK entry, stamps it with the current time and fills in its source fields.
     * Hot-word channel items get a fixed display and view type, while other items get a view type
     * chosen by DataCheckHelper, which CpuUtils then maps to a display value.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData data, String jjChannelId, int cpChannelId, String posId, int useScene ) {
        CpuNativeCardItem item = new CpuNativeCardItem(data);
        item.setTimeStamp(System.currentTimeMillis());
        item.setAccessCp(34); // 34=百度原生
        item.setCpChannelId(String.valueOf(cpChannelId));
        item.setJjChannelId(jjChannelId);
        item.setPositionId(posId);
        item.setCpKey("baidu-yuansheng");
        item.setCpSrc("baidu-yuansheng");
        item.setUseScene(useScene);

        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue()==cpChannelId;
        if (isHotWordChannel) {
            item.setDisplay(1004);
            item.setItemViewType(10);
        } else {
            int itemViewType = DataCheckHelper.checkBdItemViewType(item);
            item.setDisplay(CpuUtils.getViewType(itemViewType));
            item.setItemViewType(itemViewType);
        }

        return item;
    }

    // 仅用于外部获取热词
    public List<NewsCardItem> getHotWordList() {
        // Returns a copy, so callers cannot change the list that later loads deduplicate and
        // clear.
        return new ArrayList<>(mHotWordList);
    }

    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChannelId, int channel, String backupWord, String hotWord, int useScene, boolean adOnly) {
        // Passing null lets load fall back to the persisted first-launch flag, and 0 starts the
        // retry count.
        return load(context, channelBean, jjChannelId, channel, backupWord, hotWord, null, 0, useScene, adOnly);
    }

    /**
     * @param channel       栏目id
     * @param hotWord       热词，获取频道下热词使用
     * @param retry         自动重新请求次数
     */
    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChannelId, int channel, final String backupWord, final String hotWord, Boolean firstLaunchLoadAd, int retry, int useScene, boolean adOnly) {
        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + firstLaunchLoadAd);
        // The first call reads the persisted flag; a caller's null then takes its value, and the
        // flag is cleared and saved straight away, so only the first load after install gets the
        // retry behaviour. Retries pass true explicitly and keep it even though the static flag is
        // already false.
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        }
        if (firstLaunchLoadAd == null) {
            firstLaunchLoadAd = sFirstLaunchLoadAd;
        }

        if (sFirstLaunchLoadAd) {
            // 清除首次启动标志
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", sFirstLaunchLoadAd);
        }

        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == channel;
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        // 是否有广告
        boolean includeAd = true;
        if (isHotWordChannel) {
            // 热词频道独立计算和使用分页
            long curTime = SystemClock.elapsedRealtime();
            // Hot-word data counts as expired after ten minutes; e.g. a last request at 100000 ms
            // and now 800000 ms differ by 700000 > 600000, so paging restarts. With the initial
            // value 0, a first call within ten minutes of boot is not counted as expired, but the
            // counter and list are already in their reset state then.
            boolean isExpireHotWord = Math.abs(curTime-mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + isExpireHotWord);
            if (isExpireHotWord) {
                // 重置分页
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }
            mLastReqHotWordTime = curTime;
            mHotWordPageIndex++;
            // 热词频道不带广告
            includeAd = false;
        } else {
            if (mIncludeAd.size() > 0) {
                // E.g. with a 5-entry pattern and mPageIndex 7, entry 2 decides.
                includeAd = mIncludeAd.get(mPageIndex % mIncludeAd.size());
            }
            mPageIndex++;
        }

        int pageIndex = isHotWordChannel ? mHotWordPageIndex : mPageIndex;
        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + channel + ", hotWord:" + hotWord + ", pageSize:" + pageSize + ", includeBaiduAd:" + includeAd);
        ReqParams reqParams;
        // A count of one: whichever callback arrives first releases the wait.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        reqParams = new ReqParams(mPosId, pageIndex, countDownLatch, isHotWordChannel);

        // Only the error and loaded callbacks are overridden; the others keep the empty bodies of
        // MyCPUAdListener.
        final NativeCPUManager cpuManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {
            @Override
            public void onAdError(String msg, int errCode) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + msg + ", code:" + errCode);
                reqParams.handleError(errCode, msg) ;
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> feedData) {
                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + feedData.size());
                reqParams.handleResult(feedData);
            }
        });

        setRequestParameter(context, cpuManager, channel, hotWord, pageSize);
        cpuManager.loadAd(pageIndex, channel, includeAd);

        try {
            // Blocks with no timeout of its own and returns only after onAdError or onAdLoaded
            // counts down. If interrupted, the interrupt flag is restored and processing goes on
            // with ReqParams as it stands, which is result null and code -1 when no callback came.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLaunchLoadAd + ", repeatCount:" + retry + ", reqParams.resultErrCode:" + reqParams.resultErrCode);
        // With retry going from 0 to 5, a failing first launch can send up to six extra requests,
        // and each recursion advances the page counter again.
        if (firstLaunchLoadAd && reqParams.resultErrCode == 1 && retry <= 5) {
            // 首次请求返回错误码1时重新请求
            return load(context, channelBean, jjChannelId, channel, backupWord, hotWord, true, retry+1, useScene, adOnly);
        }

        Result result = Result.CpuError;
        List<NewsCardItem> checkedList = null;
        InfoStreamResult infoStreamResult = new InfoStreamResult(result, null);
        // Records the item count and either "success" or "failure_" plus the code; reqSuccess is
        // true even when handleResult dropped the data because it was for the other channel.
        SmartInfoStatsUtils.smart_info_request_1(channelBean,  CommonUtils.getListSize(reqParams.result), 0, reqParams.reqSuccess ? "success" : "failure_"+reqParams.resultErrCode);
        // Result is null after an error, when no callback came, or when the data did not match the
        // channel.
        if (reqParams.result != null) {
            List<IBasicCPUData> iBasicCPUDatas = reqParams.result;
            checkedList = new ArrayList<>();
            for (int i2 = 0; i2 < iBasicCPUDatas.size(); i2++) {
                IBasicCPUData cpuData = iBasicCPUDatas.get(i2);
                CpuNativeCardItem item = transformIBasicCPUData(cpuData, jjChannelId, channel, mPosId, useScene);
                if (isHotWordChannel) {
                    // Hot-word items are collected before any filtering below.
                    mHotWordList.add(item);
                }
                DebugLogUtil.d(TAG, "load " + item.toString());

                // 应用市场审核模式&&仅视频模式，非视频过滤
                if (mIsAppMarketAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() && item.getDisplay() != 1003) {
                    continue;
                }
                // With adOnly, only ads and display-1003 items are kept.
                if (adOnly && !item.isAd() && item.getDisplay() != 1003) {
                    continue;
                }
                // A non-null return names the sensitive word found; the item is dropped and the
                // word is recorded.
                String filterWord = DataCheckHelper.filterSensitiveWords(item);
                if (filterWord != null) {
                    // 保留敏感词记录
                    InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, filterWord);
                    continue;
                }
                checkedList.add(item);
            }

            // Clears the list the SDK callback delivered, now that every entry has been converted.
            reqParams.result.clear();
            if (isHotWordChannel) {
                // The return value is not needed because the list is changed in place.
                removeDuplicateHotWord(mHotWordList);
            }
            // Data that arrived but was all filtered out gives No_Data rather than an error.
            if (!CommonUtils.isEmpty(checkedList)) {
                result = Result.Success;
                infoStreamResult.setResult(result);
            } else {
                result = Result.No_Data;
                infoStreamResult.setResult(result);
            }
            NewsCardItem.print("load final ", checkedList);
        } else {
            // The error result is CpuError's text followed by the code, e.g. followed by -1 when
            // no callback set a code.
            result = new Result(result + String.valueOf(reqParams.resultErrCode));
            infoStreamResult.setResult(result);
        }

        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);

        // The news list stays null on the error path.
        infoStreamResult.setNewsList(checkedList);

        return infoStreamResult;
    }

    /**
     * Gives every SDK callback an empty body, so load's anonymous subclass overrides only the two
     * callbacks it needs.
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdError(String s, int i) {

        }

        @Override
        public void onExitLp() {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {

        }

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
        public void onDisLikeAdClick(int i, String s) {

        }

    }

    /**
     * Holds the outcome of one request, written by a callback and read by the thread waiting in
     * load; each handler writes its fields before counting down, and the latch makes those writes
     * visible once await returns.
     */
    private static class ReqParams {
        String posId;
        int pageIndex = 0;
        boolean reqSuccess = false;
        /**
         * Stays -1 unless handleError runs, including on success and when no callback came.
         */
        int resultErrCode = -1;
        @Nullable
        List<IBasicCPUData> result;
        CountDownLatch countDownLatch;
        // 是否获取的热词频道数据
        boolean isHotWordChannel;

        public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = countDownLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        private void countDown() {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }

        /**
         * Any error clears the result, so load takes the error path with this code.
         */
        public void handleError(int errorCode, String msg) {
            reqSuccess = false;
            resultErrCode = errorCode;
            result = null;
            countDown();
        }

        /**
         * The type of the first entry decides whether the page is hot-word data; an empty list
         * counts as non-hot, so it is kept for ordinary channels but discarded for the hot-word
         * channel. A discarded page leaves reqSuccess true and the code -1.
         */
        public void handleResult(List<IBasicCPUData> feedData) {
            reqSuccess = true;
            // 先判断如果不满足当前channel的数据，直接舍弃
            boolean isHotWordData;
            if (CommonUtils.isEmpty(feedData)) {
                isHotWordData = false;
            } else {
                IBasicCPUData cpuData = feedData.get(0);
                isHotWordData = "hotkey".equals(cpuData.getType());
            }
            if (isHotWordData == isHotWordChannel) {
                result = feedData;
            } else {
                result = null;
            }

            countDown();
        }
    }
}
