package com.zalriren.android.todayNews.newscard.model;

import android.content.Context;

import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamResult;

import java.util.List;

/**
 * 用途：获取新闻列表的接口
 */
public interface InfoStreamPort {
    /**
     * 获取频道对应的新闻列表
     *
     * @param context
     * @param posId
     * @param bean
     * @param tag
     * @param backfillNum
     * @param needRefreshAfterGet
     * @return
     */
    InfoStreamResult getAllNews(Context context, String posId, ChannelBean bean, String tag, int backfillNum, int needRefreshAfterGet);

    /**
     * 获取频道列表
     *
     * @param context
     * @param tag
     * @return
     */
    List<MultiChannel> getChannel(Context context, String tag);
}
