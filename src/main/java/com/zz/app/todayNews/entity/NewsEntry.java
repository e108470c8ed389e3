/*
 * Feed card for a news entry point, with the infostream data type and a fixed display value of
 * -22. It stores a content position id (serialized as "contentPosId", 0 until set), a count and a
 * recycled time, plus a refresh-view flag that stays false until setSupportRefreshView(true) is
 * called.
 */
package com.zz.app.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 *
 * KS 新闻入口
 *
 */
@Keep
public class NewsEntry extends InfoStreamNewsBean {
    public static final String CLASS_NAME = NewsEntry.class.getSimpleName();
    @SerializedName("contentPosId")
    private long contentPosId = 0;
    private int numberBehind;
    private long recycledTime;
    private boolean supportRefreshView = false;

    public long getContentPosId() {
        return contentPosId;
    }

    @Override
    public int getDataType() {
        return NewsCardItem.ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        return -22;
    }

    public int getNumberBehind() {
        return numberBehind;
    }

    public long getRecycledTime() {
        return recycledTime;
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
        // Labels itself KsNewsEntry and prints only numberBehind and contentPosId, leaving out
        // recycledTime and the refresh flag.
        return "KsNewsEntry{" +
                "numberBehind=" + numberBehind +
                ", contentPosId=" + contentPosId +
                '}';
    }
}
