package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Barrage ads over a fullscreen video, part of the server config. Times are in milliseconds. No
 * barrage ad id means no barrage ads.
 */
public class FullscreenCfg {
    @SerializedName("barrageAdId")
    private String barrageAdId;
    /**
     * Wait before the first barrage ad.
     */
    @SerializedName("barrageAdFirstDelay")
    private long barrageAdFirstDelay = 10 * 1000L;
    /**
     * Wait between two barrage ads.
     */
    @SerializedName("barrageAdInterval")
    private long barrageAdInterval = 30 * 1000L;
    /**
     * Most barrage ads requested for one video.
     */
    @SerializedName("barrageAdMaxNum")
    private int barrageAdMaxNum = 5;
    /**
     * Ads kept loaded ahead.
     */
    @SerializedName("barrageAdQueueSize")
    private int barrageAdQueueSize = 1;
    /**
     * How often one barrage ad runs across the video.
     */
    @SerializedName("barrageAdRepeatCount")
    private int barrageAdRepeatCount = 1;

    public String getBarrageAdId() {
        return barrageAdId;
    }

    public long getBarrageAdFirstDelay() {
        return barrageAdFirstDelay;
    }

    public long getBarrageAdInterval() {
        return barrageAdInterval;
    }

    public int getBarrageAdMaxNum() {
        return barrageAdMaxNum;
    }

    public int getBarrageAdQueueSize() {
        return barrageAdQueueSize;
    }

    public int getBarrageAdRepeatCount() {
        return barrageAdRepeatCount;
    }

    @Override
    public String toString() {
        return "FullscreenCfg{" +
                "barrageAdId='" + barrageAdId + '\'' +
                ", barrageAdFirstDelay=" + barrageAdFirstDelay +
                ", barrageAdInterval=" + barrageAdInterval +
                ", barrageAdMaxNum=" + barrageAdMaxNum +
                ", barrageAdQueueSize=" + barrageAdQueueSize +
                ", barrageAdRepeatCount=" + barrageAdRepeatCount +
                '}';
    }
}
