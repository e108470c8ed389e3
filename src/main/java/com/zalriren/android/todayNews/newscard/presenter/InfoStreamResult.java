/*
 * Carries the outcome of one news fetch: a Result status, the fetched items, and the channel and
 * version data. Callers attach the channel and version data after the fetch through setters,
 * because the constructor takes only the status and the list.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamListVer;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {

    private Result mResult;
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> newsList) {
        this.mResult = result;
        this.mNewsList = newsList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty one that is kept, so items a
     * caller adds to the returned list stay in this result.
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

    public void setChannel(ChannelBean channelBean) {
        this.mChannel = channelBean;
    }

    public void setInfoStreamListVer(InfoStreamListVer info) {
        this.infoStreamListVer = info;
    }

    public void setNewsList(List<NewsCardItem> newsList) {
        this.mNewsList = newsList;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    @Override
    public String toString() {
        // Prints only the list size via CommonUtils.getListSize instead of the items, which keeps
        // log lines short.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                                ", infoStreamListVer=" + infoStreamListVer +
                                '}';
    }
}
