// Stand-in for the Baidu content SDK (not served here): font sizes of the content landing page.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR("regular"),
    LARGE("large"),
    EXTRA_LARGE("extra_large"),
    XX_LARGE("xx_large");

    private final String mValue;

    CpuLpFontSize(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
