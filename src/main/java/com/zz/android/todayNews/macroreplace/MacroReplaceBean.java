/*
 * Carries the touch coordinates, click-area sizes, page, position and video progress values that
 * MacroReplaceHelper.getMacroReplaceUrl puts into report URL placeholders, one field per
 * placeholder. Every field starts as an empty string, so a placeholder whose value was never set
 * is replaced by nothing instead of staying in the URL. Setters store whatever they get without
 * checks. Values must stay non-null, because String.replace throws a NullPointerException on a
 * null replacement. Some setters return this so calls can be chained, and the rest return void.
 */
package com.zz.android.todayNews.macroreplace;

/**
 * gdt ad macro replace bean
 */

public class MacroReplaceBean {

    /**
     * Values are kept as text and go into the URL exactly as given. Nothing here formats, converts
     * or URL-encodes them, so callers pass ready-to-send strings such as "120" for a coordinate.
     */
    private String dnX = "";         //触点请求时的横坐标
    private String dnY = "";         //触点请求时的纵坐标
    private String upX = "";         //触点离开时的横坐标
    private String upY = "";         //触点离开时的纵坐标
    private String dnAX = "";        //点击落地页上报的触点请求时的横坐标
    private String dnAY = "";        //点击落地页上报的触点请求时的纵坐标
    private String upAX = "";        //点击落地页上报的触点离开时的横坐标
    private String upAY = "";        //点击落地页上报的触点离开时的纵坐标
    private String width = "";       //触点区域的宽度
    private String height = "";      //触点区域的高度
    private String rqWidth = "";     //请求时点击区域的宽度
    private String rqHeight = "";    //请求时点击区域的高度
    private String installPkgName = "";     //一般为空字符串
    private String referPage = "";     //上报页面，取值范围：list（列表页）、detail（详情页）
    private String position = "";     // 为触点相对屏幕左上角的区域位置。比如第三列中间位置按钮为 2[2,1]、6[1,2]、7[2,2]、8[3,2]
    private String videoStart = "";     //单个视频上报，视频播放到某个时间点的时长
    private String videoEnd = "";     // 单个视频上报，视频播放结束的时长
    private String videoState = "";     // 为 视频播放结束状态，"0"为自动结束，"1"为中途切走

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
     * Returns this, like setReferPage and the three video setters, so a caller can write new
     * MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition(...). The coordinate and size
     * setters return void and cannot be chained.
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


    /**
     * Allowed values for referPage; passing one of these to setReferPage fills __REFER_PAGE__ with
     * "list" or "detail".
     */
    public static final String REFER_PAGE_LIST = "list";
    public static final String REFER_PAGE_DETAIL = "detail";

    /**
     * Allowed values for videoState, with the meanings given in the field comment. setVideoState
     * does not check that one of them is used.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
    public static final String VIDEO_STATE_RESET = "1";


}
