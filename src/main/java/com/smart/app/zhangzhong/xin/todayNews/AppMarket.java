package com.smart.app.zhangzhong.xin.todayNews;

/**
 * App markets a rating can be left in. getValue() is the name listed in MarketConfig.marketNames.
 */
public enum AppMarket {
    OPPO("OPPO"),
    VIVO("VIVO"),
    XiaoMi("XiaoMi"),
    HuaWei("HuaWei");

    private final String value;

    AppMarket(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
