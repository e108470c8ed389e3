package com.zalriren.app.todayNews.newscard.model;

/**
 * Holder for device and location values sent with channel requests. Every field stays null until
 * it is set.
 */
public class InfoStreamChannelParam {
    private String mCity;
    private String mGps;
    private String mImei;
    private String mModel;
    private String mRomVersion;

    public String getCity() {
        return this.mCity;
    }

    public String getGps() {
        return this.mGps;
    }

    public String getImei() {
        return this.mImei;
    }

    public String getModel() {
        return this.mModel;
    }

    public String getRomVersion() {
        return this.mRomVersion;
    }

    public void setCity(String str) {
        this.mCity = str;
    }

    public void setGps(String str) {
        this.mGps = str;
    }

    public void setImei(String str) {
        this.mImei = str;
    }

    public void setModel(String str) {
        this.mModel = str;
    }

    public void setRomVersion(String str) {
        this.mRomVersion = str;
    }

    public InfoStreamChannelParam() {
    }

    /**
     * The argument order is imei, model, rom version, gps, city. This differs from the
     * alphabetical order of the getters, so check call sites when adding fields.
     */
    public InfoStreamChannelParam(String str, String str2, String str3, String str4, String str5) {
        this.mImei = str;
        this.mModel = str2;
        this.mRomVersion = str3;
        this.mGps = str4;
        this.mCity = str5;
    }
}
