/*
 * Application-wide singleton that exposes one blocking call per remote endpoint: channel list, SDK
 * configuration and info-stream list. Each call creates a fresh service object, so the request
 * state of one call is never reused by another.
 */
package com.zalriren.app.todayNews.network;

import android.content.Context;

import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.app.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.app.todayNews.entity.InfoStreamListResponse;

/**
 * 网络功能统一管理类
 */
public final class InternetManager {

    private static final String TAG = "InternetManager";

    /**
     * Created on first getInstance and kept for the process lifetime.
     */
    private static InternetManager sInternetManager;

    private Context mContext;

    private InternetManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the component that
        // was passed in.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context argument is ignored
     * once the instance exists.
     */
    public synchronized static InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    /**
     * 获取频道列表数据
     */
    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        // Runs the network request on the calling thread, so it must not be called on the main
        // thread.
        return new InfoStreamChannelGetService(mContext).getData();
    }

    /**
     * 获取信息流SDK配置信息
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        return new InfoStreamConfigGetService(mContext).getData();
    }

    /**
     * 获取信息流列表数据，需在子线程操作
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId, int cpId, String sdkChannelId,
                                                        int page, int dayPage, int size, int scene) throws NetException {
        // The arguments go straight into the service's query parameters; dayPage is typically
        // obtained from InfoStreamListGetService.getCurrentDayPage.
        return new InfoStreamListGetService(mContext, positionId, channelId, cpId, sdkChannelId, page, dayPage, size, scene).getData();
    }


}
