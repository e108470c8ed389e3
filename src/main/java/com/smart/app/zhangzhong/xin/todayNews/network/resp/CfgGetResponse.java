package com.smart.app.zhangzhong.xin.todayNews.network.resp;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangzhong.xin.todayNews.network.HttpClient;

import java.util.List;

/**
 * Answer of cfg: {"code":0,"data":{...}}; getCfg() is the data. A non-zero code is an error.
 */
@Keep
public class CfgGetResponse {
    @Expose
    @SerializedName("code")
    private int code = -1;

    @Expose
    @SerializedName("data")
    private Cfg data;

    public int getCode() {
        return code;
    }

    public Cfg getCfg() {
        return data;
    }

    @Override
    public String toString() {
        return HttpClient.GSON.toJson(this);
    }

    @Keep
    public static class Cfg {
        /** Grey (black-and-white) theme on. */
        @Expose
        @SerializedName("bwTheme")
        private boolean bwTheme;
        /** End of the grey theme; read with DateUtils2.parseDate (yyyy-MM-dd). */
        @Expose
        @SerializedName("bwThemeEndDate")
        private String bwThemeEndDate;
        @Expose
        @SerializedName("minorsModeAutoShow")
        private boolean minorsModeAutoShow;
        /** QQ group number shown on the settings screen. */
        @Expose
        @SerializedName("qq")
        private String qq;
        /** Key that opens the QQ group in the QQ app. */
        @Expose
        @SerializedName("qqKey")
        private String qqKey;
        @Expose
        @SerializedName("recApps")
        private List<RecApp> recApps;
        @Expose
        @SerializedName("search")
        private Search search;

        public boolean isBwTheme() {
            return bwTheme;
        }

        public String getBwThemeEndDate() {
            return bwThemeEndDate;
        }

        public boolean isMinorsModeAutoShow() {
            return minorsModeAutoShow;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        public List<RecApp> getRecApps() {
            return recApps;
        }

        public Search getSearch() {
            return search;
        }
    }

    @Keep
    public static class Search {
        /** Search box on the main page. */
        @Expose
        @SerializedName("enable")
        private boolean enable;

        public boolean getEnable() {
            return enable;
        }
    }
}
