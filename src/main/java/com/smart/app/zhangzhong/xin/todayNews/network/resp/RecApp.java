package com.smart.app.zhangzhong.xin.todayNews.network.resp;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recommended app of the server config, listed on the settings screen.
 */
@Keep
public class RecApp {
    @Expose
    @SerializedName("pkgName")
    private String pkgName;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("sub")
    private String sub;
    @Expose
    @SerializedName("pic")
    private String pic;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("url")
    private String url;

    public String getPkgName() {
        return pkgName;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }

    public String getPic() {
        return pic;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getURL() {
        return url;
    }
}
