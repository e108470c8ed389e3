/*
 * Relative cache folder paths for the library, each nested under SMART_INFO_CACHE_PATH.
 */
package com.zz.android.todayNews;

public class SmartInfoConstants {
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo"; // 资讯库使用的缓存文件根目录
    public static final String IMAGE_CACHE_PATH = SMART_INFO_CACHE_PATH + "/imageCache"; // 图片缓存目录
    public static final String DOWNLOAD_PATH = SMART_INFO_CACHE_PATH + "/imageCache"; // 下载目录
}
