package com.zalriren.app.todayNews.common.data;

/**
 * Server base URLs, filled by SmartInfoStream.init from the string resources.
 */
public class AppConstants {
    public static String DOMAIN_URL = "";
    public static String TEST_DOMAIN_URL = "";
}
