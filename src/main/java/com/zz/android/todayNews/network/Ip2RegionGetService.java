/*
 * Looks up region data with a GET to a fixed URL and unwraps the data field of the JsonResult
 * envelope.
 */
package com.zz.android.todayNews.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.entity.Ip2Region;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

	@Override
	protected Ip2Region parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
		// A failed request returns null rather than throwing. Only a parse failure raises
		// NetException, and it carries no cause.
		if (requestResult.success) {
			try {
				JsonResult<Ip2Region> jsonResult = (JsonResult<Ip2Region>) GsonUtils.fromJson(requestResult.resultJsonString, new TypeToken<JsonResult<Ip2Region>>() {}.getType());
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
		// Ends in "?" so any query parameters added to mUrlParams would follow directly; none are
		// added here.
		return "http://api-host.example/api/nav/ip2region?";
	}
}
