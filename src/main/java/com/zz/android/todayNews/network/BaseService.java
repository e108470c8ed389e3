/*
 * Shared request flow for the network services. A subclass gives the base URL in makeUrl, turns
 * the response into T in parserJson, and usually fills mUrlParams and mHeaders in its constructor.
 * getData and postData build the full URL, send it through RequestApi with the application
 * context, and return whatever parserJson returns.
 */
package com.zz.android.todayNews.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

	protected final List<NameValuePair> mUrlParams = new ArrayList<NameValuePair>();
	protected final List<NameValuePair> mHeaders = new ArrayList<NameValuePair>();

	protected BaseService() {
	}


	/**
	 * The encoded query is appended straight after makeUrl() with no separator, so makeUrl must
	 * end in "?" when parameters exist. An empty list leaves the URL unchanged.
	 */
	private String getFullUrl() {
		String url = makeUrl();
		List<NameValuePair> queryList = getQuery();
		if (!CommonUtils.isEmpty(queryList)) {
			url = url + URLEncodedUtils.format(queryList, "utf-8");
		}
		return url;
	}


	@Nullable
	public T getData() throws NetException {
		RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());
		String url = getFullUrl();
		// The result goes to parserJson even when the request failed; each subclass decides how to
		// treat requestResult.success.
		RequestApi.RequestResult requestResult = requestApi.requestGet(url, getHeaders());
		return parserJson(requestResult);
	}

	@Nullable
	protected List<NameValuePair> getHeaders() {
		return mHeaders;
	}

	@Nullable
	protected List<NameValuePair> getQuery() {
		return mUrlParams;
	}

	@Nullable
	public T postData() throws NetException {
		RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());
		String url = getFullUrl();
		RequestApi.RequestResult requestResult = requestApi.requestPost(url, getHeaders(), getBody());
		return parserJson(requestResult);
	}

	@Nullable
	protected String getBody() {
		return null;
	}

	@NonNull
	protected abstract String makeUrl();

	protected abstract T parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException;
}
