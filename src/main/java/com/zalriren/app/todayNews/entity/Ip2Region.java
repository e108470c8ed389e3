package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The region of the device's IP address, as the ip2region service answers it, plus what
 * LocationManager keeps with it.
 */
public class Ip2Region {
    /**
     * Full city name, such as "杭州市".
     */
    @SerializedName("city")
    private String city;
    /**
     * City name as shown on the local channel, such as "杭州".
     */
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("lastReqTime")
    private long lastReqTime;

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getLastReqTime() {
        return lastReqTime;
    }

    public void setLastReqTime(long lastReqTime) {
        this.lastReqTime = lastReqTime;
    }

    @Override
    public String toString() {
        return "Ip2Region{city='" + city + "', cityName='" + cityName + "', lastReqTime=" + lastReqTime + '}';
    }
}
