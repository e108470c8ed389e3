/*
 * Mutable holder for the device and location values of a channel request: device id, model, ROM
 * version, GPS and city. Each value has a getter and setter and can also be set through the full
 * constructor.
 */
package com.zz.app.todayNews.newscard.model;

/** @description: 请求频道类 */
public class InfoStreamChannelParam {

  // 设备唯一标识
  private String mImei;
  // 机型
  private String mModel;
  // rom版本号
  private String mRomVersion;
  // 地理位置信息
  private String mGps;
  // 城市名称
  private String mCity;

  /**
   * Leaves every field null until the setters are called.
   */
  public InfoStreamChannelParam() {}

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

  public void setCity(String mCity) {
    this.mCity = mCity;
  }

  public void setGps(String mGps) {
    this.mGps = mGps;
  }

  public void setImei(String mImei) {
    this.mImei = mImei;
  }

  public void setModel(String mModel) {
    this.mModel = mModel;
  }

  public void setRomVersion(String mRomVersion) {
    this.mRomVersion = mRomVersion;
  }

  /**
   * Arguments are taken in the order device id, model, ROM version, GPS, city; swapping two
   * strings compiles silently because all five are String.
   */
  public InfoStreamChannelParam(String mImei, String mModel, String mRomVersion, String mGps, String mCity) {
    super();
    this.mImei = mImei;
    this.mModel = mModel;
    this.mRomVersion = mRomVersion;
    this.mGps = mGps;
    this.mCity = mCity;
  }
}
