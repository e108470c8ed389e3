package com.zalriren.app.todayNews;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import com.zalriren.app.todayNews.entity.TextSize;

/**
 * Options of one feed widget (the pager from SmartInfoStream.inflateView), also used as the
 * global defaults in SmartInfoConfig. Setters chain; instances come only from obtain(). Text
 * sizes start with no size, which keeps the sizes of the layouts.
 */
@Keep
public class SmartInfoWidgetParams {
    /**
     * 信息流位置ID
     */
    private String posId;
    /**
     * 是否暗黑主题
     */
    private boolean darkStyle = false;
    /**
     * 广告位是否带左右边距
     */
    private boolean supportAdPadding = false;
    /**
     * 图片圆角（px）
     */
    private int imageCornerRadius = 0;
    /**
     * 主要内容类型 1图文 2小视频
     */
    private int contentType = SmartInfoConfig.MAIN_IMG_TXT;
    /**
     * 列表分割线样式，1 为自绘分割线
     */
    private int dividerStyle = 0;
    /**
     * 视频条目样式，1 为第二种布局
     */
    private int vItemStyle = 0;
    private TextSize textSizeTitle = new TextSize(TypedValue.COMPLEX_UNIT_SP, null);
    private TextSize textSizeLabel = new TextSize(TypedValue.COMPLEX_UNIT_SP, null);
    private SmartInfoTabStyle tabStyle = SmartInfoTabStyle.obtain();
    @Nullable
    private SmartInfoEventCallback smartInfoEventCallback;

    private SmartInfoWidgetParams() {
    }

    /**
     * A new instance on every call.
     */
    public static SmartInfoWidgetParams obtain() {
        return new SmartInfoWidgetParams();
    }

    public String getPosId() {
        return posId;
    }

    public SmartInfoWidgetParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public boolean isDarkStyle() {
        return darkStyle;
    }

    public SmartInfoWidgetParams setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
        return this;
    }

    public boolean supportAdPadding() {
        return supportAdPadding;
    }

    public SmartInfoWidgetParams setSupportAdPadding(boolean supportAdPadding) {
        this.supportAdPadding = supportAdPadding;
        return this;
    }

    public int getImageCornerRadius() {
        return imageCornerRadius;
    }

    public SmartInfoWidgetParams setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
        return this;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * SmartInfoConfig.MAIN_VIDEO makes SmartInfoNewsActivity show the small-video crystal ball.
     */
    public SmartInfoWidgetParams setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public int getDividerStyle() {
        return dividerStyle;
    }

    public int getVItemStyle() {
        return vItemStyle;
    }

    public TextSize getTextSizeTitle() {
        return textSizeTitle;
    }

    public SmartInfoWidgetParams setTextSizeTitle(TextSize textSizeTitle) {
        this.textSizeTitle = textSizeTitle;
        return this;
    }

    /**
     * @param unit a TypedValue.COMPLEX_UNIT_* value
     */
    public SmartInfoWidgetParams setTextSizeTitle(int unit, float size) {
        this.textSizeTitle = new TextSize(unit, size);
        return this;
    }

    public TextSize getTextSizeLabel() {
        return textSizeLabel;
    }

    public SmartInfoWidgetParams setTabStyle(SmartInfoTabStyle tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    public SmartInfoWidgetParams setSmartInfoEventCallback(@Nullable SmartInfoEventCallback smartInfoEventCallback) {
        this.smartInfoEventCallback = smartInfoEventCallback;
        return this;
    }

    public SmartInfoWidgetParams setTextSizeLabel(TextSize textSizeLabel) {
        this.textSizeLabel = textSizeLabel;
        return this;
    }

    /**
     * @param unit a TypedValue.COMPLEX_UNIT_* value
     */
    public SmartInfoWidgetParams setTextSizeLabel(int unit, float size) {
        this.textSizeLabel = new TextSize(unit, size);
        return this;
    }

    /**
     * Never null.
     */
    public SmartInfoTabStyle getTabStyle() {
        return tabStyle;
    }

    @Nullable
    public SmartInfoEventCallback getSmartInfoEventCallback() {
        return smartInfoEventCallback;
    }
}
