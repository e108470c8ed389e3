package com.smart.app.zalriren.xin.todayNews;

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
}
