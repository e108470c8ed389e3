/*
 * Fetches the info-stream configuration with a plain GET through BaseService.getData and maps the
 * whole body onto InfoStreamConfigResponse.
 */
package com.zz.android.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
	private static final String LOG_TAG = "InfoStreamConfigGetService";

	public InfoStreamConfigGetService(Context context) {
		super(context);
	}

	@Override
	protected String makeUrl() {
		String urlBase = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
		return urlBase;
	}

	@Override
	protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
		// An empty body is rejected before parsing, because Gson returns null for empty input and
		// that would otherwise reach callers as a null response.
		if (TextUtils.isEmpty(requestResult.resultJsonString)) {
			throw new NetException(5);
		}

		DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);

		// Any Gson failure is rethrown as NetException with the cause attached, so callers handle
		// a single exception type.
		try {
			return new Gson().fromJson(requestResult.resultJsonString, InfoStreamConfigResponse.class);
		} catch (Exception e) {
			DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
			throw new NetException(5, 0, e);
		}

	}
}
