/*
 * Path suffixes for cache folders; DOWNLOAD_PATH and IMAGE_CACHE_PATH name the same folder.
 */
package com.zalriren.app.todayNews;

public class SmartInfoConstants {
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";

    /////////////////图片缓存文件夹名
    public static final String DOWNLOAD_PATH = "/smartInfo/imageCache";
    public static final String IMAGE_CACHE_PATH = "/smartInfo/imageCache";
}
