/*
 * Exposes the library's version name as a single compile-time constant.
 */
package com.zalriren.android.todayNews;

public class ProductConfig {
    public static final String VERSION_NAME = "1.32.3-SNAPSHOT";
}
