/*
 * Holds one hot word with its optional thumbnail URL, creation time and score, plus a used flag
 * and the card item it came from. Only the four fields marked @Expose carry serialized names, so a
 * Gson instance built to require @Expose reads and writes just those and leaves isUsed and data
 * out.
 */
package com.zz.android.todayNews.baiducpu;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 热词 缓存结果
 */

public class BdHotWord {

    /**
     * thumbUrl : 有图的 url
     */

    @Expose
    @SerializedName("thumbUrl")
    private String thumbUrl;

    /**
     * hotWord : 热点
     */

    @Expose
    @SerializedName("hotWord")
    private String hotWord;

    /**
     * createTime : 创建时间
     */

    @Expose
    @SerializedName("createTime")
    private long createTime;

    /**
     * score : 分数
     */

    @Expose
    @SerializedName("score")
    private double score;

    /**
     * 是否已经被使用了
     */
    private boolean isUsed;

    /**
     * data : 对应的 CPU 数据
     */
    private CpuNativeCardItem data;

    public BdHotWord() {
    }

    /**
     * Wraps a card item; the other fields keep their defaults until set.
     */
    public BdHotWord(CpuNativeCardItem data) {
        this.data = data;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @NonNull
    public String getHotWord() {
        return hotWord;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getScore() {
        return score;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public CpuNativeCardItem getData() {
        return data;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setHotWord(@NonNull String hotWord) {
        this.hotWord = hotWord;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public void setData(CpuNativeCardItem data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Lists only the word, creation time and used flag, not the thumbnail, score or item.
        return "BdHotWord{" +
                "hotWord='" + hotWord + '\'' +
                ", createTime=" + createTime +
                ", isUsed=" + isUsed +
                '}';
    }
}
