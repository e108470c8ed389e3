package com.smart.app.zhangzhong.xin.todayNews.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.zalriren.app.todayNews.common.network.request.RequestApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the app server (base URL: string app_server_host). Subclasses name the path and
 * fill params; get() sends them as the query, post() as a form body. The answer is parsed as T.
 */
public abstract class BaseRequest<T> {
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Class<T> responseClass;

    protected BaseRequest(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    /**
     * Path under the server base, e.g. "cfg".
     */
    protected abstract String getPath();

    /**
     * Adds the app's package name, version code and channel as pkg, ver and ch.
     */
    protected void putAppParams() {
        Context context = MyApplication.getInstance();
        String pkg = context.getPackageName();
        PackageInfo info = CommonUtils2.getPackageInfo(context, pkg);
        params.put("pkg", pkg);
        params.put("ver", info != null ? String.valueOf(info.versionCode) : "");
        params.put("ch", MyApplication.getSmartLibsChannel());
    }

    protected T parse(String body) throws NetException {
        try {
            return HttpClient.GSON.fromJson(body, responseClass);
        } catch (JsonParseException e) {
            throw new NetException(NetException.ERROR_PARSE, e);
        }
    }

    public T get() throws NetException {
        String url = getUrl();
        String query = encodeParams();
        if (!query.isEmpty()) {
            url += "?" + query;
        }
        return parse(send(url, null));
    }

    public T post() throws NetException {
        return parse(send(getUrl(), encodeParams()));
    }

    /**
     * GET when formBody is null, else a POST of it, through the library's HTTP client. The error
     * code is the HTTP status of a non-2xx answer, else ERROR_IO.
     */
    private static String send(String url, @Nullable String formBody) throws NetException {
        RequestApi api = RequestApi.getInstance(MyApplication.getInstance());
        try {
            return (formBody == null ? api.requestGet(url, null) : api.requestPost(url, null, formBody)).resultJsonString;
        } catch (com.zalriren.app.todayNews.common.network.NetException e) {
            throw new NetException(e.getStatusCode() != 0 ? e.getStatusCode() : NetException.ERROR_IO, e);
        }
    }

    private String getUrl() {
        return MyApplication.getInstance().getString(R.string.app_server_host) + getPath();
    }

    /**
     * name=value pairs joined by '&', UTF-8 form-encoded; a null value is sent empty.
     */
    private String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() != null ? entry.getValue() : "";
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
