package com.smart.app.zhangzhong.xin.todayNews.search;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One hot search word: its title, click count, label (e.g. "hot") and an optional direct link.
 * Cached as JSON and passed to HotSearchActivity as an intent extra.
 */
@Keep
public class HotInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("clickCnt")
    private long clickCnt;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getClickCnt() {
        return clickCnt;
    }

    public void setClickCnt(long clickCnt) {
        this.clickCnt = clickCnt;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
