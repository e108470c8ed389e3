/*
 * Gives the folder for downloaded app files, a fixed subpath under DataCache's files path.
 */
package com.zalriren.app.todayNews.appdownload;

import com.zalriren.app.todayNews.common.data.DataCache;

public class AppDownloadConstant {

    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache";
    }

}
