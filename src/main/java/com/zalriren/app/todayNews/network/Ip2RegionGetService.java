/*
 * Looks up region information for the caller's IP address on the configured domain, with no query
 * parameters and no extra headers. The response is parsed as a JsonResult wrapper and only its
 * data field is returned.
 */
package com.zalriren.app.todayNews.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.entity.Ip2Region;

import java.lang.reflect.Type;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // An unsuccessful request returns null instead of throwing, so callers must handle null as
        // well as NetException.
        if (requestResult.success) {
            try {
                Type type = new TypeToken<JsonResult<Ip2Region>>() {
                }.getType();
                // A null wrapper, for example from an empty body, causes a NullPointerException on
                // the next line, which the catch turns into NetException with code 5.
                JsonResult<Ip2Region> jsonResult = (JsonResult<Ip2Region>) GsonUtils.fromJson(requestResult.resultJsonString, type);
                return jsonResult.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return null;
    }

    @NonNull
    @Override
    protected String makeUrl() {
        // On the configured domain (smart_info_host_domain); ends with "?" because getFullUrl
        // appends the query directly.
        return MakeUrlHelper.getDomainUrl() + "api/nav/ip2region?";
    }
}
