/*
 * Fetches the info-stream configuration. The URL is the domain from MakeUrlHelper plus a path read
 * from string resources, and the GET reply body is decoded into an InfoStreamConfigResponse.
 */
package com.zz.app.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zz.app.todayNews.R$string;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.network.request.RequestApi;
import com.zz.app.todayNews.entity.InfoStreamConfigResponse;

/**
 * @descrption : 获取  信息流  配置信息接口服务
 */
public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {

    private static final String LOG_TAG = "InfoStreamConfigGetService";
    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl()+mContext.getString(R$string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Only the body is checked: an empty or null body throws NetException(5) before parsing,
        // whatever result.success says.
        if(TextUtils.isEmpty(result.resultJsonString)){
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        try {
            // Any Gson failure is rethrown as NetException(5, 0, e) with the cause attached. A
            // body holding the JSON literal null makes Gson return null, which is passed back as
            // is.
            InfoStreamConfigResponse  infoStreamConfigResponse = new Gson().fromJson(result.resultJsonString, InfoStreamConfigResponse.class);
            return infoStreamConfigResponse;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5,0,e);
        }
    }
}
