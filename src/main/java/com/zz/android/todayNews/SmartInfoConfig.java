/*
 * Holds the settings for the news library. obtain() builds an instance, and chained setters fill
 * it; each setter returns the same instance, so calls can be strung together in any order. Fields
 * that are never set keep their defaults: normal font size at scale 1.0, image-text as the main
 * content type, an empty English name and empty dynamic settings, and both history and mixed-style
 * support off. FontType limits setFontSize to the four FONT_TYPE constants, but only at source
 * level. toString reports only the identity fields and the keyguard flag.
 */
package com.zz.android.todayNews;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoConfig {
    private String smartLibsAppID; // 快讯库对应的app id
    private String smartLibsChannel; // 快讯库对应的渠道
    private String appName_EN = ""; // 快讯库对应app的英文名称
    /**
     * Starts as an empty string rather than null, so the getter returns "" until the setter runs.
     */
    private String TTDpSdkSettingJson = ""; // 头条动态化产品sdk的初始化配置信息
    private boolean isKeyGuard; // 是否是锁屏场景

    /**
     * Stays null until setGlobalInfoWidgetParams is called; the getter returns it as is.
     */
    private SmartInfoWidgetParams globalInfoWidgetParams; // 资讯区域的全局样式

    private int fontSize = FONT_TYPE_NORMAL; // 字体size
    private float fontScale = 1.0f; // 字体缩放的比例

    private boolean supportHistoryList = false; // 是否支持历史-猜你喜欢
    private boolean supportImgTxtVideoMixed = false; // 是否支持图文、视频混合差异化配置，默认无差异化

    public static final int FONT_TYPE_SMALL = 1; // 小
    public static final int FONT_TYPE_NORMAL = 2; // 中（默认）
    public static final int FONT_TYPE_LARGE = 3; // 大
    public static final int FONT_TYPE_LARGE_1 = 4; // 特大

    /**
     * These are the values meant for setMainContentType, but that setter takes a plain int, so
     * nothing checks that one of these two is passed.
     */
    public static final int MAIN_IMG_TXT = 1;
    public static final int MAIN_VIDEO = 2;

    private int mainContentType = MAIN_IMG_TXT; // 默认主打图文资讯

    /**
     * Private, so instances come only from obtain().
     */
    private SmartInfoConfig() {
    }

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

    /**
     * 设置app名字的英文简写
     */
    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    /**
     * 默认中字体，可指定初始设置好的字体大小，以及字体缩放比例
     *
     * @param fontScale 字体缩放比例
     */
    public SmartInfoConfig setFontSize(@FontType int fontSize, float fontScale) {
        // Both values are stored exactly as given, with no range check on the scale; a size
        // outside FontType is flagged only by lint, because the annotation is not kept at run
        // time.
        this.fontSize = fontSize;
        this.fontScale = fontScale;
        return this;
    }

    /**
     * 样式控制
     */
    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams globalInfoWidgetParams) {
        this.globalInfoWidgetParams = globalInfoWidgetParams;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    /**
     * 指定主打内容，是图文 or 视频
     *
     * @param mainContentType 默认为图文
     */
    public SmartInfoConfig setMainContentType(int mainContentType) {
        this.mainContentType = mainContentType;
        return this;
    }

    /**
     * 设置资讯库对应的app id
     */
    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    /**
     * 快讯库渠道
     */
    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    /**
     * 图文与视频混合样式，是否支持差异化配置
     */
    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    /**
     * 动态化配置
     */
    public SmartInfoConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the font, style, content type and support flags, so two configs that differ
        // only in those fields print the same.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }

    /**
     * SOURCE retention means this annotation serves only compile-time checks on the int arguments
     * and is gone from the compiled class.
     */
    @IntDef({FONT_TYPE_SMALL, FONT_TYPE_NORMAL, FONT_TYPE_LARGE, FONT_TYPE_LARGE_1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }
}
