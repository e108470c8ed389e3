/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl writes into URL placeholders:
 * touch-down and touch-up coordinates in absolute and relative form, click area and requested
 * sizes, an installed package name, the refer page, the ad position and video playback data. Every
 * value is a String that starts out empty, so a placeholder whose value was never set is simply
 * removed from the URL. Five setters (position, referPage, videoStart, videoEnd, videoState)
 * return this and can be chained; the others return void.
 */
package com.zalriren.android.todayNews.macroreplace;

/**
 * 宏替换属性值
 */
public class MacroReplaceBean {

    /**
     * 点击区域或视频的开始触摸坐标x
     **/
    private String dnX = "";
    /**
     * Start touch y, the partner of dnX, put in place of __DN_Y__.
     */
    private String dnY = "";

    public String getDnAX() {
        return dnAX;
    }

    public String getDnAY() {
        return dnAY;
    }

    public String getDnX() {
        return dnX;
    }

    public String getDnY() {
        return dnY;
    }

    public String getHeight() {
        return height;
    }

    public String getInstallPkgName() {
        return installPkgName;
    }

    public String getPosition() {
        return position;
    }

    public String getReferPage() {
        return referPage;
    }

    public String getRqHeight() {
        return rqHeight;
    }

    public String getRqWidth() {
        return rqWidth;
    }

    public String getUpAX() {
        return upAX;
    }

    public String getUpAY() {
        return upAY;
    }

    public String getUpX() {
        return upX;
    }

    public String getUpY() {
        return upY;
    }

    public String getVideoEnd() {
        return videoEnd;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Setters accept any string, including null; a null value later makes String.replace throw
     * NullPointerException in getMacroReplaceUrl, so an empty string is the way to clear a value.
     */
    public void setDnAX(String dnAX) {
        this.dnAX = dnAX;
    }

    public void setDnAY(String dnAY) {
        this.dnAY = dnAY;
    }

    public void setDnX(String dnX) {
        this.dnX = dnX;
    }

    public void setDnY(String dnY) {
        this.dnY = dnY;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInstallPkgName(String installPkgName) {
        this.installPkgName = installPkgName;
    }

    /**
     * Returns this so the position, refer page and video values can be set in a single chained
     * expression.
     */
    public MacroReplaceBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public MacroReplaceBean setReferPage(String referPage) {
        this.referPage = referPage;
        return this;
    }

    public void setRqHeight(String rqHeight) {
        this.rqHeight = rqHeight;
    }

    public void setRqWidth(String rqWidth) {
        this.rqWidth = rqWidth;
    }

    public void setUpAX(String upAX) {
        this.upAX = upAX;
    }

    public void setUpAY(String upAY) {
        this.upAY = upAY;
    }

    public void setUpX(String upX) {
        this.upX = upX;
    }

    public void setUpY(String upY) {
        this.upY = upY;
    }

    public MacroReplaceBean setVideoEnd(String videoEnd) {
        this.videoEnd = videoEnd;
        return this;
    }

    public MacroReplaceBean setVideoStart(String videoStart) {
        this.videoStart = videoStart;
        return this;
    }

    /**
     * Meant to hold VIDEO_STATE_AUTO_COMPLETE or VIDEO_STATE_RESET, though any string is accepted
     * and inserted as is.
     */
    public MacroReplaceBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * 点击区域或视频的结束触摸坐标x
     **/
    private String upX = "";

    /**
     * 点击区域或视频的结束触摸坐标y
     **/
    private String upY = "";

    /**
     * 点击区域或视频的开始触摸相对坐标x
     **/
    private String dnAX = "";

    /**
     * 点击区域或视频的开始触摸相对坐标y
     **/
    private String dnAY = "";

    /**
     * 点击区域或视频的结束触摸相对坐标x
     **/
    private String upAX = "";

    /**
     * 点击区域或视频的结束触摸相对坐标y
     **/
    private String upAY = "";
    /**
     * 点击区域或视频宽度
     **/
    private String width = "";

    /**
     * 点击区域或视频高度
     **/
    private String height = "";

    /**
     * 请求尺寸宽度
     **/
    private String rqWidth = "";

    /**
     * 请求尺寸高度
     **/
    private String rqHeight = "";

    /**
     * 安装包名
     **/
    private String installPkgName = "";

    /**
     * 来源页面类型，列表页传"list" 详情页传"detail"。
     */
    private String referPage = "";

    /**
     * 用户点击的广告位置
     */
    private String position = "";

    /**
     * 视频开始播放时，相对于资讯流顶部的距离
     */
    private String videoStart = "";

    /**
     * 广告视频拖离全屏时，距离资讯流顶部的距离
     */
    private String videoEnd = "";

    /**
     * 视频状态
     */
    private String videoState = "";

    /**
     * Video state codes, sent as the literal strings "0" and "1" in place of __VIDEO_STATE__.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";//自动播放完成
    public static final String VIDEO_STATE_RESET = "1";//返回按钮触发
    /**
     * Refer page values named in the referPage field doc, for use with setReferPage.
     */
    public static final String REFER_PAGE_LIST = "list";
    public static final String REFER_PAGE_DETAIL = "detail";
}
