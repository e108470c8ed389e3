/*
 * Holds the settings for the news feature in one mutable object. Callers get a fresh instance from
 * obtain() and fill it through chained setters, each of which stores its value and returns the
 * same instance; getters read the values back. Until set, the font is FONT_TYPE_NORMAL at scale
 * 1.0 and the main content type is MAIN_IMG_TXT. The history list and mixed image/video flags
 * default to false, the English name and JSON settings to empty strings, and the app id, channel
 * and widget params to null. FontType limits the font-size int at compile time only.
 */
package com.zz.app.todayNews;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoConfig {
    /** 小号 */
    public static final int FONT_TYPE_SMALL = 1;
    /** 正常 */
    public static final int FONT_TYPE_NORMAL = 2;
    /** 大号 */
    public static final int FONT_TYPE_LARGE = 3;
    /** 大号 */
    public static final int FONT_TYPE_LARGE_1 = 4;

    /**
     * 以图文为主要内容
     */
    public static final int MAIN_IMG_TXT = 1;
    /**
     * 以视频为主要内容
     */
    public static final int MAIN_VIDEO = 2;

    /** SmartLibs appid */
    private String smartLibsAppID;
    /** SmartLibs 渠道 */
    private String smartLibsChannel;
    /** 英文的应用名称 */
    private String appName_EN = "";
    /** TTDpSdk 的配置参数(JSON) */
    private String TTDpSdkSettingJson = "";
    /** 是否是锁屏 */
    private boolean isKeyGuard;
    /** 默认字体 */
    private int fontSize = FONT_TYPE_NORMAL;
    /** 默认字体系数 */
    private float fontScale = 1.0f;
    /**
     * 是否支持历史列表
     */
    private boolean supportHistoryList = false;
    /**
     * 是否同时支持图文和视频类型内容
     */
    private boolean supportImgTxtVideoMixed = false;

    /**
     * Expected to be MAIN_IMG_TXT or MAIN_VIDEO, but setMainContentType stores any int it is given
     * without checking.
     */
    private int mainContentType = MAIN_IMG_TXT;

    /**
     * 新闻卡片的全局样式
     */
    private SmartInfoWidgetParams globalInfoWidgetParams;

    /**
     * Private, so instances come only from obtain(), which builds a new object on every call
     * rather than sharing one.
     */
    private SmartInfoConfig() { }

    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public float getFontScale() {
        return fontScale;
    }

    /**
     * Returns FONT_TYPE_NORMAL until setFontSize is called; after that it returns whatever int was
     * passed, since the annotation is not enforced at runtime.
     */
    public @FontType int getFontSize() {
        return fontSize;
    }

    public SmartInfoWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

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

    /**
     * 设置字体
     * @param fontSize 字体类型，取值见 {@link FontType}
     * @param fontScale 字体缩放系数
     */
    public SmartInfoConfig setFontSize(@FontType int fontSize, float fontScale) {
        // Type and scale are always written together, so changing one means passing the other
        // again; e.g. setFontSize(FONT_TYPE_LARGE, 1.2f) replaces both defaults at once.
        this.fontSize = fontSize;
        this.fontScale = fontScale;
        return this;
    }

    /**
     * Stores the given reference as is; passing null is accepted and makes
     * getGlobalInfoWidgetParams() return null.
     */
    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams params) {
        this.globalInfoWidgetParams = params;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean isKeyGuard) {
        this.isKeyGuard = isKeyGuard;
        return this;
    }

    /**
     * No range check is done, so a value other than the two MAIN_ constants is stored and returned
     * unchanged.
     */
    public SmartInfoConfig setMainContentType(int mainContentType) {
        this.mainContentType = mainContentType;
        return this;
    }

    /**
     * SmartLibs appid
     * @param smartLibsAppID SmartLibs appid
     */
    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    /**
     * SmartLibs 渠道
     * @param smartLibsChannel SmartLibs 渠道
     */
    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    /**
     * @param isSupportHistoryList true表示支持historyList列表，false表示不支持
     */
    public SmartInfoConfig setSupportHistoryList(boolean isSupportHistoryList) {
        this.supportHistoryList = isSupportHistoryList;
        return this;
    }

    /**
     * 是否同时支持图文和视频类型内容，默认false
     */
    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    public SmartInfoConfig setTTDpSdkSettingJson(String ttDpSdkSettingJson) {
        this.TTDpSdkSettingJson = ttDpSdkSettingJson;
        return this;
    }

    @Override
    public String toString() {
        // Only the ids, the English name, the JSON settings and the keyguard flag appear here;
        // font, content type, the feature flags and the widget params are left out.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }

    /**
     * IntDef with SOURCE retention lets lint flag calls that pass other ints to setFontSize;
     * nothing is kept in the compiled class, so no check happens at runtime.
     */
    @IntDef({FONT_TYPE_SMALL, FONT_TYPE_NORMAL, FONT_TYPE_LARGE, FONT_TYPE_LARGE_1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType { }
}
