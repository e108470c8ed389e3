/*
 * Common contract for news sources: getAllNews loads one channel's news into an InfoStreamResult,
 * and getChannel lists the channels for a position id.
 */
package com.zalriren.app.todayNews.newscard.model;

import android.content.Context;

import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {
    InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channelBean, String refreshType, int scene, int useScene);

    List<MultiChannel> getChannel(Context context, String positionId);
}
