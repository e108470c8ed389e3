/*
 * Holds one feed video and the ad timing for its fullscreen page, serializable so it can travel as
 * an Intent extra. Each setter returns the same instance, so a caller fills it in one chain. Only
 * the title, duration, play URL and thumbnail have getters.
 */
package com.zalriren.app.todayNews.entity;

import java.io.Serializable;

/**
 * The video and ad timing handed to FullscreenVideoActivity. The setters return this, so the
 * values can be chained.
 */
public class FullscreenVideo implements Serializable {
    /**
     * Position and channel of the feed the video was opened from; these have setters but no
     * getters.
     */
    private String posId;
    private String channelId;
    /**
     * Which part of the feed item was clicked, such as "Others".
     */
    private String itemClickArea;
    private String vTitle;
    private long vDuration;
    private String vPlayUrl;
    private String vThumbUrl;
    /**
     * Ad delays in seconds.
     */
    private int topAdDelay;
    /**
     * The bottom and tiny ads each take a first delay and a repeat delay; any delay never set
     * stays 0.
     */
    private int bottomAdDelay;
    private int bottomAdRepeatDelay;
    private int tinyAdDelay;
    private int tinyAdRepeatDelay;

    /**
     * Returns this same object, not a copy, so every call in a chain changes one instance.
     */
    public FullscreenVideo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public FullscreenVideo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public FullscreenVideo setItemClickArea(String itemClickArea) {
        this.itemClickArea = itemClickArea;
        return this;
    }

    /**
     * Null until setvTitle is called; the same holds for each String field.
     */
    public String getvTitle() {
        return vTitle;
    }

    public FullscreenVideo setvTitle(String vTitle) {
        this.vTitle = vTitle;
        return this;
    }

    public long getvDuration() {
        return vDuration;
    }

    public FullscreenVideo setvDuration(long vDuration) {
        this.vDuration = vDuration;
        return this;
    }

    public String getvPlayUrl() {
        return vPlayUrl;
    }

    public FullscreenVideo setvPlayUrl(String vPlayUrl) {
        this.vPlayUrl = vPlayUrl;
        return this;
    }

    public String getvThumbUrl() {
        return vThumbUrl;
    }

    public FullscreenVideo setvThumbUrl(String vThumbUrl) {
        this.vThumbUrl = vThumbUrl;
        return this;
    }

    public FullscreenVideo setTopAdDelay(int topAdDelay) {
        this.topAdDelay = topAdDelay;
        return this;
    }

    public FullscreenVideo setBottomAdDelay(int bottomAdDelay) {
        this.bottomAdDelay = bottomAdDelay;
        return this;
    }

    public FullscreenVideo setBottomAdRepeatDelay(int bottomAdRepeatDelay) {
        this.bottomAdRepeatDelay = bottomAdRepeatDelay;
        return this;
    }

    public FullscreenVideo setTinyAdDelay(int tinyAdDelay) {
        this.tinyAdDelay = tinyAdDelay;
        return this;
    }

    public FullscreenVideo setTinyAdRepeatDelay(int tinyAdRepeatDelay) {
        this.tinyAdRepeatDelay = tinyAdRepeatDelay;
        return this;
    }
}
