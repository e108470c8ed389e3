/*
 * Chainable holder for how the info stream's tab strip looks. obtain() returns a new instance with
 * defaults, each setter stores one value and returns this, and the getters hand those values to
 * whatever renders the tabs. Both text colors, the background drawable and the text size stay null
 * until set. Other defaults are style 0, Gravity.TOP, non-fixed width, sp units, selected scale 1,
 * indicator shown and no setting button.
 */
package com.zalriren.android.todayNews;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

@Keep
public class SmartInfoTabStyle {
    /**
     * <b>tab区域设置</b>
     *
     * 内容样式
     */
    private int tabStyle;

    /**
     * tab 背景样式
     */
    @Nullable
    private Drawable tabBgDrawable = null;

    /**
     * tab 文本颜色
     */
    private Integer tabTxtColor = null;

    /**
     * 选中状态下的文本颜色
     */
    private Integer tabTxtSelectColor = null;

    /**
     * 是否以加粗字体显示
     */
    private boolean tabTxtBold = false;

    /**
     * 选中状态下是否以加粗字体显示
     */
    private boolean tabTxtSelectBold = false;

    /**
     * 设置tab排列方式
     */
    private int tabGravity = Gravity.TOP;

    /**
     * 是否固定tab宽度
     */
    private boolean tabFixed = false;

    /**
     * tab 文本尺寸
     */
    @Nullable
    private Float tabTxtSize;
    /**
     * tab 文本尺寸单位
     */
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    /**
     * 选中状态下的文本尺寸倍数
     */
    private float tabTxtSelectScale = 1;

    /**
     * 是否在Tab下显示指示器
     */
    private boolean indicatorEnable = true;

    /**
     * 是否支持设置按钮
     */
    private boolean supportBtnSetting = false;

    /**
     * Private so instances are only made through obtain().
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

    /**
     * 0 until setTabStyle is called, since the field has no initializer.
     */
    public int getTabStyle() {
        return tabStyle;
    }

    /**
     * Boxed Integer, so callers must check for null before unboxing.
     */
    public Integer getTabTxtColor() {
        return tabTxtColor;
    }

    public Integer getTabTxtSelectColor() {
        return tabTxtSelectColor;
    }

    /**
     * Multiplier for the selected tab's text size; the default 1 requests no change.
     */
    public float getTabTxtSelectScale() {
        return tabTxtSelectScale;
    }

    /**
     * Null unless setTabTxtSize was called; check before unboxing.
     */
    public Float getTabTxtSize() {
        return tabTxtSize;
    }

    /**
     * Holds a TypedValue unit constant that goes with getTabTxtSize and defaults to
     * COMPLEX_UNIT_SP.
     */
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

    public SmartInfoTabStyle setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        return this;
    }

    public SmartInfoTabStyle setSupportBtnSetting(boolean supportBtnSetting) {
        this.supportBtnSetting = supportBtnSetting;
        return this;
    }

    /**
     * 背景切换为 Drawable
     * @param drawable
     * @return
     */
    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        tabBgDrawable = drawable;
        return this;
    }

    /**
     * 设置是否固定tab宽度
     * @param isTabFixed tab是否固定宽度。true: 固定||false:不固定
     * @return 本对象
     */
    public SmartInfoTabStyle setTabFixed(boolean isTabFixed) {
        tabFixed = isTabFixed;
        return this;
    }

    /**
     * 设置tab排列方式
     * @param gravity
     * @return
     */
    public SmartInfoTabStyle setTabGravity(int gravity) {
        // Expects Gravity constants and replaces the Gravity.TOP default.
        tabGravity = gravity;
        return this;
    }

    /**
     * 设置 Tab 的展示风格
     * @param tabStyle
     * @return 本对象
     */
    public SmartInfoTabStyle setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    /**
     * 字体粗细
     * @param isTabTxtBold 是否为粗体
     * @return 本对象
     */
    public SmartInfoTabStyle setTabTxtBold(boolean isTabTxtBold) {
        tabTxtBold = isTabTxtBold;
        return this;
    }

    /**
     * 设置字体颜色
     * @param txtColor
     * @return
     */
    public SmartInfoTabStyle setTabTxtColor(Integer txtColor) {
        // Takes an Integer so passing null clears a color set earlier.
        tabTxtColor = txtColor;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean isTabTxtSelectBold) {
        tabTxtSelectBold = isTabTxtSelectBold;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(Integer txtColor) {
        tabTxtSelectColor = txtColor;
        return this;
    }

    /**
     * 设置选中状态字体放大倍数
     * @param scale 倍数
     * @return 本对象
     */
    public SmartInfoTabStyle setTabTxtSelectScale(float scale) {
        tabTxtSelectScale = scale;
        return this;
    }

    /**
     * 设置tab文本字体大小
     * @param unit
     * @param size
     * @return
     */
    public SmartInfoTabStyle setTabTxtSize(Integer unit, Float size) {
        // Unit and size are stored together: passing null for the unit also drops the sp default,
        // and passing null for the size clears an earlier size.
        tabTxtSize = size;
        tabTxtSizeUnit = unit;
        return this;
    }
}
