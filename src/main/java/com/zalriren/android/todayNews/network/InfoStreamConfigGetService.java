/*
 * Requests the info stream configuration: makeUrl joins the domain from MakeUrlHelper with a path
 * string resource, and parserJson maps the body to an InfoStreamConfigResponse.
 */
package com.zalriren.android.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalriren.android.todayNews.R$string;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        // mContext comes from the superclass constructor.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R$string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // The request's success flag is not consulted; only an empty or null body is rejected,
        // before any logging.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        }

        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);

        try {
            // Any Gson failure becomes NetException code 5 with the cause attached; a body of JSON
            // null returns null instead.
            return new Gson().fromJson(requestResult.resultJsonString, InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }
}
