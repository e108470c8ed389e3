/*
 * Defines the source of news data that the model classes implement: one call fetches a tab's news,
 * the other fetches the channel list for a position.
 */
package com.zz.android.todayNews.newscard.model;

import android.content.Context;

import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.presenter.InfoStreamResult;

import java.util.List;

/**
 * InfoStream 数据接口
 */
public interface InfoStreamPort {

    /**
     * The implementations use the last argument as a request count for stats and data checks.
     */
    InfoStreamResult getAllNews(Context context, String posId, ChannelBean tabInfo, String sdkType, int freshType, int qihuNumber);

    /**
     * Both implementations may block for about 10 seconds and return an empty list, not null.
     */
    List<MultiChannel> getChannel(Context context, String posId);

}
