/*
 * Sends GET and POST requests over HttpURLConnection through one shared, stateless instance. Both
 * public calls go through request, which opens a fresh connection, sets timeouts and headers,
 * writes a POST body, checks the status and hands the stream to readBody. readBody unzips gzip and
 * decodes the text with the charset from charsetOf. requestGetAsync wraps requestGet on the thread
 * pool and turns any NetException into an unsuccessful result, so its callers never see the error
 * type or status.
 */
package com.zalriren.app.todayNews.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.ThreadUtils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Plain HTTP over HttpURLConnection. A 2xx answer comes back as a successful RequestResult with
 * the body text; any other status, a timeout or an I/O failure is thrown as NetException, with
 * the HTTP status in getStatusCode() for a bad status.
 */
public class RequestApi {
    private static final String TAG = "RequestApi";

    /**
     * Ten seconds to connect and fifteen for each read; running out throws SocketTimeoutException,
     * which is reported as NETWORK_TIMEOUT_ERROR.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    private static volatile RequestApi sInstance;

    private RequestApi() {
    }

    public static RequestApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RequestApi.class) {
                if (sInstance == null) {
                    sInstance = new RequestApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * GET url with the given request headers (null for none).
     */
    @NonNull
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headers) throws NetException {
        return request("GET", url, headers, null);
    }

    /**
     * POST body (may be null) to url. A body that looks like JSON is sent as JSON, any other as a
     * form, unless the headers set a Content-Type.
     */
    @NonNull
    public RequestResult requestPost(String url, @Nullable List<NameValuePair> headers, @Nullable String body) throws NetException {
        return request("POST", url, headers, body);
    }

    /**
     * GET on the shared thread pool. Failures reach the callback as an unsuccessful result.
     */
    public void requestGetAsync(final String url, @Nullable final ReqCallback callback) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                RequestResult result;
                try {
                    result = requestGet(url, null);
                } catch (NetException e) {
                    DebugLogUtil.d(TAG, "requestGetAsync failed " + url + ", " + e);
                    // The NetException's type and status are only logged; the callback gets
                    // success false and null text.
                    result = new RequestResult(false, null);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    private RequestResult request(String method, String url, @Nullable List<NameValuePair> headers,
                                  @Nullable String body) throws NetException {
        // Thrown before any connection is opened, with status 0.
        if (TextUtils.isEmpty(url)) {
            throw new NetException(NetException.NETWORK_ERROR, "empty url", 0);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            // A header-list entry of the same name replaces this, since setRequestProperty
            // overwrites; readBody only unzips when the answer says gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            boolean hasContentType = false;
            if (headers != null) {
                for (NameValuePair header : headers) {
                    // Entries with a null name or value are dropped rather than sent.
                    if (header == null || header.getName() == null || header.getValue() == null) {
                        continue;
                    }
                    if ("Content-Type".equalsIgnoreCase(header.getName())) {
                        hasContentType = true;
                    }
                    // A later duplicate name overwrites an earlier one.
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if ("POST".equals(method)) {
                byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                if (!hasContentType) {
                    String trimmed = body == null ? "" : body.trim();
                    // For example the body {"a":1} with leading spaces trims to a brace and is
                    // sent as JSON, a=1&b=2 is sent as a form, and a null body goes as an empty
                    // form.
                    boolean json = trimmed.startsWith("{") || trimmed.startsWith("[");
                    connection.setRequestProperty("Content-Type", json
                            ? "application/json; charset=utf-8"
                            : "application/x-www-form-urlencoded; charset=utf-8");
                }
                connection.setDoOutput(true);
                // The length is the UTF-8 byte count, not the character count, so a body with é
                // declares two bytes for it; the written bytes must match it exactly.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                    out.flush();
                } finally {
                    CommonUtils.close(out);
                }
            }
            // This call sends the request and reads the status line; the connect and read timeouts
            // apply here.
            int code = connection.getResponseCode();
            DebugLogUtil.d(TAG, method + " " + url + " -> " + code);
            if (code < 200 || code >= 300) {
                throw new NetException(NetException.NETWORK_BAD_REQUEST_CODE, "HTTP " + code + " " + url, code);
            }
            String text = readBody(connection);
            return new RequestResult(true, text);
        } catch (NetException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NetException(NetException.NETWORK_TIMEOUT_ERROR, 0, e);
        } catch (IOException e) {
            throw new NetException(NetException.NETWORK_IO_ERROR, 0, e);
        } catch (Exception e) {
            // Covers failures outside I/O, for example a file: URL whose connection cannot be cast
            // to HttpURLConnection.
            throw new NetException(NetException.NETWORK_ERROR, 0, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            // Only when the server says gzip; a compressed body without that header would be
            // decoded as raw bytes.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded with the Content-Type charset, or with UTF-8 when it names
            // none.
            return new String(out.toByteArray(), charsetOf(connection.getContentType()));
        } finally {
            CommonUtils.close(in);
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            // Only the first charset= part counts, since it either returns or stops the loop. For
            // text/html; charset="GBK" the quotes are stripped and GBK is used; an unknown name
            // falls back to UTF-8.
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring("charset=".length()).replace("\"", "").trim());
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    /**
     * One answer: success and the body text.
     */
    public static class RequestResult {
        public boolean success;
        /**
         * Any body text, not only JSON; null after a failed requestGetAsync.
         */
        public String resultJsonString;

        public RequestResult(boolean success, String resultJsonString) {
            this.success = success;
            this.resultJsonString = resultJsonString;
        }
    }
}
