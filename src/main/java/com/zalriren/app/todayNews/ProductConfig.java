/*
 * Holds the product version string as a compile-time constant.
 */
package com.zalriren.app.todayNews;

public class ProductConfig {
    /** 产品版本标识 */
    public final static String VERSION_NAME = "1.32.3-SNAPSHOT";
}
