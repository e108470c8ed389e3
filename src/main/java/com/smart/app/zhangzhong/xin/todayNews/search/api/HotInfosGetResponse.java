package com.smart.app.zhangzhong.xin.todayNews.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangzhong.xin.todayNews.search.HotInfo;

import java.util.List;
import java.util.Map;

/**
 * Answer of hot/infos: {"code":0,"data":{"data":["word",...],"info":{"word":{"clickCnt":123,
 * "label":"hot","link":"https://..."}}}}. The word list gives the order; info may lack a word.
 */
@Keep
public class HotInfosGetResponse {
    @Expose
    @SerializedName("data")
    private DataBean data;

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

    /**
     * A word's clickCnt, label and link; the word is its key in the info map.
     */
    @Keep
    public static class Info extends HotInfo {
    }
}
