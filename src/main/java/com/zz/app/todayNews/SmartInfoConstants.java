/*
 * Defines relative cache paths as strings, each formed by appending a subfolder to the shared root
 * path.
 */
package com.zz.app.todayNews;

public class SmartInfoConstants {

    /**
     * 缓存根目录
     */
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";
    /**
     * 图片缓存位置
     */
    public static final String IMAGE_CACHE_PATH = SMART_INFO_CACHE_PATH + "/imageCache";

    /**
     * 下载文件存放位置
     */
    public static final String DOWNLOAD_PATH = SMART_INFO_CACHE_PATH + "/imageCache";

}
