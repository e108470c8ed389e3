/*
 * Holds one hot search word with its score, creation time and thumbnail URL, which Gson maps from
 * the JSON keys in each SerializedName. The use flag and card item live only in memory, and Gson
 * skips them when built to exclude fields without Expose.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BdHotWord {
    @Expose
    @SerializedName("hotWord")
    private String hotWord;// 热词
    @Expose
    @SerializedName("score")
    private double score;
    @Expose
    @SerializedName("createTime")
    private long createTime;
    @Expose
    @SerializedName("thumbUrl")
    private String thumbUrl;

    /**
     * Starts false in both constructors, and only setUsed changes it.
     */
    private boolean isUsed; // 使用标识
    private CpuNativeCardItem data;

    public BdHotWord() {

    }
    /**
     * Wraps a card item and leaves the four JSON fields at their defaults: null strings, and zero
     * for score and time.
     */
    public BdHotWord(CpuNativeCardItem data) {
        this.data = data;
    }

    public long getCreateTime() {
        return createTime;
    }

    public CpuNativeCardItem getData() {
        return data;
    }

    @NonNull
    public String getHotWord() {
        return hotWord;
    }

    public double getScore() {
        return score;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(CpuNativeCardItem data) {
        this.data = data;
    }

    public void setHotWord(@NonNull String hotWord) {
        this.hotWord = hotWord;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        // Leaves out score, thumbUrl and data, so two objects that print the same can still
        // differ.
        return "BdHotWord{" +
                "hotWord='" + hotWord + '\'' +
                ", createTime=" + createTime +
                ", isUsed=" + isUsed +
                '}';
    }
}
