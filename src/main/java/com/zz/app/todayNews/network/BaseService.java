/*
 * Base for one HTTP call. A subclass supplies the endpoint through makeUrl and the decoding
 * through parserJson, and may fill mUrlParams and mHeaders before getData or postData runs. Both
 * request methods build the same URL and send it through RequestApi with the application context
 * from SmartInfoStream. The raw result then goes to parserJson.
 */
package com.zz.app.todayNews.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.network.request.RequestApi;
import com.zz.app.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {

    }

    protected abstract @NonNull
    String makeUrl();

    @Nullable
    protected String getBody() {
        return null;
    }

    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    /**
     *  @Note  get网络请求
     */
    @Nullable
    public T getData() throws NetException {
        RequestApi.RequestResult result = RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGet(getFullUrl(),getHeaders());
        return parserJson(result);
    }

    /**
     * The encoded query is appended directly with no separator, so makeUrl must already end where
     * the query starts, as Ip2RegionGetService's URL ending in ? does. Example: params pid="a b"
     * and cid="7" give "pid=a+b&cid=7".
     */
    private String getFullUrl() {
        String url = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            url += URLEncodedUtils.format(query, "utf-8");
        }
        return url;
    }

    /**
     *  @Note   Post 网络请求
     */
    @Nullable
    public T postData() throws NetException {
        RequestApi.RequestResult result = RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestPost(getFullUrl(),getHeaders(),getBody());
        return parserJson(result);
    }

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;

}
