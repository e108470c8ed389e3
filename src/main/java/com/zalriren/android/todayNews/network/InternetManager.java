/*
 * Process-wide access point for the channel, config and list requests; each method builds a new
 * service and calls its getData, so the HTTP GET runs on the calling thread and NetException
 * reaches the caller.
 */
package com.zalriren.android.todayNews.network;

import android.content.Context;

import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.android.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.android.todayNews.entity.InfoStreamListResponse;

public final class InternetManager {
    private static final String TAG = "InternetManager";

    private Context mContext;
    private static InternetManager sInternetManager;

    private InternetManager(Context context) {
        // Holds the application context, so the singleton keeps no reference to an Activity;
        // contexts passed to later getInstance calls are ignored.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService service = new InfoStreamChannelGetService(mContext);
        return service.getData();
    }

    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService service = new InfoStreamConfigGetService(mContext);
        return service.getData();
    }

    /**
     * Arguments reach InfoStreamListGetService unchanged and become query parameters there.
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId, int cpId, String sdkChannelId,
                                                        int page, int dPage, int size, int scene) throws NetException {
        InfoStreamListGetService service = new InfoStreamListGetService(mContext, positionId, channelId, cpId,
                sdkChannelId, page, dPage, size, scene);
        return service.getData();
    }

}
