/*
 * Looks up region data for the client IP with a GET to a fixed endpoint and returns the data field
 * of a JsonResult wrapper; no query parameters are added, so the URL is used as written.
 */
package com.zz.app.todayNews.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.network.request.RequestApi;
import com.zz.app.todayNews.entity.Ip2Region;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // An unsuccessful result returns null. A parse failure, or a null wrapper from GsonUtils,
        // becomes NetException(5).
        if(result.success) {
            try {
                JsonResult<Ip2Region> data = GsonUtils.fromJson(result.resultJsonString, new TypeToken<JsonResult<Ip2Region>>() {}.getType());
                return data.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }

        return null;
    }

    @Override
    protected @NonNull String makeUrl() {
        return "http://nav.example/api/nav/ip2region?";
    }
}
