package com.zalriren.app.todayNews.common.network.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * The WebView user agent, looked up once per process (the lookup is slow) and sent with every
 * API request.
 */
public class UserAgentCacheUtil {

    private static volatile String sUserAgent;

    public static String getUA(Context context) {
        String ua = sUserAgent;
        if (ua != null) {
            return ua;
        }
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = null;
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        if (ua == null) {
            ua = "";
        }
        // Header values must be plain ASCII.
        StringBuilder sb = new StringBuilder(ua.length());
        for (int i = 0; i < ua.length(); i++) {
            char c = ua.charAt(i);
            sb.append(c > '\u001f' && c < '\u007f' ? c : '_');
        }
        sUserAgent = sb.toString();
        return sUserAgent;
    }
}
