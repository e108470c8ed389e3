/*
 * Contract through which a download reports its progress, pause, failure, and success with the
 * saved path and silent-install flag.
 */
package com.zz.android.todayNews.appdownload.callback;

public interface DownLoadCallback {
    public void downloadProgressChanged();

    public void downloadPause();

    public void downloadFail();

    public void downloadSuccess(String path, boolean isSilentInstall);
}
