package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a GDT click link fetched with the macros filled in: the click id and the real target.
 */
public class InfoStreamMacroBean {
    @SerializedName("ret")
    private int ret = -1;
    @SerializedName("data")
    private Data data;

    public static class Data {
        @SerializedName("clickid")
        private String clickId;
        @SerializedName("dstlink")
        private String dstLink;

        @Override
        public String toString() {
            return "Data{clickId='" + clickId + "', dstLink='" + dstLink + "'}";
        }
    }

    @Override
    public String toString() {
        return "InfoStreamMacroBean{ret=" + ret + ", data=" + data + '}';
    }
}
