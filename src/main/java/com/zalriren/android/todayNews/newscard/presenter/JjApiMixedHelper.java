/*
 * Mixes news from API-type child channels into a feed list. reqMoreIfNeed fetches items on a
 * background thread and adds them to a cache on the UI thread. addJjApiNews later takes items from
 * the front of that cache and inserts them after non-ad news at the positions the MultiChannel
 * lists. Both methods do nothing in app market audit mode, when there is no such child channel, or
 * when the index list is empty.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.thread.UiThreadUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    /**
     * Read once in the constructor, so later changes to the channel or config do not affect this
     * helper.
     */
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;
    /**
     * The only state the two methods share: reqMoreIfNeed fills it and addJjApiNews drains it from
     * the front.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = apiDataSource;
        mHasJiApiChannel = multiChannel.hasJiApiChannel();
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * Changes tmpList in place. Every item must be an InfoStreamNewsBean or the casts throw.
     * Indexes are 1-based positions among the non-ad news, and each cached item goes right after
     * the news item its index names.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> tmpList) {
        List<Integer> jjApiIndexList = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + jjApiIndexList + ", mHasJiApiChannel:" + mHasJiApiChannel);
        // Any empty input, including an empty cache, leaves tmpList untouched.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(jjApiIndexList) && !CommonUtils.isEmpty(tmpList) && !CommonUtils.isEmpty(mContentCache)) {
            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < tmpList.size(); i++) {
                    InfoStreamNewsBean newsBean = (InfoStreamNewsBean) tmpList.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (newsBean.isAd() ? "[广告]" : "[资讯], " + newsBean.getTitle()));
                }
            }
            List<InfoStreamNewsBean> newsList = new ArrayList<>();
            for (int i = 0; i < tmpList.size(); i++) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) tmpList.get(i);
                if (!newsBean.isAd()) {
                    newsList.add(newsBean);
                }
            }

            // Only indexes in 1..newsList.size() take an item from the cache.
            // Example: indexes [1, 2, 3], 5 cached items and 2 non-ad news take 2 items from the cache.
            int validIndexCount = 0;
            for (int i = 0; i < jjApiIndexList.size(); i++) {
                int index = jjApiIndexList.get(i);
                if (index > 0 && index <= newsList.size()) {
                    validIndexCount++;
                }
            }
            int size = Math.min(Math.min(validIndexCount, mContentCache.size()), newsList.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsList.size() + ", 插入个数: " + size);
            List<InfoStreamNewsBean> mixesNewsList = new ArrayList<>();
            // Cached non-ads go to the front in reverse order and cached ads go to the back, so
            // non-ads are placed first. For example, a cache of [C1, C2], both non-ads, gives [C2,
            // C1].
            for (int i = 0; i < size; i++) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mContentCache.remove(0);
                if (newsBean.isAd())
                    mixesNewsList.add(newsBean);
                else
                    mixesNewsList.add(0, newsBean);
            }

            for (int i = 0; i < jjApiIndexList.size(); i++) {
                int index = jjApiIndexList.get(i);
                if (index > 0 && index <= newsList.size()) {
                    if (mixesNewsList.size() > 0) {

                        // Looks the target up in the current list, so earlier insertions are
                        // counted. For example, tmpList [N1, A, N2, N3] with indexes [1, 3] and
                        // mix [C2, C1] gives [N1, C2, A, N2, N3], then [N1, C2, A, N2, N3, C1].
                        int destIndex = tmpList.indexOf(newsList.get(index - 1)) + 1;
                        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mixesNewsList.remove(0);
                        DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + destIndex);
                        tmpList.add(destIndex, newsBean);
                    }
                }
            }

            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < tmpList.size(); i++) {
                    InfoStreamNewsBean newsBean = (InfoStreamNewsBean) tmpList.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (newsBean.isAd() ? "[广告]" : "[资讯], " + newsBean.getTitle()));
                }
            }
        }
    }


    /**
     * Starts a refill only while the cache holds fewer than 10 items. Each call that qualifies
     * starts its own thread and returns without waiting for it.
     */
    public void reqMoreIfNeed(Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) && mContentCache.size() < 10) {
            // Taken on the calling thread before the background thread starts, so the thread works
            // through this one ordered list.
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < channels.size(); index++) {
                        ChannelBean channelBean = channels.get(index);
                        // Only channels with the API access type are requested; the others are
                        // passed over.
                        if (channelBean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channelBean.getId());
                            long timeBegin = SystemClock.elapsedRealtime();
                            final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), channelBean, "", 1, 5);
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(), result, channelBean, timeBegin);
                            // Reporting and the per-channel count happen on every attempt, whether
                            // it succeeds or not.
                            mMultiChannel.recordChildChannelCount(context, channelBean);

                            // A failed status or an empty list moves on to the next channel. The
                            // first success fills the cache and ends the loop; if none succeeds,
                            // the cache stays as it was.
                            boolean needReloadNextChannel = result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList());
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channelBean.getId() + "， " + result);
                            if (!needReloadNextChannel) {
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the UI thread, so the cache grows only there,
                                        // after the fetch has finished.
                                        mContentCache.addAll(result.getNewsList());
                                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
