/*
 * Holds device and location values (city, GPS, IMEI, model, ROM version) for a channel request as
 * plain mutable strings; InfoStreamNewsParam extends it with tab and paging fields.
 */
package com.zalriren.android.todayNews.newscard.model;

/**
 * 用途：封装频道请求参数
 */
public class InfoStreamChannelParam {

    /**
     *城市
     */
    private String mCity;
    /**
     * 位置信息
     */
    private String mGps;
    /**
     * imei信息
     */
    private String mImei;
    /**
     *手机型号
     */
    private String mModel;
    /**
     *rom版本号
     */
    private String mRomVersion;

    /**
     * Leaves all five fields null until the setters fill them; InfoStreamNewsParam's constructors
     * call this one implicitly.
     */
    public InfoStreamChannelParam() {
    }

    /**
     * Arguments come in the order imei, model, romVersion, gps, city, which differs from the field
     * order above.
     */
    public InfoStreamChannelParam(String imei, String model, String romVersion, String gps, String city) {
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = gps;
        mCity = city;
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
