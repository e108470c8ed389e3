/*
 * News item in the feed with a serialized content position id, a count of items behind it, a
 * recycle time and a refresh-view flag. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.zalriren.android.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 新闻数据类
 */
@Keep
public class NewsEntry extends InfoStreamNewsBean {

    public static final String CLASS_NAME = NewsEntry.class.getSimpleName();

    /**
     * Read from and written to the JSON key contentPosId; 0 when not set.
     */
    @SerializedName("contentPosId")
    private long contentPosId = 0L;
    private int numberBehind;
    private long recycledTime;
    /**
     * Off until setSupportRefreshView(true) is called; read back through supportRefreshView().
     */
    private boolean supportRefreshView = false;

    public long getContentPosId() {
        return contentPosId;
    }
    /**
     * Returns ITEM_TYPE_INFOSTREAM (13) regardless of the stored dataType field.
     */
    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        return -22;
    }

    public int getNumberBehind() {
        return this.numberBehind;
    }

    public long getRecycledTime() {
        return this.recycledTime;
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
        return this.supportRefreshView;
    }

    @Override
    public String toString() {
        return "KsNewsEntry{numberBehind=" + numberBehind + ", contentPosId=" + contentPosId + "}";
    }
}
