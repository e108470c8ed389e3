/*
 * Fetches region data with a plain GET through BaseService, adding no query parameters, and
 * unwraps the data field of a JsonResult.
 */
package com.zalriren.android.todayNews.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.entity.Ip2Region;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // A failed request returns null instead of throwing; any parse failure, including a null
        // result, becomes NetException code 5 without the cause.
        if (requestResult.success) {
            try {
                JsonResult<Ip2Region> result = (JsonResult<Ip2Region>) GsonUtils.fromJson(requestResult.resultJsonString, new TypeToken<JsonResult<Ip2Region>>() {
                }.getType());
                return result.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return null;
    }

    @NonNull
    @Override
    protected String makeUrl() {
        // BaseService appends encoded query parameters directly to this string; with none set it
        // is used as is.
        return "http://nav.example/api/nav/ip2region?";
    }
}
