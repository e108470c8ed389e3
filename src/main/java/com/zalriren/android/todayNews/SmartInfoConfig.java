/*
 * Collects integration settings in one mutable object. These cover identity strings, a settings
 * JSON string, a lock-screen flag, font size and scale, feature switches, the main content type
 * and global widget parameters. Callers start from obtain() and chain setters, each of which
 * returns the same instance. They read values back through plain getters. toString prints only the
 * identity, JSON and lock-screen fields.
 */
package com.zalriren.android.todayNews;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc: 授权的配置类
 */
public class SmartInfoConfig {

    /**
     * Left null until set. Unlike appName_EN and TTDpSdkSettingJson, neither this nor the channel
     * gets an empty-string default.
     */
    private String smartLibsAppID;

    private String smartLibsChannel;

    private String appName_EN = "";

    private String TTDpSdkSettingJson = "";

    private boolean isKeyGuard;

    /**
     * Defaults to FONT_TYPE_NORMAL with scale 1.0. setFontSize always replaces both together.
     */
    private int fontSize = FONT_TYPE_NORMAL;

    private float fontScale = 1.0f;

    // 是否支持历史列表
    private boolean supportHistoryList = false;

    /**
     * 是否支持图文视频混合,图文视频混合显示
     */
    private boolean supportImgTxtVideoMixed = false;

    /**
     * Defaults to MAIN_IMG_TXT. MAIN_VIDEO is the other constant defined for it, and the setter
     * stores the int as given.
     */
    private int mainContentType = MAIN_IMG_TXT;


    /**
     * Null until setGlobalInfoWidgetParams is called. The getter hands back the same reference
     * that was stored.
     */
    private SmartInfoWidgetParams globalInfoWidgetParams;


    /**
     * Private, so instances come only from obtain().
     */
    private SmartInfoConfig() {

    }

    /**
     * Builds a fresh instance on every call, so separately obtained configs share no state.
     */
    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getFontSize() {
        return fontSize;
    }


    public SmartInfoWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

    /**
     * 第一个图文，或者第一个视频主图
     */
    public int getMainContentType() {
        return mainContentType;
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public String getTTDpSdkSettingJson() {
        return TTDpSdkSettingJson;
    }

    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public boolean isSupportHistoryList() {
        return supportHistoryList;
    }

    public boolean isSupportImgTxtVideoMixed() {
        return supportImgTxtVideoMixed;
    }

    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    public SmartInfoConfig setFontSize(@FontType int fontSize, float scale) {
        this.fontSize = fontSize;
        this.fontScale = scale;
        return this;
    }


    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams params) {
        globalInfoWidgetParams = params;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    public SmartInfoConfig setMainContentType(int mainContentType) {
        this.mainContentType = mainContentType;
        return this;
    }

    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }


    public SmartInfoConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the font, content-type, feature-switch and widget fields, so two configs that
        // differ only there print the same.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }

    /**
     * Values for mainContentType.
     */
    public static final int MAIN_IMG_TXT = 1;
    public static final int MAIN_VIDEO = 2;


    public static final int FONT_TYPE_SMALL = 1;
    public static final int FONT_TYPE_NORMAL = 2;
    public static final int FONT_TYPE_LARGE = 3;
    public static final int FONT_TYPE_LARGE_1 = 4;

    /**
     * SOURCE retention means the annotation only guides lint checks on int arguments and is not
     * kept in the compiled class.
     */
    @IntDef({FONT_TYPE_SMALL, FONT_TYPE_NORMAL, FONT_TYPE_LARGE, FONT_TYPE_LARGE_1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {

    }


}
