/*
 * Mutable settings holder for the info-stream feature, created only through obtain() and filled by
 * chained setters that each return the same instance. It keeps app identifiers, an English app
 * name, a JSON settings string, the lock-screen flag, a font level paired with a scale, widget
 * styling, two feature toggles and the main content type. Fields that are never set keep their
 * defaults: normal font at scale 1.0, image-text as main content, both toggles and the lock-screen
 * flag off, empty name and JSON strings, and null IDs and widget params.
 */
package com.zalriren.app.todayNews;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoConfig {
    /**
     * 主要内容类型 1图文主推 2视频主推
     */
    public static final int MAIN_IMG_TXT = 1;
    public static final int MAIN_VIDEO = 2;

    /** 字号级别 */
    public static final int FONT_TYPE_SMALL = 1;
    public static final int FONT_TYPE_NORMAL = 2;
    public static final int FONT_TYPE_LARGE = 3;
    public static final int FONT_TYPE_LARGE_1 = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {FONT_TYPE_SMALL, FONT_TYPE_NORMAL, FONT_TYPE_LARGE, FONT_TYPE_LARGE_1})
    public @interface FontType {
    }

    /** 锁屏/解锁 */
    private boolean isKeyGuard;

    /**
     * Both start null, and toString prints them as the text null until they are set.
     */
    private String smartLibsAppID;
    private String smartLibsChannel;

    /** 英文应用名字符串 */
    private String appName_EN = "";

    /** TTDp SDK 配置(JSON) */
    private String TTDpSdkSettingJson = "";

    /** 全局默认字号大小 1，2，3,4，默认2 */
    @FontType
    private int fontSize = FONT_TYPE_NORMAL;

    /** 字号缩放比例 */
    private float fontScale = 1.0f;

    /** 信息流Widget样式 */
    private SmartInfoWidgetParams globalInfoWidgetParams;

    /** 是否支持历史纪录列表 */
    private boolean supportHistoryList = false;
    /** 是否支持图文小视频混排 */
    private boolean supportImgTxtVideoMixed = false;

    /**
     * Defaults to MAIN_IMG_TXT; setMainContentType stores any int it is given without comparing it
     * to MAIN_IMG_TXT or MAIN_VIDEO.
     */
    private int mainContentType = MAIN_IMG_TXT;

    /**
     * Private, so instances come only from obtain(), which returns a new object on every call
     * rather than a shared one.
     */
    private SmartInfoConfig() {
    }

    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    public String getTTDpSdkSettingJson() {
        return TTDpSdkSettingJson;
    }

    public SmartInfoConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }

    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Level and scale are always set together, and the scale is taken as given rather than derived
     * from the level; for example, passing FONT_TYPE_LARGE with 1.0f leaves getFontScale() at 1.0.
     */
    public SmartInfoConfig setFontSize(@FontType int fontSize, float fontScale) {
        this.fontSize = fontSize;
        this.fontScale = fontScale;
        return this;
    }

    /**
     * 获取缩放比例
     */
    public float getFontScale() {
        return fontScale;
    }

    public SmartInfoWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams globalInfoWidgetParams) {
        this.globalInfoWidgetParams = globalInfoWidgetParams;
        return this;
    }

    public boolean isSupportHistoryList() {
        return supportHistoryList;
    }

    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    public boolean isSupportImgTxtVideoMixed() {
        return supportImgTxtVideoMixed;
    }

    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    public int getMainContentType() {
        return mainContentType;
    }

    public SmartInfoConfig setMainContentType(int mainContentType) {
        this.mainContentType = mainContentType;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the IDs, name, JSON and lock-screen flag, so two configs that differ only in
        // font, widget, toggles or content type print the same text.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }
}
