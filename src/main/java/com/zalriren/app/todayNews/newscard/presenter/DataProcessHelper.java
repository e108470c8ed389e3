package com.zalriren.app.todayNews.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.app.todayNews.AdSdKWrapper;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.aggregation.AggregationManager;
import com.zalriren.app.todayNews.baiducpu.BdHotWord;
import com.zalriren.app.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.thread.NotImmediateWorkerPool;
import com.zalriren.app.todayNews.common.thread.UiThreadUtil;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;
import com.zalriren.app.todayNews.entity.NewsEntry;
import com.zalriren.app.todayNews.entity.NewsItemTopic;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.bean.BottomBean;
import com.zalriren.app.todayNews.newscard.cache.InfoStreamCache;
import com.zalriren.app.todayNews.newscard.model.InfoStreamFromAPIImpl;
import com.zalriren.app.todayNews.newscard.model.InfoStreamFromCpuImpl;
import com.zalriren.app.todayNews.newscard.model.Result;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The data of one feed card (one channel of a position): requests pages from the channel's
 * sources, inserts the channel's ad places, and keeps the channel's items in memory and, when the
 * card supports it, on disk (InfoStreamCache).
 * <p>
 * The items are kept newest first. The first "count" of them are the ones the card shows; every
 * result holds exactly those, so the card replaces its list with it. Items after the count are
 * older cached news that a load-more shows before going to the network.
 * <p>
 * The get* methods block (network, disk) and run on the card's worker thread; removeCache may
 * run on the main thread.
 */
public class DataProcessHelper {
    private static final String TAG = "DataProcessHelper";
    /**
     * Items kept per channel beyond the shown ones.
     */
    private static final int MAX_CACHE_SIZE = 200;
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Longest wait for a mixed (Baidu main + deputy channel) page.
     */
    private static final long MIXED_REQUEST_TIMEOUT_MS = 30000L;
    /**
     * Longest wait for a topic row's hot words and aggregation (the aggregation waits for the
     * Baidu SDK's start).
     */
    private static final long TOPIC_REQUEST_TIMEOUT_MS = 10000L;

    private final Context mContext;
    private final String mPosId;
    private final MultiChannel mChannel;
    private final DataSourcePortContext mApiSource;
    private DataSourcePortContext mCpuSource;
    @Nullable
    private BaiduMixedHelper mBaiduMixedHelper;
    @Nullable
    private JjApiMixedHelper mJjApiMixedHelper;

    private final List<NewsCardItem> mItems = new ArrayList<>();
    private int mCount = 0;
    /**
     * Set by resetCount: the next top refresh shows its page alone. The shown count itself stays
     * until then, because the card still shows those items if that refresh fails.
     */
    private boolean mCountReset = false;
    private boolean mDiskCacheRead = false;
    /**
     * The last supportCache a caller passed, for removeCache, which gets none.
     */
    private boolean mSupportCache = true;

    private DataProcessHelper(Context context, String posId, MultiChannel channel) {
        mContext = context;
        mPosId = posId;
        mChannel = channel;
        mApiSource = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        mCpuSource = new DataSourcePortContext(new InfoStreamFromCpuImpl(null));
    }

    /**
     * A helper for one card. Cards of the same channel share the disk cache, not the memory.
     */
    public static DataProcessHelper getInstance(Context context, String posId, MultiChannel channel) {
        return new DataProcessHelper(context.getApplicationContext(), posId, channel);
    }

    /**
     * Source of the channel's Baidu content (CPU) items; without one they fail with CpuError.
     */
    public synchronized void setCpuNativeDataLoader(@Nullable CpuNativeDataLoader cpuNativeDataLoader) {
        mCpuSource = new DataSourcePortContext(new InfoStreamFromCpuImpl(cpuNativeDataLoader));
    }

    /**
     * Starts the count of shown items again: the next top refresh shows only its own page.
     */
    public synchronized void resetCount() {
        mCountReset = true;
    }

    /**
     * Items [start, start + count) of the cache, read from disk first when memory holds nothing;
     * they become the shown items. Exception when there are none.
     *
     * @param topicEnable whether the channel has topic rows; a topic row (newTopic) then heads
     *                    the items, when there are hot words
     */
    public InfoStreamResult getDataFromCache(int start, int count, boolean supportCache, boolean topicEnable) {
        InfoStreamResult result = getCachedItems(start, count, supportCache, topicEnable);
        // Outside the lock: newTopic waits for the main thread, which may call resetCount.
        NewsItemTopic topic = topicEnable && Result.Success == result.getResult() ? newTopic() : null;
        if (topic != null) {
            result.getNewsList().add(0, topic);
        }
        return result;
    }

    private synchronized InfoStreamResult getCachedItems(int start, int count, boolean supportCache, boolean topicEnable) {
        readDiskCacheIfNeed(supportCache);
        int end = Math.min(mItems.size(), start + count);
        DebugLogUtil.d(TAG, "getDataFromCache start:" + start + ", count:" + count + ", cached:" + mItems.size()
                + ", topicEnable:" + topicEnable);
        if (start >= end) {
            return new InfoStreamResult(Result.Exception, null);
        }
        mCount = end;
        mCountReset = false;
        return new InfoStreamResult(Result.Success, new ArrayList<>(mItems.subList(start, end)));
    }

    /**
     * A topic row of hot words from BdHotWordManager and, when the channel aggregates topics, an
     * aggregation from AggregationManager; null without hot words. Both answer on the main
     * thread, which this waits for.
     */
    @Nullable
    private NewsItemTopic newTopic() {
        final NewsItemTopic topic = new NewsItemTopic();
        final boolean aggEnable = mChannel.isTopicAggEnable();
        final CountDownLatch latch = new CountDownLatch(aggEnable ? 2 : 1);
        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As many words as the row has places.
                BdHotWordManager.getInstance().lodeMore(3, new FnRunnable<List<BdHotWord>>() {
                    @Override
                    protected void call(@NonNull List<BdHotWord> hotWords) {
                        topic.setHotWords(hotWords);
                        latch.countDown();
                    }
                });
                if (aggEnable) {
                    AggregationManager.getInstance().getAggregation(mContext, "topic", new FnRunnable<ISmartInfoAggregation>() {
                        @Override
                        protected void call(@Nullable ISmartInfoAggregation aggregation) {
                            topic.setAggregation(aggregation);
                            latch.countDown();
                        }
                    });
                }
            }
        });
        try {
            if (!latch.await(TOPIC_REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                DebugLogUtil.d(TAG, "newTopic timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        topic.checkData(aggEnable);
        return topic.isValid() ? topic : null;
    }

    /**
     * Shows one more page from the cache. Exception when the cache has nothing past the shown
     * items, or the card keeps no cache; the card then loads from the network.
     */
    public synchronized InfoStreamResult getDataFromCacheBottom(boolean supportCache) {
        if (!supportCache) {
            return new InfoStreamResult(Result.Exception, null);
        }
        readDiskCacheIfNeed(true);
        int remain = mItems.size() - mCount;
        DebugLogUtil.d(TAG, "getDataFromCacheBottom shown:" + mCount + ", remain:" + remain);
        if (remain <= 0) {
            return new InfoStreamResult(Result.Exception, null);
        }
        mCount += Math.min(remain, getPageSize());
        return newShownResult(null);
    }

    /**
     * Requests a page and puts it on top. With isClear the page alone is shown; otherwise the
     * items shown before follow it. Items already cached with the same id are replaced by the
     * page's. A failed request returns its own result and changes nothing.
     */
    public InfoStreamResult getAllDataForRefreshTop(boolean isClear, String refreshType, int containerType,
                                                    boolean supportCache, @Nullable NewsEntry lastNewsEntry) {
        DebugLogUtil.d(TAG, "getAllDataForRefreshTop isClear:" + isClear + ", type:" + refreshType
                + ", lastNewsEntry:" + lastNewsEntry);
        readDiskCacheIfNeed(supportCache);
        InfoStreamResult result = requestNews(refreshType, containerType);
        if (!hasNews(result)) {
            return result;
        }
        synchronized (this) {
            mSupportCache = supportCache;
            List<NewsCardItem> page = result.getNewsList();
            removeCachedSameNews(page);
            int shownBefore = (isClear || mCountReset) ? 0 : mCount;
            mItems.addAll(0, page);
            mCount = page.size() + shownBefore;
            mCountReset = false;
            trimCache();
            saveToDisk();
            return newShownResult(result);
        }
    }

    /**
     * Requests a page and appends it to the shown items. Cached items past the shown ones are
     * dropped, since the card found them unusable (see getDataFromCacheBottom). News already
     * shown are left out of the page. Any failure gives Exception.
     */
    public InfoStreamResult getAllDataForRefreshBottom(int containerType, String refreshType, boolean supportCache,
                                                       @Nullable NewsEntry lastNewsEntry) {
        DebugLogUtil.d(TAG, "getAllDataForRefreshBottom type:" + refreshType + ", lastNewsEntry:" + lastNewsEntry);
        InfoStreamResult result = requestNews(refreshType, containerType);
        synchronized (this) {
            mSupportCache = supportCache;
            List<NewsCardItem> page = hasNews(result) ? removeShownSameNews(result.getNewsList()) : null;
            if (CommonUtils.isEmpty(page)) {
                InfoStreamResult failed = new InfoStreamResult(Result.Exception, null);
                failed.setChannel(result.getChannel());
                return failed;
            }
            mItems.subList(mCount, mItems.size()).clear();
            mItems.addAll(page);
            mCount = mItems.size();
            trimCache();
            saveToDisk();
            return newShownResult(result);
        }
    }

    /**
     * The card keeps only shownItems (the start of its list) after scrolling; the shown count
     * shrinks to them. The items after stay cached for the next load-more.
     */
    public synchronized void clearInvalidMemory(List shownItems) {
        int count = 0;
        for (Object item : shownItems) {
            if (!(item instanceof BottomBean)) {
                count++;
            }
        }
        mCount = Math.min(count, mItems.size());
        DebugLogUtil.d(TAG, "clearInvalidMemory shown:" + mCount + ", cached:" + mItems.size());
    }

    /**
     * Forgets the items in memory, when the card goes away. The disk cache stays.
     */
    public synchronized void clearMemoryCache() {
        mItems.clear();
        mCount = 0;
        mCountReset = false;
        mDiskCacheRead = false;
    }

    /**
     * An item the user removed from the card; it is dropped from the cache too.
     */
    public synchronized void removeCache(NewsCardItem item) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) == item) {
                mItems.remove(i);
                if (i < mCount) {
                    mCount--;
                }
                saveToDisk();
                return;
            }
        }
    }

    private synchronized void readDiskCacheIfNeed(boolean supportCache) {
        if (!supportCache || mDiskCacheRead) {
            return;
        }
        mDiskCacheRead = true;
        if (mItems.isEmpty()) {
            List<InfoStreamNewsBean> cached = InfoStreamCache.read(mPosId, mChannel.getId());
            for (InfoStreamNewsBean news : cached) {
                news.setFromCache(true);
                mItems.add(news);
            }
        }
    }

    private void saveToDisk() {
        if (!mSupportCache) {
            return;
        }
        final List<NewsCardItem> items = new ArrayList<>(mItems);
        NotImmediateWorkerPool.getInstance().execute(new Worker("save_info_stream_cache") {
            @Override
            protected void runTask() {
                InfoStreamCache.write(mPosId, mChannel.getId(), items);
            }
        });
    }

    private void trimCache() {
        int max = Math.max(mCount, MAX_CACHE_SIZE);
        if (mItems.size() > max) {
            mItems.subList(max, mItems.size()).clear();
        }
    }

    private InfoStreamResult newShownResult(@Nullable InfoStreamResult source) {
        InfoStreamResult result = new InfoStreamResult(Result.Success, new ArrayList<>(mItems.subList(0, mCount)));
        if (source != null) {
            result.setChannel(source.getChannel());
            result.setInfoStreamListVer(source.getInfoStreamListVer());
        }
        return result;
    }

    private void removeCachedSameNews(List<NewsCardItem> page) {
        Set<String> ids = new HashSet<>();
        for (NewsCardItem item : page) {
            String id = getNewsId(item);
            if (id != null) {
                ids.add(id);
            }
        }
        for (int i = mItems.size() - 1; i >= 0 && !ids.isEmpty(); i--) {
            String id = getNewsId(mItems.get(i));
            if (id != null && ids.contains(id)) {
                mItems.remove(i);
                if (i < mCount) {
                    mCount--;
                }
            }
        }
    }

    private List<NewsCardItem> removeShownSameNews(List<NewsCardItem> page) {
        Set<String> shownIds = new HashSet<>();
        for (int i = 0; i < mCount; i++) {
            String id = getNewsId(mItems.get(i));
            if (id != null) {
                shownIds.add(id);
            }
        }
        List<NewsCardItem> ret = new ArrayList<>();
        for (NewsCardItem item : page) {
            String id = getNewsId(item);
            if (id == null || !shownIds.contains(id)) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * The id of a news item (a hot word for Baidu hot-word items), null for ad places and items
     * without an id.
     */
    @Nullable
    private static String getNewsId(NewsCardItem item) {
        if (item instanceof CpuNativeCardItem) {
            String hotWord = ((CpuNativeCardItem) item).getHotWord();
            return TextUtils.isEmpty(hotWord) ? null : "hotWord:" + hotWord;
        }
        if (item instanceof InfoStreamNewsBean && !(item instanceof NewsCardItemAd)) {
            String id = ((InfoStreamNewsBean) item).getId();
            return TextUtils.isEmpty(id) ? null : id;
        }
        return null;
    }

    private static boolean hasNews(InfoStreamResult result) {
        return Result.Success == result.getResult() && !CommonUtils.isEmpty(result.getNewsList());
    }

    private static int getPageSize() {
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        return pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
    }

    /**
     * One page of the channel, with its ad places inserted. A mixed channel mixes its Baidu
     * channels; any other tries its sources by weight until one gives news. Blocks.
     */
    @NonNull
    private InfoStreamResult requestNews(String refreshType, int useScene) {
        if (mChannel.isBaiduMixed()) {
            return requestMixedNews(refreshType);
        }
        List<ChannelBean> sources = mChannel.getNextDataSourceByWeight();
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        for (int i = 0; i < sources.size(); i++) {
            ChannelBean source = sources.get(i);
            long startTime = SystemClock.elapsedRealtime();
            boolean isCpu = source.isBdCpuNativeChannel();
            DataSourcePortContext port;
            synchronized (this) {
                port = isCpu ? mCpuSource : mApiSource;
            }
            result = port.getAllNews(mContext, mPosId, source, refreshType, InfoStreamListGetService.SCENE_DEFAULT, useScene);
            smart_info_request(mContext, mPosId, result, source, startTime);
            mChannel.recordChildChannelCount(mContext, source);
            DebugLogUtil.d(TAG, "requestNews " + source.getId() + " (" + (i + 1) + "/" + sources.size() + "): " + result);
            if (hasNews(result)) {
                if (isCpu) {
                    insertCpuAds(result.getNewsList(), source);
                } else {
                    for (NewsCardItem item : result.getNewsList()) {
                        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                        bean.setPositionId(source.getPositionId());
                        bean.setJjChannelId(source.getId());
                        bean.setCpChannelId(source.getSdkChannelId());
                        bean.setCpKey(source.getCpKey());
                    }
                    addAdCardItems(result.getNewsList(), source, null);
                }
                return result;
            }
        }
        return result;
    }

    /**
     * The Baidu items' own ads go to the ad positions, when the channel has both ad positions and
     * an ad place id; otherwise they stay where they came.
     */
    private static void insertCpuAds(List<NewsCardItem> items, ChannelBean channel) {
        if (TextUtils.isEmpty(channel.getListADPlaceId()) || CommonUtils.isEmpty(channel.getListADPositionIds())) {
            return;
        }
        List<NewsCardItem> contents = new ArrayList<>();
        List<NewsCardItem> ads = new ArrayList<>();
        for (NewsCardItem item : items) {
            if (((InfoStreamNewsBean) item).isAd()) {
                ads.add(item);
            } else {
                contents.add(item);
            }
        }
        addAdCardItems(contents, channel, ads);
        items.clear();
        items.addAll(contents);
    }

    private InfoStreamResult requestMixedNews(String refreshType) {
        BaiduMixedHelper mixedHelper;
        synchronized (this) {
            if (mBaiduMixedHelper == null) {
                mJjApiMixedHelper = new JjApiMixedHelper(mChannel, mApiSource);
                mBaiduMixedHelper = new BaiduMixedHelper(mContext, mChannel, mPosId, mApiSource, mJjApiMixedHelper);
            }
            mixedHelper = mBaiduMixedHelper;
            mJjApiMixedHelper.reqMoreIfNeed(mContext);
        }
        final InfoStreamResult[] answer = new InfoStreamResult[1];
        final CountDownLatch latch = new CountDownLatch(1);
        long startTime = SystemClock.elapsedRealtime();
        mixedHelper.getBaseNews(refreshType, getPageSize(), new FnRunnable<InfoStreamResult>() {
            @Override
            protected void call(@NonNull InfoStreamResult result) {
                answer[0] = result;
                latch.countDown();
            }
        });
        try {
            if (!latch.await(MIXED_REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                DebugLogUtil.d(TAG, "requestMixedNews timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        InfoStreamResult result = answer[0];
        if (result == null) {
            return new InfoStreamResult(Result.Exception, null);
        }
        if (result.getChannel() != null) {
            smart_info_request(mContext, mPosId, result, result.getChannel(), startTime);
        }
        return result;
    }

    /**
     * Puts ads at the channel's ad positions (getListADPositionIds) of newsList. A position counts
     * the news before it, not the ads: 0 is the top, 3 is after the third news; positions past the
     * news are skipped. The ads of adList are used in order; when they run out, and the ad
     * library may serve the channel's ad place id, an ad place (NewsCardItemAd) is put instead.
     * Nothing is put in app market audit mode.
     *
     * @return the items put into newsList
     */
    @SuppressWarnings("unchecked")
    public static List<NewsCardItem> addAdCardItems(List newsList, ChannelBean channel, @Nullable List<NewsCardItem> adList) {
        List<NewsCardItem> inserted = new ArrayList<>();
        List<Integer> positions = channel.getListADPositionIds();
        if (CommonUtils.isEmpty(newsList) || CommonUtils.isEmpty(positions)) {
            return inserted;
        }
        if (InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            return inserted;
        }
        String adId = channel.getListADPlaceId();
        boolean canAddAdPlace = !TextUtils.isEmpty(adId) && SmartInfoStream.canLoadAdFromSDK()
                && AdSdKWrapper.getInstance().ADSDKEnable();
        List<Integer> sorted = new ArrayList<>(positions);
        Collections.sort(sorted);
        int newsCount = 0;
        for (Object item : newsList) {
            if (!isAdItem(item)) {
                newsCount++;
            }
        }
        int adIndex = 0;
        for (Integer position : sorted) {
            if (position == null || position < 0 || position > newsCount) {
                continue;
            }
            NewsCardItem ad;
            if (adList != null && adIndex < adList.size()) {
                ad = adList.get(adIndex++);
            } else if (canAddAdPlace) {
                ad = newAdPlace(channel, adId, position);
            } else {
                continue;
            }
            newsList.add(indexAfterNews(newsList, position), ad);
            inserted.add(ad);
        }
        DebugLogUtil.d(TAG, "addAdCardItems channel:" + channel.getId() + ", positions:" + positions
                + ", adId:" + adId + ", inserted:" + inserted.size());
        return inserted;
    }

    private static NewsCardItemAd newAdPlace(ChannelBean channel, String adId, int position) {
        NewsCardItemAd adPlace = new NewsCardItemAd();
        adPlace.setId(String.valueOf(System.currentTimeMillis()) + position);
        adPlace.setIndex(position);
        adPlace.setAdId(adId);
        adPlace.setItemViewType(-21);
        adPlace.setChannelBean(channel);
        adPlace.setPositionId(channel.getPositionId());
        adPlace.setJjChannelId(channel.getId());
        return adPlace;
    }

    private static boolean isAdItem(Object item) {
        if (item instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
            return bean.isAd() || bean.isAdPlace();
        }
        return false;
    }

    /**
     * The index right after the newsCount-th news of list (0 for 0).
     */
    private static int indexAfterNews(List list, int newsCount) {
        if (newsCount == 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!isAdItem(list.get(i)) && ++seen == newsCount) {
                return i + 1;
            }
        }
        return list.size();
    }

    /**
     * Reports one list request to the statistics: time taken, outcome (the HTTP status of an
     * HTTP error) and the numbers of news and ads.
     */
    public static void smart_info_request(Context context, String posId, InfoStreamResult result,
                                          ChannelBean channel, long startRequestTime) {
        long cost = SystemClock.elapsedRealtime() - startRequestTime;
        Result outcome = result.getResult();
        String reqStatus = outcome.getCode();
        if (outcome instanceof Result.ResultHttpError) {
            int httpErrCode = ((Result.ResultHttpError) outcome).getHttpErrCode();
            reqStatus = httpErrCode != 0 ? String.valueOf(httpErrCode) : Result.CodeException;
        }
        List<NewsCardItem> items = result.getNewsList();
        int adCount = 0;
        for (NewsCardItem item : items) {
            if (item instanceof InfoStreamNewsBean && ((InfoStreamNewsBean) item).isAd()) {
                adCount++;
            }
        }
        DebugLogUtil.d(TAG, "smart_info_request posId:" + posId + ", channel:" + channel.getId()
                + ", cost:" + cost + ", status:" + reqStatus + ", items:" + items.size() + ", ads:" + adCount);
        InfoStreamStatisticsPolicy.smart_info_request(channel, cost, reqStatus,
                items.size() - adCount, adCount, 0, 0, 0, 0, 0);
    }
}
