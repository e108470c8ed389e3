/*
 * Holds tab appearance options for the news tab strip as a chainable object: obtain() returns a
 * fresh instance and each setter stores one option and returns the same object, so calls can be
 * chained. Getters expose the values, with defaults of top gravity, SP text units, a selected-text
 * scale of 1, the indicator shown, and the settings button, bold text and fixed layout off.
 * Colours, text size and the background drawable stay null until set.
 */
package com.zalriren.app.todayNews;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

@Keep
public class SmartInfoTabStyle {
    @Nullable
    private Drawable tabBgDrawable = null;
    /**
     * Null until set; the getters return the boxed Integer so callers can tell an unset colour
     * from a real colour value.
     */
    private Integer tabTxtColor = null;
    private Integer tabTxtSelectColor = null;
    private boolean tabTxtBold = false;
    private boolean tabTxtSelectBold = false;
    private int tabGravity = Gravity.TOP;
    private boolean tabFixed = false;
    /**
     * Multiplier for selected tab text size; the default of 1 keeps selected text the same size as
     * the rest.
     */
    private float tabTxtSelectScale = 1f;
    /**
     * Unit for tabTxtSize, starting at SP; setTabTxtSize replaces it, even with null.
     */
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    @Nullable
    private Float tabTxtSize;
    private boolean indicatorEnable = true;
    private boolean supportBtnSetting = false;
    /**
     * Defaults to 0 until setTabStyle is called.
     */
    private int tabStyle;

    /**
     * Private so that instances come only from obtain(), which gives a new object with defaults on
     * each call.
     */
    private SmartInfoTabStyle() {
    }

    public static SmartInfoTabStyle obtain() {
        return new SmartInfoTabStyle();
    }

    public Drawable getTabBgDrawable() {
        return tabBgDrawable;
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public int getTabStyle() {
        return tabStyle;
    }

    public Integer getTabTxtColor() {
        return tabTxtColor;
    }

    public Integer getTabTxtSelectColor() {
        return tabTxtSelectColor;
    }

    public float getTabTxtSelectScale() {
        return tabTxtSelectScale;
    }

    public Float getTabTxtSize() {
        return tabTxtSize;
    }

    public Integer getTabTxtSizeUnit() {
        return tabTxtSizeUnit;
    }

    public boolean isIndicatorEnable() {
        return indicatorEnable;
    }

    public boolean isSupportBtnSetting() {
        return supportBtnSetting;
    }

    public boolean isTabFixed() {
        return tabFixed;
    }

    public boolean isTabTxtBold() {
        return tabTxtBold;
    }

    public boolean isTabTxtSelectBold() {
        return tabTxtSelectBold;
    }

    /**
     * 设置tab 下面的指示器是否可见
     */
    public SmartInfoTabStyle setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        return this;
    }

    /**
     * 设置是否显示tab 右边的按钮
     */

    public SmartInfoTabStyle setSupportBtnSetting(boolean supportBtnSetting) {
        this.supportBtnSetting = supportBtnSetting;
        return this;
    }

    /**
     * 设置 Tab 的背景Drawable
     */
    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable tabBgDrawable) {
        this.tabBgDrawable = tabBgDrawable;
        return this;
    }

    /**
     * 设置Tab 标签是否占据全部宽度, 均分模式（固定模式）
     */
    public SmartInfoTabStyle setTabFixed(boolean tabFixed) {
        this.tabFixed = tabFixed;
        return this;
    }

    /**
     * 设置Tab 标签的排放规则：居右，居左，居中等 {@link android.view.Gravity}
     */
    public SmartInfoTabStyle setTabGravity(int tabGravity) {
        this.tabGravity = tabGravity;
        return this;
    }

    /**
     * 设置Tab 的样式
     */
    public SmartInfoTabStyle setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    /**
     * 设置Tab 文本是否加粗
     */
    public SmartInfoTabStyle setTabTxtBold(boolean tabTxtBold) {
        this.tabTxtBold = tabTxtBold;
        return this;
    }

    /**
     * 设置 Tab 文本颜色
     */
    public SmartInfoTabStyle setTabTxtColor(Integer tabTxtColor) {
        this.tabTxtColor = tabTxtColor;
        return this;
    }

    /**
     * 设置Tab 被选中的时候文本是否加粗
     */
    public SmartInfoTabStyle setTabTxtSelectBold(boolean tabTxtSelectBold) {
        this.tabTxtSelectBold = tabTxtSelectBold;
        return this;
    }

    /**
     * 设置 Tab 被选中时的文本颜色
     */
    public SmartInfoTabStyle setTabTxtSelectColor(Integer tabTxtSelectColor) {
        this.tabTxtSelectColor = tabTxtSelectColor;
        return this;
    }

    /**
     * 设置 Tab 被选中时候文本大小的放大倍数
     */
    public SmartInfoTabStyle setTabTxtSelectScale(float tabTxtSelectScale) {
        this.tabTxtSelectScale = tabTxtSelectScale;
        return this;
    }

    /**
     *  设置 tab 文本大小
     * @param tabTxtSizeUnit  设置文本单位
     * @param tabTxtSize    设置tab 文本大小，单位为 tabTxtSizeUnit
     */
    public SmartInfoTabStyle setTabTxtSize(Integer tabTxtSizeUnit, Float tabTxtSize) {
        // Size and unit are set together; for example, (TypedValue.COMPLEX_UNIT_DIP, 16f) means 16
        // dp, and the size is read in the unit given here.
        this.tabTxtSize = tabTxtSize;
        this.tabTxtSizeUnit = tabTxtSizeUnit;
        return this;
    }

}
