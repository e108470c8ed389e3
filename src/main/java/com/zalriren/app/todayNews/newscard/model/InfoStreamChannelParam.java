/*
 * Mutable holder for five strings: city, GPS, IMEI, model and ROM version. Each can be given at
 * construction or set afterwards.
 */
package com.zalriren.app.todayNews.newscard.model;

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

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setGps(String gps) {
        this.mGps = gps;
    }

    public void setImei(String imei) {
        this.mImei = imei;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setRomVersion(String romVersion) {
        this.mRomVersion = romVersion;
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public InfoStreamChannelParam() {
    }

    /**
     * The argument order differs from the field order: imei comes first and city last, so callers
     * must match this order and not the getter order.
     */
    public InfoStreamChannelParam(String imei, String model, String romVersion, String gps, String city) {
        this.mImei = imei;
        this.mModel = model;
        this.mRomVersion = romVersion;
        this.mGps = gps;
        this.mCity = city;
    }
}
