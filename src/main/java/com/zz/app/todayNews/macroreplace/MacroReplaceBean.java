/*
 * Holds the per-event values that MacroReplaceHelper substitutes into ad tracking URLs: touch-down
 * and touch-up coordinates, component and requested sizes, an install package name, the exposure
 * page, the item position, and video progress and state. Callers fill it through setters. Some
 * setters return this so they can be chained, while the rest return void.
 */
package com.zz.app.todayNews.macroreplace;

public class MacroReplaceBean {

    /**
     * Accepted values for referPage, set through setReferPage.
     */
    public static final String REFER_PAGE_LIST = "list";// 信息流列表曝光
    public static final String REFER_PAGE_DETAIL = "detail";   //内容页曝光;

    /**
     * Accepted values for videoState; getMacroReplaceUrl copies the string into the URL unchanged.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";  // 正常播发完成
    public static final String VIDEO_STATE_RESET = "1";  //刷新重置或MARKET 进入

    /**
     * Every field starts as an empty string, so a macro whose value was never set is replaced by
     * nothing. Setting a field to null makes String.replace in getMacroReplaceUrl throw a
     * NullPointerException.
     */
    private String dnX = "";
    private String dnY = "";
    private String upX = "";
    private String upY = "";
    /**
     * These four fill the __DN_AX__, __DN_AY__, __UP_AX__ and __UP_AY__ macros, which are separate
     * from the dnX/dnY/upX/upY pair above.
     */
    private String dnAX = "";
    private String dnAY = "";
    private String upAX = "";
    private String upAY = "";


    /**
     * width and height fill __WIDTH__ and __HEIGHT__, while rqWidth and rqHeight fill the separate
     * __RQ_WIDTH__ and __RQ_HEIGHT__ macros.
     */
    private String width = "";
    private String height = "";
    private String rqWidth = "";    //广点通
    private String rqHeight = "";   //广点通

    private String installPkgName = "";

    private String referPage = "";
    private String position = "";//item 的位置

    /**
     * Progress values are stored as given; no unit or range is checked here.
     */
    private String videoStart = "";//视频开始播放时刻	相对于整个视频的时刻进度	视频开始播放、播放中的进度数值、离开播放入口、离开内容页调用
    private String videoEnd = "";    //视频结束播放时刻	相对于整个视频的时刻进度	视频结束播放、播放中的进度数值、离开播放入口、离开内容页调用
    private String videoState = "";    //0: 正常播发完成; 1: 刷新重置或MARKET 进入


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

    public String getWidth() {
        return width;
    }

    public String getVideoState() {
        return videoState;
    }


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
     * Returns this so position, referPage and the video fields can be set in one chain, e.g.
     * bean.setReferPage(REFER_PAGE_LIST).setPosition("3").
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

    public MacroReplaceBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
