package com.zalriren.android.todayNews.appdownload.callback;

/**
 * 便于UI更新文件下载进度
 * 
 */
public interface DownLoadCallback {
	/**
	 * 下载进度更新回调
	 */
	void downloadProgressChanged();

	/**
	 * 下载失败
	 */
	void downloadFail();

	/**
	 * 下载成功
	 */
	void downloadSuccess(String filePath, boolean reDownload);
	
	/**
	 * 下载暂停，等待下载中
	 */
	void downloadPause();
}
