/*
 * Defines relative directory paths for downloads and image caching under a common /smartInfo root.
 */
package com.zalriren.android.todayNews;

public class SmartInfoConstants {

    // Download 路径
    public final static String DOWNLOAD_PATH = "/smartInfo/imageCache";
    // 图片缓存路径
    public final static String IMAGE_CACHE_PATH = "/smartInfo/imageCache";

    public final static String SMART_INFO_CACHE_PATH = "/smartInfo";
}
