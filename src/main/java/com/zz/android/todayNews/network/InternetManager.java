/*
 * Process-wide entry point for the three info-stream requests. Each method builds a new service
 * object with the stored application context and calls getData on the current thread, passing any
 * NetException on to the caller.
 */
package com.zz.android.todayNews.network;

import android.content.Context;

import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.entity.InfoStreamChannelResponse;
import com.zz.android.todayNews.entity.InfoStreamConfigResponse;
import com.zz.android.todayNews.entity.InfoStreamListResponse;

public final class InternetManager {
	private static final String TAG = "InternetManager";
	private Context mContext;

	private static InternetManager sInternetManager;

	private InternetManager(Context context) {
		// Keeps only the application context, so the singleton never holds on to an Activity. Only
		// the context passed on the first getInstance call is used.
		mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized InternetManager getInstance(Context context) {
		if (sInternetManager == null) {
			sInternetManager = new InternetManager(context);
		}
		return sInternetManager;
	}

	public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
		InfoStreamChannelGetService infoStreamChannelGetService = new InfoStreamChannelGetService(mContext);
		InfoStreamChannelResponse infoStreamChannelResponse = infoStreamChannelGetService.getData();
		return infoStreamChannelResponse;
	}

	public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
		InfoStreamConfigGetService infoStreamConfigGetService = new InfoStreamConfigGetService(mContext);
		InfoStreamConfigResponse infoStreamConfigGetResponse = infoStreamConfigGetService.getData();
		return infoStreamConfigGetResponse;
	}

	public InfoStreamListResponse getInfoStreamListData(String positionId, final String channelId, int cpId, String sdkChannelId, int page, int dayPage, int size, int reqScene) throws NetException {
		// A new service per call means device and paging parameters are read afresh each time; the
		// arguments are passed through unchanged.
		InfoStreamListGetService infoStreamListGetService = new InfoStreamListGetService(mContext, positionId, channelId, cpId, sdkChannelId, page, dayPage, size, reqScene);
		InfoStreamListResponse infoStreamListResponse = infoStreamListGetService.getData();
		return infoStreamListResponse;
	}

}
