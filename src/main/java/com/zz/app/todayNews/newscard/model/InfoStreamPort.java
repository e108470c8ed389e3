/*
 * Contract for a news source: a page of news for a channel, wrapped in InfoStreamResult, and the
 * list of channels to show.
 */
package com.zz.app.todayNews.newscard.model;

import android.content.Context;

import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {

  /**
   * 获取当前页面所需要的所有新闻
   */
  public InfoStreamResult getAllNews(Context context, String refreshType,
      ChannelBean channelBean, String tabName, int pageNumber, int postion);

  /**
   * In the implementations shown, the second argument is used as the position id, and the call may
   * block for up to about ten seconds.
   */
  public List<MultiChannel> getChannel(Context context, String tabId);
}
