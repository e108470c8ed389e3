/*
 * Regular news card in the feed, holding the number of items behind it, the time it was cached,
 * its content position id and whether it supports refreshing on return. @Keep stops code shrinking
 * from removing or renaming the class, which matters because Gson maps its fields by name.
 */
package com.zz.android.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 新闻流 常规卡片bean 数据结构定义
 */
@Keep
public class NewsEntry extends InfoStreamNewsBean {
    public static final String CLASS_NAME = NewsEntry.class.getSimpleName();

    private int numberBehind;
    /**
     * 新闻在缓存中存放的时间
     */
    private long recycledTime;
    /**
     * 内容位置id
     */
    @SerializedName("contentPosId")
    private long contentPosId = 0;
    /**
     * 标识新闻是否支持返回刷新功能，默认false
     */
    private boolean supportRefreshView = false;

    public long getContentPosId() {
        return contentPosId;
    }

    public int getNumberBehind() {
        return numberBehind;
    }

    public long getRecycledTime() {
        return recycledTime;
    }

    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        // Fixed display code, distinct from the ad card's -21 and the topic card's -23.
        return -22;
    }

    public void setContentPosId(long contentPosId) {
        this.contentPosId = contentPosId;
    }

    public void setNumberBehind(int numberBehind) {
        this.numberBehind = numberBehind;
    }

    public void setRecycledTime(long recycledTime) {
        this.recycledTime = recycledTime;
    }

    public void setSupportRefreshView(boolean supportRefreshView) {
        this.supportRefreshView = supportRefreshView;
    }

    public boolean supportRefreshView() {
        return supportRefreshView;
    }

    @Override
    public String toString() {
        return "KsNewsEntry{" + "numberBehind=" + numberBehind + ", contentPosId=" + contentPosId + '}';
    }

}
