package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Versions of the server's channel list and config. A list or config answer carries them, so a
 * client with older versions knows to fetch again; 0 means not given.
 */
public class InfoStreamListVer {
    @SerializedName("channel")
    private long channelDataVersion;
    @SerializedName("config")
    private long configDataVersion;

    public long getChannelDataVersion() {
        return channelDataVersion;
    }

    public void setChannelDataVersion(long channelDataVersion) {
        this.channelDataVersion = channelDataVersion;
    }

    public long getConfigDataVersion() {
        return configDataVersion;
    }

    public void setConfigDataVersion(long configDataVersion) {
        this.configDataVersion = configDataVersion;
    }

    @Override
    public String toString() {
        return "InfoStreamListVer{channel=" + channelDataVersion + ", config=" + configDataVersion + '}';
    }
}
