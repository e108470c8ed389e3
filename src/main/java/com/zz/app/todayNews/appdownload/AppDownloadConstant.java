/*
 * Builds the download cache directory path under the app's files directory.
 */
package com.zz.app.todayNews.appdownload;

import com.zz.app.todayNews.common.data.DataCache;

public class AppDownloadConstant {

    public static String getDownloadAppCache(){
        return DataCache.getFilesPath() + "/smartInfo/imageCache" ;
    }

}
