/*
 * Mixes news fetched from API-type child channels into a list of news cards. reqMoreIfNeed refills
 * a cache in the background when it holds fewer than 10 items. It tries channels in the order from
 * getNextDataSourceByWeight until one returns news, then adds that news to the cache on the UI
 * thread. addJjApiNews takes items from the front of that cache and inserts them after the
 * configured positions among the non-ad news. Both methods do nothing in app-market audit mode,
 * when the multi-channel has no such API channel, or when no insert positions are set.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.thread.UiThreadUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";

    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    /**
     * Fetched items waiting to be inserted. reqMoreIfNeed appends to it, and addJjApiNews removes
     * items from index 0.
     */
    private List<NewsCardItem> mContentCache;


    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext dataSourcePortContext) {

        mContentCache = new ArrayList<>();
        this.mMultiChannel = multiChannel;
        this.mApiDataSource = dataSourcePortContext;
        // Both flags are read once here, so later changes to the channel or the audit-mode config
        // are not seen by this helper.
        this.mHasJiApiChannel = multiChannel.hasJiApiChannel();
        this.mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * 添加聚合的资讯
     */
    public synchronized void addJjApiNews(List<NewsCardItem> items) {
        // Positions count from 1 among non-ad news only; an inserted item goes right after the
        // news at that position.
        List<Integer> jjApiNewsIndex = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size()
                + ", 插入位置：" + jjApiNewsIndex
                + ", mHasJiApiChannel:" + mHasJiApiChannel);

        // If any of these lists is empty, items is left unchanged.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(jjApiNewsIndex) &&
                !CommonUtils.isEmpty(items)
                && !CommonUtils.isEmpty(mContentCache)) {

            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < items.size(); i++) {
                    // Every item is cast to InfoStreamNewsBean, so any other NewsCardItem type
                    // would throw ClassCastException.
                    InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
                }
            }

            //首先过滤掉原始的广告
            List<NewsCardItem> originNews = new ArrayList<>();//原始新闻list，去除了广告
            for (int i = 0; i < items.size(); i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(i);
                if (!item.isAd()) {
                    originNews.add(item);
                }
            }

            // Bounded by valid positions, cached items and non-ad news. Example: 3 positions, 10
            // cached, 2 news gives 2.
            int validIndexCount = 0;
            for (int i = 0; i < jjApiNewsIndex.size(); i++) {
                int index = jjApiNewsIndex.get(i);
                // A position counts only if it lies between 1 and the number of non-ad news; a
                // repeated position is counted each time.
                if (index > 0 && index <= originNews.size()) {
                    validIndexCount++;
                }
            }
            int inertMaxCount = Math.min(Math.min(validIndexCount, mContentCache.size()), originNews.size());

            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + originNews.size() + ", 插入个数: "
                    + inertMaxCount);

            List<NewsCardItem> insertCache = new ArrayList<>();
            // Cached ads keep their cache order at the end, and non-ads are reversed at the front.
            // Example: cache [A(ad), B, C] gives [A], then [B, A], then [C, B, A].
            for (int i = 0; i < inertMaxCount; i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) mContentCache.remove(0);//先移除cache
                if (item.isAd()) {
                    insertCache.add(item);//如果是广告，放在最后面
                } else {
                    insertCache.add(0, item);//如果不是广告，放在第一个
                }
            }


            //按配置的位置依次插入
            for (int i = 0; i < jjApiNewsIndex.size(); i++) {
                int index = jjApiNewsIndex.get(i);//要插入的index，比如2
                // Stops inserting once insertCache runs out, so extra positions are skipped.
                if (index > 0 && index <= originNews.size() && insertCache.size() > 0) {//比如有6个文章，插入在第二个。
                    //所有数据必须大于0
                    NewsCardItem newsCardItem = originNews.get(index - 1);
                    // The target is looked up in the current items, which grow with each insert.
                    // Example: [N1, Ad, N2] with positions [1, 2]: N1 at 0 gives an insert at 1,
                    // making [N1, X, Ad, N2]; N2 is then at 3, so the next insert goes at 4.
                    // indexOf uses equals and returns the first match.
                    int realIndex = items.indexOf(newsCardItem) + 1;//插入的真正的index，original
                    NewsCardItem data = insertCache.remove(0);
                    DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + realIndex);
                    items.add(realIndex, data);//插入在该新闻之后
                }
            }

            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < items.size(); i++) {
                    InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
                }
            }
        }
    }

    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        // The 10-item threshold applies only to the cache size at the moment of the call.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex())
                && mContentCache.size() < 10) {
            // The channel order is taken on the calling thread before the worker starts.
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean channelBean = channels.get(i);
                        // Channels that are not API access type are skipped without a request.
                        if (channelBean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channelBean.getId());
                            long mStartRequestTime = SystemClock.elapsedRealtime();

                            // Runs on the worker thread; getAllNews may also make
                            // InfoStreamManager re-request channels or config when the response
                            // versions differ.
                            final InfoStreamResult result = mApiDataSource.getAllNews(context
                                    , mMultiChannel.getPositionId()
                                    , channelBean
                                    , ""
                                    , InfoStreamListGetService.SCENE_API_MIXED
                                    , 5);

                            // Reporting and the child-channel count are recorded for every channel
                            // tried, whether the request succeeded or not.
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(), result, channelBean, mStartRequestTime);
                            mMultiChannel.recordChildChannelCount(context, channelBean);

                            // A non-Success status or an empty news list counts as a failure, and
                            // the loop moves on to the next channel.
                            boolean allFailed = result.getResult() != Result.Success
                                    || CommonUtils.isEmpty(result.getNewsList());

                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channelBean.getId() + "， " + result);
                            if (!allFailed) {
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContentCache.addAll(result.getNewsList());
                                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                    }
                                });
                                // Ends the worker after the first successful channel, so each call
                                // adds the news of at most one channel.
                                return;
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
