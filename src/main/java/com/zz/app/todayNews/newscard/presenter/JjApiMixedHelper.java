/*
 * Mixes news from API-type child channels into a feed list at configured positions. reqMoreIfNeed
 * refills mContentCache on a background thread and appends the fetched items on the UI thread.
 * addJjApiNews later drains the front of that cache into a caller's list in place. An empty cache
 * makes addJjApiNews do nothing, so a fetch must have completed first. Both methods return at once
 * when the config reported audit mode at construction.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.thread.UiThreadUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    /**
     * Items fetched by reqMoreIfNeed that wait to be mixed in; appended on the UI thread and
     * consumed from index 0 by addJjApiNews.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();

    public JjApiMixedHelper(MultiChannel multiChannel,
            DataSourcePortContext dataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = dataSource;

        // Both flags are read once here, so later changes to the channel or config are not seen by
        // this instance.
        mHasJiApiChannel = multiChannel.hasJiApiChannel();
        //判断是否是审核模式，如果是审核模式不再混排集奇的新闻
        mIsAppMarketAuditMode = InfoStreamManager.getInstance()
                .getConfigResponse()
                .getData()
                .isAppMarketAuditMode();
    }

    /**
     * Inserts cached items into contentList in place. Every element of contentList and of the
     * cache is cast to InfoStreamNewsBean.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> contentList) {
        List<Integer> jjApiNewsIndex = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + jjApiNewsIndex +
                ", mHasJiApiChannel:" + mHasJiApiChannel);
        //如果是审核模式不混排集奇的数据
        if (mIsAppMarketAuditMode) {
            return;
        }
        // If there is no API channel, no configured index, no content or no cached item, the list
        // is left unchanged.
        if (mHasJiApiChannel
                && !CommonUtils.isEmpty(jjApiNewsIndex)
                && !CommonUtils.isEmpty(contentList)
                && !CommonUtils.isEmpty(mContentCache)) {

            if (DebugLogUtil.isLogcatEnable()) {
                for (int j = 0; j < contentList.size(); j++) {
                    InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) contentList.get(j);
                    DebugLogUtil.d(
                            TAG,
                            "混排前：" + (j + 1) + ", " +
                                    (infoStreamNewsBean.isAd()
                                            ? "[广告]"
                                            : ("[资讯], " + infoStreamNewsBean.getTitle())));
                }
            }

            //过滤出原列表中的非广告类型的新闻
            List<InfoStreamNewsBean> oldNewsList = new ArrayList<>();
            // Configured indexes count only non-ad news, so ads already in the list are skipped
            // when positions are resolved.
            for (int k = 0; k < contentList.size(); k++) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) contentList.get(k);
                if (!infoStreamNewsBean.isAd()) {
                    oldNewsList.add(infoStreamNewsBean);
                }
            }

            //防止插入数不一致导致崩溃
            int validIndexCount = 0;
            // An index is valid when it is 1-based and within the non-ad count; with 5 news items
            // and indexes [2, 6, 4], only 2 and 4 count, giving 2.
            for (int index : jjApiNewsIndex) {
                if (index > 0 && index <= oldNewsList.size()) {
                    validIndexCount++;
                }
            }
            // Takes no more items than there are valid slots, cached items or news items; 2 valid
            // slots, 7 cached and 5 news gives 2.
            int min = Math.min(validIndexCount, mContentCache.size());
            min = Math.min(min, oldNewsList.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + oldNewsList.size() + ", 插入个数: " + min);
            List<InfoStreamNewsBean> jjApiNews = new ArrayList<>();
            // Non-ad items are put at the front and ads at the back, so pulling news A, ad B, news
            // C yields [C, A, B], and news fills the first slots.
            for (int i = 0; i < min; i++) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mContentCache.remove(0);
                if (infoStreamNewsBean.isAd()) {
                    jjApiNews.add(infoStreamNewsBean);
                } else {
                    jjApiNews.add(0, infoStreamNewsBean);
                }
            }

            for (int i = 0; i < jjApiNewsIndex.size(); i++) {
                int index = jjApiNewsIndex.get(i);
                // Invalid indexes are skipped, and insertion stops once every pulled item has been
                // placed.
                if (index > 0 && index <= oldNewsList.size() && jjApiNews.size() > 0) {
                    // The position is looked up in the current list, which already holds earlier
                    // insertions, so the item lands right after the index-th non-ad news; for
                    // index 2, if that news sits at position 3, it goes in at 4.
                    int destIndex = contentList.indexOf(oldNewsList.get(index - 1)) + 1;
                    InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) jjApiNews.remove(0);

                    DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + destIndex);
                    contentList.add(destIndex, infoStreamNewsBean);
                }
            }

            if (DebugLogUtil.isLogcatEnable()) {
                for (int j = 0; j < contentList.size(); j++) {
                    InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) contentList.get(j);
                    DebugLogUtil.d(
                            TAG,
                            "混排后：" + (j + 1) + ", " +
                                    (infoStreamNewsBean.isAd()
                                            ? "[广告]"
                                            : ("[资讯], " + infoStreamNewsBean.getTitle())));
                }
            }
        }
    }


    /**
     * Starts a refill when the cache holds fewer than 10 items; it returns before the fetch
     * finishes, so a following addJjApiNews may still see the old cache.
     */
    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        //如果是审核模式不混排集奇的数据
        if (mIsAppMarketAuditMode) {
            return;
        }

        if (mHasJiApiChannel
                && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex())
                && mContentCache.size() < 10) {
            // The source order is taken on the calling thread; the worker tries the sources in
            // that order.
            final List<ChannelBean> sources = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < sources.size(); i++) {
                        ChannelBean channelBean = sources.get(i);
                        // Only API-access channels are requested; other sources in the list are
                        // skipped.
                        if (channelBean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channelBean.getId());
                            long reqStartTime = SystemClock.elapsedRealtime();
                            final InfoStreamResult result =
                                    mApiDataSource.getAllNews(
                                            context,
                                            mMultiChannel.getPositionId(),
                                            channelBean,
                                            "",
                                            1,
                                            5);
                            // Reporting and the per-channel count run for every attempted request,
                            // whether it succeeded or not.
                            DataProcessHelper.smart_info_request(
                                    context,
                                    mMultiChannel.getPositionId(),
                                    result,
                                    channelBean,
                                    reqStartTime);
                            mMultiChannel.recordChildChannelCount(context, channelBean);

                            // True unless the status is Success and the list is non-empty, so a
                            // failed or empty reply moves on to the next source.
                            boolean noNewNews =
                                    result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList())
                                            ? false
                                            : true;
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channelBean.getId() + "， " + result);
                            if (noNewNews) {
                                continue;
                            }

                            // The cache is only appended on the UI thread, after the worker has
                            // finished the request.
                            UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mContentCache.addAll(result.getNewsList());
                                    DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                }
                            });
                            // Stops after the first source that returned news, so one call adds at
                            // most one batch.
                            break;
                        }
                    }
                }
            }).start();

        }
    }
}
