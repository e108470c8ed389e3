/*
 * Single entry point for the three info-stream requests. Each call builds a new service object
 * with the stored application context and runs its GET through getData, returning the decoded
 * response or propagating the NetException. The class is a lazily created singleton, so no
 * per-call state is shared between requests.
 */
package com.zz.app.todayNews.network;

import android.content.Context;

import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.entity.InfoStreamChannelResponse;
import com.zz.app.todayNews.entity.InfoStreamConfigResponse;
import com.zz.app.todayNews.entity.InfoStreamListResponse;

/**
 * @descrption : 接口服务对外接口
 */

public final class InternetManager {
    private static final String TAG = "InternetManager";
    private static InternetManager sInternetManager;
    private Context mContext;

    /**
     * Keeps only the application context, so the singleton does not hold on to the Activity or
     * other context passed to getInstance.
     */
    private InternetManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance. The context from the first call
     * is the one kept, and later contexts are ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (null == sInternetManager) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    /**
     * @Note 获取信息流配置接口
     * @return
     * @throws NetException
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService infoStreamConfigGetService = new InfoStreamConfigGetService(mContext);
        return infoStreamConfigGetService.getData();
    }

    /**
     * @Note 获取信息流频道数据接口
     * @return
     * @throws NetException
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId, int cpId, String sdkChannelId, int page, int dpage, int size, int reqScene) throws NetException {
        InfoStreamListGetService infoStreamListGetService = new InfoStreamListGetService(mContext, positionId, channelId, cpId, sdkChannelId, page, dpage, size,  reqScene);
        return infoStreamListGetService.getData();
    }

    /**
     * @Note 获取信息流频道接口
     * @return
     * @throws NetException
     */
    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService infoStreamChannelGetService = new InfoStreamChannelGetService(mContext);
        return infoStreamChannelGetService.getData();
    }
}
