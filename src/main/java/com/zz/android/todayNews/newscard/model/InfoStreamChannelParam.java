/*
 * Holds device and location values (IMEI, model, ROM version, GPS and city) as plain strings, with
 * no checks on what they contain.
 */
package com.zz.android.todayNews.newscard.model;

public class InfoStreamChannelParam {
    private String mImei;
    private String mModel;
    private String mRomVersion;
    private String mGps;
    private String mCity;

    /**
     * With this constructor every field stays null until its setter is called.
     */
    public InfoStreamChannelParam() {
    }

    /**
     * Stores the five arguments as given, including nulls.
     */
    public InfoStreamChannelParam(String mImei, String mModel, String mRomVersion, String mGps, String mCity) {
        this.mImei = mImei;
        this.mModel = mModel;
        this.mRomVersion = mRomVersion;
        this.mGps = mGps;
        this.mCity = mCity;
    }

    public String getCity() {
        return mCity;
    }

    public String getGps() {
        return mGps;
    }

    public String getImei() {
        return mImei;
    }

    public String getModel() {
        return mModel;
    }

    public String getRomVersion() {
        return mRomVersion;
    }

    public void setCity(String city) {
        mCity = city;
    }


    public void setGps(String gps) {
        mGps = gps;
    }

    public void setImei(String imei) {
        mImei = imei;
    }


    public void setModel(String model) {
        mModel = model;
    }

    public void setRomVersion(String romVersion) {
        mRomVersion = romVersion;
    }
}
