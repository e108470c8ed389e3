package com.smart.app.zhangzhong.xin.todayNews.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Answer of hot/infos: {"code":0,"data":{"data":["word",...],"info":{"word":{"clickCnt":123,
 * "label":"hot","link":"https://..."}}}}. The word list gives the order; info may lack a word.
 */
@Keep
public class HotInfosGetResponse {
    @Expose
    @SerializedName("code")
    private int code = -1;
    @Expose
    @SerializedName("data")
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        @Expose
        @SerializedName("data")
        private List<String> data;
        @Expose
        @SerializedName("info")
        private Map<String, Info> info;

        public List<String> getData() {
            return data;
        }

        public Map<String, Info> getInfo() {
            return info;
        }
    }

    @Keep
    public static class Info {
        @Expose
        @SerializedName("clickCnt")
        private long clickCnt;
        @Expose
        @SerializedName("label")
        private String label;
        @Expose
        @SerializedName("link")
        private String link;

        public long getClickCnt() {
            return clickCnt;
        }

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }
    }
}
