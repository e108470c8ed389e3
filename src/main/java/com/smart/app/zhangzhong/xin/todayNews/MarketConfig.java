package com.smart.app.zhangzhong.xin.todayNews;

/**
 * Configuration for market, i.e. the app stores.
 */
public final class MarketConfig {

    /** Names of the app markets listed in this build.
     * They are compared with the value of {@link AppMarket#getValue()}.
     * */
    public final static String[] marketNames = {
            "Gionee",
            "OPPO",
            "VIVO",
            "XiaoMi",
            "HuaWei",
    };

    /**
     * Holds null, so calling a method on it throws NullPointerException.
     */
    public static final String unsetValue = null;

    /**
     * WeChat open-platform app id handed to the ad and info-stream SDKs.
     */
    public static final String WX_app_id = "YOUR_WX_APP_ID";
}
