package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The config answer {"ver":{"channel":..,"config":..},"data":{...}}, as stored in the
 * preferences together with the time of the last successful request.
 */
public class InfoStreamConfigResponse {
    @SerializedName("ver")
    private InfoStreamListVer ver = new InfoStreamListVer();
    @SerializedName("data")
    private InfoStreamConfigBean data = new InfoStreamConfigBean();
    @SerializedName("lastRequestTimeMillis")
    private long lastRequestTimeMillis;

    /**
     * Never null.
     */
    public InfoStreamListVer getVer() {
        if (ver == null) {
            ver = new InfoStreamListVer();
        }
        return ver;
    }

    /**
     * Never null: without a config the defaults apply.
     */
    public InfoStreamConfigBean getData() {
        if (data == null) {
            data = new InfoStreamConfigBean();
        }
        return data;
    }

    public void setData(InfoStreamConfigBean data) {
        this.data = data;
    }

    public long getLastRequestTimeMillis() {
        return lastRequestTimeMillis;
    }

    public void setLastRequestTimeMillis(long lastRequestTimeMillis) {
        this.lastRequestTimeMillis = lastRequestTimeMillis;
    }

    @Override
    public String toString() {
        return "InfoStreamConfigResponse{ver=" + ver + ", data=" + data
                + ", lastRequestTimeMillis=" + lastRequestTimeMillis + '}';
    }
}
