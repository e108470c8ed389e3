/*
 * Mixes news from API-type child channels into a feed list at configured positions. reqMoreIfNeed
 * refills mContentCache on a background thread and appends the fetched items on the UI thread;
 * addJjApiNews later takes items from the head of that cache and inserts them into the caller's
 * list in place. Both methods do nothing in app-market audit mode, when the multi-channel has no
 * such channel, or when its position list is empty. addJjApiNews also changes nothing until a
 * refill has put items in the cache, so reqMoreIfNeed must run first.
 */
package com.zz.android.todayNews.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.thread.UiThreadUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper {

    private static String TAG = "ApiMixedHelper";
    private List<NewsCardItem> mContentCache = new ArrayList<>();
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = apiDataSource;
        mHasJiApiChannel = multiChannel.hasJiApiChannel();
        // Audit mode is read once here, so a later config change does not affect this helper.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();

    }

    public synchronized void addJjApiNews(final List<NewsCardItem> newsCardItemList) {
        List<Integer> jjApiNewsIndex = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + jjApiNewsIndex +
                ", mHasJiApiChannel:" + mHasJiApiChannel);

        // If any condition fails, the caller's list is returned unchanged and the cache is
        // untouched.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(jjApiNewsIndex) && !CommonUtils.isEmpty(newsCardItemList) && !CommonUtils.isEmpty(mContentCache)) {
            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < newsCardItemList.size(); i++) {
                    InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItemList.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (bean.isAd() ? "[广告]" : "[资讯], " + bean.getTitle()));
                }
            }

            // Only non-ad items count as anchors, so configured positions are 1-based positions
            // among the news items, not among all rows.
            List<NewsCardItem> cloneList = new ArrayList<>();
            for (int i = 0; i < newsCardItemList.size(); i++) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItemList.get(i);
                if (!bean.isAd()) {
                    cloneList.add(bean);
                }
            }

            // At most one cached item is taken per position; e.g. 3 positions, 10 cached items and
            // 2 news items give sizeMin 2.
            int sizeMin = Math.min(Math.min(jjApiNewsIndex.size(), mContentCache.size()), cloneList.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + cloneList.size() + ", 插入个数: " + sizeMin);

            List<NewsCardItem> list = new ArrayList<>();
            // Cached news items are prepended and ads appended, so news goes first in reverse
            // order; e.g. cache A(news), B(ad), C(news) gives list C, A, B.
            for (int i = 0; i < sizeMin; i++) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mContentCache.remove(0);
                if (bean.isAd()) {
                    list.add(bean);
                } else {
                    list.add(0, bean);
                }
            }
            int index;
            // Each taken item goes after the anchor item in the current list; e.g. position 2 puts
            // it right after the second news item.
            for (int i = 0; i < jjApiNewsIndex.size(); i++) {
                index = jjApiNewsIndex.get(i);
                // Positions of zero or less, positions past the news count, and positions left
                // over after the list is used up are skipped.
                if (index > 0 && index <= cloneList.size() && list.size() > 0) {
                    // indexOf runs on the list as already changed, so earlier insertions shift
                    // later targets correctly.
                    int desIndex = newsCardItemList.indexOf((NewsCardItem) cloneList.get(index - 1)) + 1;

                    InfoStreamNewsBean bean = (InfoStreamNewsBean) list.remove(0);
                    DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + desIndex);
                    newsCardItemList.add(desIndex, bean);
                }
            }
            // Items not inserted go back to the head of the cache.
            mContentCache.addAll(0, list);

            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < newsCardItemList.size(); i++) {
                    InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItemList.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (bean.isAd() ? "[广告]" : "[资讯], " + bean.getTitle()));
                }
            }
        }
    }

    /**
     * Refills only when fewer than 10 items are cached; channels come in weight order from the
     * multi-channel.
     */
    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) && mContentCache.size() < 10) {
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean channel = channels.get(i);
                        // Non-API channels are skipped; each API channel tried is reported and
                        // counted whatever its outcome.
                        if (channel.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
                            long accessApiStartTime = SystemClock.elapsedRealtime();
                            final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(),
                                    channel, "", 1, 5);
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(), result, channel, accessApiStartTime);
                            mMultiChannel.recordChildChannelCount(context, channel);
                            // Moves on to the next channel when the status is not Success or the
                            // list is empty.
                            final boolean isContinue = !(result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList()));
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);
                            // The first channel with news ends the loop; if no channel succeeds,
                            // the cache is unchanged.
                            if (!isContinue) {
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The append is posted to the UI thread rather than done
                                        // on this worker thread.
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
