/*
 * Fetches a URL into a byte array over HttpURLConnection through one shared instance. The instance
 * holds no state, so each call opens, reads and closes its own connection, and a failure of any
 * kind comes back as null rather than an exception.
 */
package com.zalriren.app.todayNews.common.network.download;

import android.content.Context;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads small files (icons) into memory.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile DownloadManager sInstance;

    private DownloadManager() {
    }

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The bytes at url, or null on any failure or non-2xx status. useCaches allows the HTTP
     * cache of the connection.
     */
    public byte[] downloadBitmap(String url, boolean useCaches) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.setUseCaches(useCaches);
            // Redirects within the same protocol are followed; one that is not ends in the status
            // check below as a 3xx and yields null.
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                DebugLogUtil.d(TAG, "downloadBitmap " + url + " -> " + code);
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The whole body is kept in memory, which suits small files only.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // The exception as the lone argument makes DebugLogUtil log its stack trace.
            DebugLogUtil.d(TAG, "downloadBitmap " + url + " failed", e);
            return null;
        } finally {
            CommonUtils.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
