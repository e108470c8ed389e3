/*
 * Wraps an InfoStreamPort so callers fetch news and channels through one object, and checks each
 * news response for newer server data. getAllNews tags the result with the requesting channel,
 * then compares the channel and config data versions in the response with those InfoStreamManager
 * holds and asks it to re-request whichever differs. getChannel passes straight through to the
 * port.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.content.Context;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamListVer;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 数据源切换，使用策略模式实现
 */
public class DataSourcePortContext {
    public static final int DATA_SOURCE_API = 0;
    public static final int DATA_SOURCE_CPU = 1;
    /**
     * 接口定义的端口内容
     */
    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort port) {
        this.port = port;
    }

    public InfoStreamResult getAllNews(Context context, String posId, final ChannelBean channelBean, String refreshType, int adModel, int count) {
        InfoStreamResult allNews = port.getAllNews(context, posId, channelBean, refreshType, adModel, count);
        // BaiduMixedHelper relies on this tag when it checks getChannel() on a fallback result.
        allNews.setChannel(channelBean);
        final InfoStreamListVer newsListVer = allNews.getInfoStreamListVer();
        if (newsListVer != null) {
            long channelDataVer = newsListVer.getChannelDataVersion();
            // A version of 0 means the response carries none and is ignored; any other mismatch,
            // older or newer, triggers a refresh.
            if (0 != channelDataVer && channelDataVer != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
                InfoStreamManager.getInstance().sendRequestChannel();
            }
            long configDataVer = newsListVer.getConfigDataVersion();
            if (0 != configDataVer && configDataVer != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
                InfoStreamManager.getInstance().sendRequestConfig();
            }
        }
        return allNews;
    }

    public List<MultiChannel> getChannel(Context context, String posId) {
        return port.getChannel(context, posId);
    }

}
