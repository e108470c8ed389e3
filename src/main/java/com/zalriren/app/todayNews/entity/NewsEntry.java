/*
 * A feed entry carrying a content position id, a count of items behind it, a recycle time and a
 * flag for showing a refresh view. @Keep stops code shrinking from removing or renaming the class
 * and its members.
 */
package com.zalriren.app.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NewsEntry extends InfoStreamNewsBean {
    /**
     * Equals "NewsEntry", the same value NewsCardItem writes into className for this type.
     */
    public static final String CLASS_NAME = NewsEntry.class.getSimpleName();

    private int numberBehind;
    @SerializedName("contentPosId")
    private long contentPosId = 0;
    private long recycledTime;
    private boolean supportRefreshView = false;

    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        return -22;
    }

    public long getContentPosId() {
        return contentPosId;
    }

    public void setContentPosId(long contentPosId) {
        this.contentPosId = contentPosId;
    }

    public int getNumberBehind() {
        return numberBehind;
    }

    public void setNumberBehind(int numberBehind) {
        this.numberBehind = numberBehind;
    }

    public void setSupportRefreshView(boolean supportRefreshView) {
        this.supportRefreshView = supportRefreshView;
    }

    public boolean supportRefreshView() {
        return supportRefreshView;
    }

    @Override
    public String toString() {
        return "KsNewsEntry{" +
                "numberBehind=" + numberBehind +
                ", contentPosId=" + contentPosId +
                '}';
    }

    public long getRecycledTime() {
        return recycledTime;
    }

    public void setRecycledTime(long recycledTime) {
        this.recycledTime = recycledTime;
    }
}
