/*
 * Requests the info-stream SDK configuration from the configured domain and parses the body into
 * an InfoStreamConfigResponse. A missing body or any parse error becomes a NetException with code
 * 5, so callers see one failure type.
 */
package com.zalriren.app.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        // The path comes from a string resource, so the URL can be changed without touching code.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // The request's success flag is not checked; only an empty body is treated as an error.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        } else {
            DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
            try {
                return new Gson().fromJson(requestResult.resultJsonString, InfoStreamConfigResponse.class);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
                // Any Gson exception is wrapped with code 5 and kept as the cause.
                throw new NetException(5, 0, e);
            }
        }
    }
}
