/*
 * Sends news and channel requests to the InfoStreamPort chosen at construction, so the data source
 * depends only on which port the caller passes in. After each news fetch it tags the result with
 * the requested channel. It then compares the channel and config versions in the response with
 * those held by the InfoStreamManager singleton and asks it to re-request whichever one differs.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import android.content.Context;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamListVer;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 数据源切换代理类
 */
public class DataSourcePortContext {

    public static final int DATA_SOURCE_API = 0;
    public static final int DATA_SOURCE_CPU = 1;
    private InfoStreamPort port = null;//切换的具体类

    /**
     * 构造函数，通过构造函数决定切换数据源
     *
     * @param port 具体请求数据源的port
     */
    public DataSourcePortContext(InfoStreamPort port) {
        this.port = port;
    }

    /**
     * 获取请求数据
     */
    public InfoStreamResult getAllNews(Context ctx,
                                       String positionId,
                                       ChannelBean channel,
                                       String refreshType,
                                       int scene,
                                       int useScene) {
        // The port must be non-null and must return a non-null result, since setChannel is called
        // on it with no check.
        InfoStreamResult result = port.getAllNews(ctx, positionId, channel, refreshType, scene, useScene);
        result.setChannel(channel);//记录频道

        InfoStreamListVer infoStreamListVer = result.getInfoStreamListVer();
        if (null != infoStreamListVer) {
            long channelDataVersion = infoStreamListVer.getChannelDataVersion();
            // A version of 0 means the response carried no channel version, so no comparison or
            // request is made.
            if (channelDataVersion != 0) {//在响应拿到的频道数据，不为 0 说明存在
                // Any mismatch, older or newer, triggers a channel re-request.
                if (channelDataVersion != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
                    InfoStreamManager.getInstance().sendRequestChannel();//请求频道数据
                }
            }

            long configDataVersion = infoStreamListVer.getConfigDataVersion();
            // Same rule as the channel version: 0 skips the check, and any other differing value
            // asks for the config again.
            if (configDataVersion != 0) {
                if (configDataVersion != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
                    InfoStreamManager.getInstance().sendRequestConfig();//请求应用配置
                }
            }
        }
        return result;
    }

    /**
     * 同步拿到频道列表
     */
    public List<MultiChannel> getChannel(Context ctx, String positionId) {
        return port.getChannel(ctx, positionId);
    }

}
