package com.smart.app.zhangzhong.xin.todayNews.network.resp;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of oaid/cert: {"code":0,"data":{"cert":"<base64 of a PEM certificate>"}}. A non-zero code
 * is an error.
 */
@Keep
public class CertResponse {
    @Expose
    @SerializedName("code")
    public int code = -1;

    @Expose
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @Expose
        @SerializedName("cert")
        public String cert;
    }
}
