package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a channel's news: {"code":0,"data":[...],"ver":{"channel":..,"config":..}}. Both
 * the list and the versions may be missing.
 */
public class InfoStreamListResponse {
    @SerializedName("data")
    private List<InfoStreamNewsBean> data;
    @SerializedName("ver")
    private InfoStreamListVer ver;

    public List<InfoStreamNewsBean> getData() {
        return data;
    }

    public InfoStreamListVer getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return "InfoStreamListResponse{data.size=" + (data == null ? "null" : String.valueOf(data.size()))
                + ", ver=" + ver + '}';
    }
}
