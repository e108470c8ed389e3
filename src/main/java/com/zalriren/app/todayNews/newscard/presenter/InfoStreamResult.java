/*
 * Carries the outcome of one news request: a Result status, the parsed news cards, the channel
 * that was asked for and the data versions from the response. The constructor sets only the status
 * and the list. The channel and the version object are filled in later through setters, and
 * DataSourcePortContext reads the version to decide whether to refresh channels or config.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamListVer;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据解析结果
 */
public class InfoStreamResult {

    private Result mResult;//数据载入结果
    private List<NewsCardItem> mNewsList; //新闻列表

    private ChannelBean mChannel;//原始 ChannelBean 信息

    private InfoStreamListVer infoStreamListVer;//数据版本

    public InfoStreamResult(Result result, List<NewsCardItem> newsCardItems) {
        super();
        this.mResult = result;
        this.mNewsList = newsCardItems;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    public List<NewsCardItem> getNewsList() {
        // A null list is replaced with an empty one and stored, so callers can iterate without a
        // null check and items added through the returned list are kept.
        if (null == mNewsList) {
            mNewsList = new ArrayList<>();
        }
        return mNewsList;
    }

    public Result getResult() {
        return mResult;
    }

    public void setChannel(ChannelBean channel) {
        this.mChannel = channel;
    }

    public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
        this.infoStreamListVer = infoStreamListVer;
    }

    public void setNewsList(List<NewsCardItem> newsList) {
        this.mNewsList = newsList;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    @Override
    public String toString() {
        // Only the size of the news list is printed, through CommonUtils.getListSize, not the
        // items themselves.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
