/*
 * Fixed set of named content channels, each mapped to the integer id that getValue returns. The
 * constants are not sorted by id.
 */
package com.zalriren.app.todayNews.baiducpu;

public enum CpuChannel {
    CHANNEL_ENTERTAINMENT(1001),
    CHANNEL_SPORT(1002),
    CHANNEL_PICTURE(1003),
    CHANNEL_MOBILE(1005),
    CHANNEL_FINANCE(1006),
    CHANNEL_AUTOMOTIVE(1007),
    CHANNEL_HOUSE(1008),
    CHANNEL_TECHNOLOGY(1013),
    CHANNEL_HOTSPOT(1021),
    CHANNEL_RECOMMEND(1022),
    CHANNEL_CULTURE(1036),
    CHANNEL_VIDEO(1057),
    CHANNEL_LOCAL(1080),
    CHANNEL_HOT(1090),
    CHANNEL_IMAGE(1068);

    private int value;

    CpuChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
