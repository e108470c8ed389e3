/*
 * Holds the product version name as a single compile-time constant.
 */
package com.zz.android.todayNews;

/**
 * 产品相关信息配置。
 */

public class ProductConfig {

    public static final String VERSION_NAME = "1.32.3-SNAPSHOT";
}
