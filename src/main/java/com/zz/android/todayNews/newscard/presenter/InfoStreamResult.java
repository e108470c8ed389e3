/*
 * Carries one fetch outcome: a Result status with its news items, plus an optional channel and
 * list-version object set after construction through setters.
 */
package com.zz.android.todayNews.newscard.presenter;

import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamListVer;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {
  private Result mResult;
  private List<NewsCardItem> mNewsList;

  private ChannelBean mChannel;
  private InfoStreamListVer infoStreamListVer;

  public InfoStreamResult(Result result, List<NewsCardItem> newList) {
    mResult = result;
    mNewsList = newList;
  }

  public ChannelBean getChannel() {
    return mChannel;
  }

  public InfoStreamListVer getInfoStreamListVer() {
    return infoStreamListVer;
  }

  /**
   * Creates and stores an empty list when none was given, so callers never get null and items
   * added to the returned list stay in this result.
   */
  public List<NewsCardItem> getNewsList() {
    if (mNewsList == null) {
      mNewsList = new ArrayList<>();
    }
    return mNewsList;
  }

  public Result getResult() {
    return mResult;
  }

  public void setChannel(ChannelBean channel) {
    mChannel = channel;
  }

  public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
    this.infoStreamListVer = infoStreamListVer;
  }

  public void setNewsList(List<NewsCardItem> newList) {
    mNewsList = newList;
  }

  public void setResult(Result result) {
    mResult = result;
  }

  @Override
  public String toString() {
    // Prints only the list size, not the items, so long lists do not flood logs.
    return "InfoStreamResult{" +
        "mResult=" + mResult +
        ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
        ", mChannel=" + mChannel +
        ", infoStreamListVer=" + infoStreamListVer +
        '}';
  }
}
