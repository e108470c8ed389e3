package com.zalriren.android.todayNews.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Base for HTTP services: subclasses supply the base URL and the parser, and fill mUrlParams and
 * mHeaders, usually in their constructors.
 */
public abstract class BaseService<T> {

    protected final List<NameValuePair> mUrlParams;
    protected final List<NameValuePair> mHeaders;

    protected BaseService() {
        mUrlParams = new ArrayList<>();
        mHeaders = new ArrayList<>();
    }

    /**
     * Get base url.
     *
     * @return Return base url.
     */
    @NonNull
    protected abstract String makeUrl();

    /**
     * Parser result string (json string)
     *
     * @param requestResult Request result.
     * @return Return the parser result object.
     */
    protected abstract T parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException;

    /**
     * Get json result, using http get method
     *
     * @return Return json result.
     */
    @Nullable
    public T getData() throws NetException {
        RequestApi.RequestResult requestResult = RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGet(getFullUrl(), getHeaders());
        return parserJson(requestResult);
    }

    /**
     * Get json result, using http post method.
     *
     * @return Return json result.
     */
    @Nullable
    public T postData() throws NetException {
        RequestApi.RequestResult requestResult = RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestPost(getFullUrl(), getHeaders(), getBody());
        return parserJson(requestResult);
    }

    /**
     * Http Post body.
     *
     * @return http post body.
     */
    @Nullable
    protected String getBody() {
        // Null means no request body. Subclasses that post data override this.
        return null;
    }

    /**
     * HTTP headers.
     *
     * @return Http headers.
     */
    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    /**
     * Http query.
     *
     * @return Http query.
     */
    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    private String getFullUrl() {
        String fullUrl = makeUrl();
        List<NameValuePair> query = getQuery();
        // With no query parameters the base URL is used as is.
        if (!CommonUtils.isEmpty(query)) {
            fullUrl += URLEncodedUtils.format(query, "utf-8");
        }
        return fullUrl;
    }
}
