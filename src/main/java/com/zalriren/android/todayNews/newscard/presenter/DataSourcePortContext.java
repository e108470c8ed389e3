/*
 * Wraps an InfoStreamPort so news and channel lookups go through one object. After each news fetch
 * it compares the version numbers in the response with those InfoStreamManager holds, and asks the
 * manager to fetch channel or config data again when they differ. Channel lookups pass straight
 * through.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import android.content.Context;

import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamListVer;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.model.InfoStreamPort;

import java.util.List;

public class DataSourcePortContext {

    /**
     * Set once by the constructor, and every method calls through it, so a null port fails on
     * first use.
     */
    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort p) {
        this.port = p;
    }

    public static final int DATA_SOURCE_API = 0;
    public static final int DATA_SOURCE_CPU = 1;

    /**
     * Tags the result with the requested channel, then checks the versions. A version of 0 is
     * skipped, and any other value that differs from the cached one triggers a reload. For
     * example, a response channel version of 7 against a cached 5 calls sendRequestChannel.
     */
    public InfoStreamResult getAllNews(Context context, String positionId,
                                       ChannelBean channelBean, String chInsoid, int count, int pos) {
        InfoStreamResult allNews = port.getAllNews(context, positionId, channelBean,
                chInsoid, count, pos);
        allNews.setChannel(channelBean);
        InfoStreamListVer infoStreamListVer = allNews.getInfoStreamListVer();
        if (infoStreamListVer != null) {
            long channelDataVersion = infoStreamListVer.getChannelDataVersion();
            if (channelDataVersion != 0 && channelDataVersion != InfoStreamManager.getInstance()
                    .getChannelResponse().getVer()) {
                InfoStreamManager.getInstance().sendRequestChannel();
            }
            long config = infoStreamListVer.getConfigDataVersion();
            if (config != 0 && config != InfoStreamManager.getInstance()
                    .getConfigResponse().getVer().getConfigDataVersion()) {
                InfoStreamManager.getInstance().sendRequestConfig();
            }
        }
        return allNews;
    }

    public List<MultiChannel> getChannel(Context context, String positionId) {
        return port.getChannel(context, positionId);
    }
}
