/*
 * Keeps a cache of items from API-access child channels and splices them into a mixed page at
 * configured positions. reqMoreIfNeed refills the cache when it holds fewer than 10 items,
 * requesting on a worker thread and appending on the UI thread. addJjApiNews drains the cache into
 * a page. Both do nothing in app-market audit mode, when the multi-channel has no such channel, or
 * when no insert positions are configured.
 */
package com.smart.system.infostream.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.thread.UiThreadUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.entity.NewsCardItem;
import com.smart.system.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper
{

    private static String TAG = "ApiMixedHelper";
    private final DataSourcePortContext mApiDataSource;
    /**
     * Appended to by reqMoreIfNeed and consumed from the front by addJjApiNews.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<NewsCardItem>();
    private final MultiChannel mMultiChannel;
    private final boolean mHasJiApiChannel;

    public JjApiMixedHelper(MultiChannel channel, DataSourcePortContext dataProcess)
    {
        this.mMultiChannel = channel;
        this.mApiDataSource = dataProcess;
        mHasJiApiChannel = channel.hasJiApiChannel();
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * Positions are 1-based counts of non-ad items: a cached item goes right after the Nth non-ad
     * item of the page. An empty page, position list or cache leaves datas unchanged.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> datas)
    {
        List<Integer> index = mMultiChannel.getJjApiNewsIndex(); // API 资讯插入位置
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + index + ", mHasJiApiChannel:" + mHasJiApiChannel);

        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(index) && !CommonUtils.isEmpty(datas) && !CommonUtils.isEmpty(mContentCache))
        {
            if (DebugLogUtil.isLogcatEnable())
            {
                for (int i = 0; i < datas.size(); i++)
                {
                    InfoStreamNewsBean newsBean = (InfoStreamNewsBean) datas.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (newsBean.isAd() ? "[广告]" : "[资讯], " + newsBean.getTitle()));
                }
            }

            //过滤广告
            ArrayList<InfoStreamNewsBean> delList = new ArrayList<InfoStreamNewsBean>();
            // Collects the non-ad items in page order; positions are resolved against this list,
            // not against raw indexes in datas.
            for (int i = 0; i < datas.size(); i++)
            {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) datas.get(i);
                if (newsBean.isAd())
                {
                    continue;
                }
                delList.add(newsBean);
            }

            // At most one insert per valid position, per cached item and per news item. For example, 3
            // positions, 5 cached and 7 news gives 3.
            int validCount = 0;
            for (int i = 0; i < index.size(); i++)
            {
                int p = index.get(i);
                if (p > 0 && p <= delList.size())
                {
                    validCount++;
                }
            }
            int size = Math.min(Math.min(validCount, mContentCache.size()), delList.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + delList.size() + ", 插入个数: " + size);

            ArrayList<InfoStreamNewsBean> rets = new ArrayList<InfoStreamNewsBean>();
            // Non-ad cached items go to the front, in reverse cache order, and ads go to the back,
            // so cached news is inserted before cached ads. For example, a cache of [A, adB, C]
            // gives [C, A, adB].
            for (int i = 0; i < size; i++)
            {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mContentCache.remove(0);
                if (newsBean.isAd())
                {
                    rets.add(newsBean);
                }
                else
                {
                    rets.add(0, newsBean);
                }
            }

            // Each valid position looks up its anchor item's current index, which accounts for
            // earlier inserts. For example, positions [2, 4] on [n1, ad, n2, n3, n4] insert after
            // n2 at index 3, then after n4 at index 6.
            for (int i = 0; i < index.size(); i++)
            {
                int position = index.get(i);
                if (position > 0 && position <= delList.size())
                {
                    if (rets.size() > 0)
                    {
                        InfoStreamNewsBean newsBean = delList.get(position - 1);
                        int pos = datas.indexOf(newsBean);
                        InfoStreamNewsBean insertNews = (InfoStreamNewsBean) rets.remove(0);
                        DebugLogUtil.d(TAG, "addApiContent index:" + position + ", destIndex:" + (pos + 1));
                        datas.add(pos + 1, insertNews);
                    }
                }
            }

            if (DebugLogUtil.isLogcatEnable())
            {
                for (int i = 0; i < datas.size(); i++)
                {
                    InfoStreamNewsBean newsBean = (InfoStreamNewsBean) datas.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (newsBean.isAd() ? "[广告]" : "[资讯], " + newsBean.getTitle()));
                }
            }
        }
    }

    /**
     * Walks the weighted channel list, skipping non-API channels, and stops at the first one that
     * returns Success with items. Every request made logs its timing and records the channel
     * count, whether or not it succeeds.
     */
    public void reqMoreIfNeed(final Context ctx)
    {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) && mContentCache.size() < 10)
        {
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    for (int i = 0; i < channels.size(); i++)
                    {
                        ChannelBean channel = channels.get(i);
                        if (channel.isAccessTypeApi())
                        {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
                            final long start = SystemClock.elapsedRealtime();
                            final InfoStreamResult result = mApiDataSource.getAllNews(ctx, mMultiChannel.getPositionId(), channel, "", 1, 5);
                            DataProcessHelper.smart_info_request(ctx, mMultiChannel.getPositionId(), result, channel, start);
                            mMultiChannel.recordChildChannelCount(ctx, channel);
                            boolean resultNothing = result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList());
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);
                            if (!resultNothing)
                            {
                                // The items are appended on the UI thread, so they reach the cache
                                // after this worker has moved on.
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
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

    /**
     * Read once in the constructor; while it is true, both public methods do nothing.
     */
    private final boolean mIsAppMarketAuditMode;

}
