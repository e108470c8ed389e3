/*
 * Receives app download events: progress changes, success with its cached file, failure and pause.
 */
package com.zz.app.todayNews.appdownload.callback;

public interface DownLoadCallback {

    void downloadProgressChanged();

    void downloadSuccess(String cachedFile, boolean backgroundDownload);

    void downloadFail();

    void downloadPause();
}
