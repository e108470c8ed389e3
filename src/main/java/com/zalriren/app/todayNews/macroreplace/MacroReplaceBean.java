/*
 * Holds the values that MacroReplaceHelper substitutes for the click and video macros in ad URLs,
 * one String field per macro. Each field starts as the empty string, so a macro whose value was
 * never set is simply removed from the URL. A field set to null would make String.replace in
 * MacroReplaceHelper throw a NullPointerException, because replace rejects a null replacement.
 * Some setters return this for chaining and the rest return void, so a chain can only use the
 * former.
 */
package com.zalriren.app.todayNews.macroreplace;

/**
 * Description:InterActionsBean里面的数据加工bean
 */
public class MacroReplaceBean {
    /**
     * Coordinates and sizes are stored as text because they are spliced verbatim into the URL; no
     * numeric format is enforced.
     */
    private String dnX="";//按下时x坐标
    private String dnY="";
    private String upX="";//抬起时x坐标
    private String upY="";
    private String dnAX="";//按下时相对父容器x坐标
    private String dnAY="";
    private String upAX="";//抬起时相对父容器x坐标
    private String upAY="";
    private String width="";//dp点击区域宽度
    private String height="";//dp点击区域高度
    private String rqWidth="";//px按钮宽度
    private String rqHeight="";//px按钮高度
    /**
     * Empty means the macro is dropped from the URL.
     */
    private String installPkgName="";//广告包名(安装或应用宝下载类广告,唤起时候需要同步回传)
    private String referPage="";//落地页所在页面
    private String position="";//广告位置
    private String videoStart="";//视频开始播放时间
    private String videoEnd="";//视频结束播放时时间
    private String videoState="";//视频播放完成状态：0：播放完成（自动）；1：重播（手动）；默认为空

    /**
     * Expected values for referPage; nothing in this class checks that referPage is one of them.
     */
    public static final String REFER_PAGE_LIST="list";
    public static final String REFER_PAGE_DETAIL="detail";
    /**
     * Expected values for videoState, matching the states described on the field above.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE="0";
    public static final String VIDEO_STATE_RESET="1";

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
     * Returns this so position, referPage and the video fields can be set in one chain.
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
