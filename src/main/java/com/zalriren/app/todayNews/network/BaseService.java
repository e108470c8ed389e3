/*
 * Base for the app's HTTP request classes: a subclass supplies the base URL and a parser, and
 * optionally fills the shared header and query lists. getData and postData build the full URL,
 * send the request through RequestApi with the application context, and hand the raw result to
 * parserJson, whose return value or NetException reaches the caller.
 */
package com.zalriren.app.todayNews.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {
    /**
     * Filled by subclasses, typically in their constructors; the default getHeaders and getQuery
     * return these lists.
     */
    protected final List<NameValuePair> mHeaders = new ArrayList<>();
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();

    protected BaseService() {
    }

    @NonNull
    protected abstract String makeUrl();

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    @Nullable
    protected String getBody() {
        return null;
    }

    /**
     * The encoded query is appended with no separator, so makeUrl must end with "?". Example:
     * "h/api?" with pairs (a,1) and (b,"x y") becomes "h/api?a=1&b=x+y", since form encoding turns
     * spaces into '+'.
     */
    private String getFullUrl() {
        String originUrl = makeUrl();
        List<NameValuePair> query = getQuery();
        // An empty query leaves the URL exactly as makeUrl returned it.
        if (!CommonUtils.isEmpty(query)) {
            String encodeParam = URLEncodedUtils.format(query, "utf-8");
            originUrl += encodeParam;
        }
        return originUrl;
    }

    @Nullable
    public T getData() throws NetException {
        // Blocking call; it always uses the application context from SmartInfoStream, not any
        // context a subclass holds.
        RequestApi.RequestResult requestResult = RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGet(getFullUrl(), getHeaders());
        return parserJson(requestResult);
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi.RequestResult requestResult = RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestPost(getFullUrl(), getHeaders(), getBody());
        return parserJson(requestResult);
    }

    /**
     * Receives the result whether or not the request succeeded; each subclass decides how to treat
     * failure.
     */
    protected abstract T parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException;
}
