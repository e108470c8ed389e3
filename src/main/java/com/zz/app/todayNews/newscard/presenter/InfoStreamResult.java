/*
 * Carries the outcome of one lock-screen or feed data request: a Result status and the returned
 * news items, with a channel and list version that callers attach afterwards through the setters.
 */
package com.zz.app.todayNews.newscard.presenter;

import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamListVer;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏及信息流数据请求Result
 */

public class InfoStreamResult {
    private Result mResult;
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> newsList) {
        mResult = result;
        mNewsList = newsList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    /**
     * A null list is replaced by a new empty ArrayList and kept, so callers can iterate or add
     * without null checks and each later call returns that same list.
     */
    public List<NewsCardItem> getNewsList() {
        if(mNewsList == null) {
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

    public void setInfoStreamListVer(InfoStreamListVer listVer) {
        infoStreamListVer = listVer;
    }

    public void setNewsList(List<NewsCardItem> newsList) {
        mNewsList = newsList;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    /**
     * Reads the field directly and logs only the list size, so printing never creates the lazy
     * list and does not dump every item.
     */
    @Override public String toString() {
        return "InfoStreamResult{" + "mResult=" + mResult + ", mNewsList="
                + CommonUtils.getListSize(mNewsList) + ", mChannel=" + mChannel
                + ", infoStreamListVer=" + infoStreamListVer + '}';
    }
}
