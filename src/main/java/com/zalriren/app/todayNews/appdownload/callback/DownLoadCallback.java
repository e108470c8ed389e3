/*
 * Receives download results: success with a file path and auto-install flag, failure, pause,
 * progress.
 */
package com.zalriren.app.todayNews.appdownload.callback;

public interface DownLoadCallback  {
    void downloadSuccess(String path, boolean isAutoInstall);
    void downloadFail();
    void downloadPause();
    void downloadProgressChanged();
}
