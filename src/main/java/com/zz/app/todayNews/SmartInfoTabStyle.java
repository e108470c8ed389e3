/*
 * A fluent options object describing how a tab bar looks: background, text size, unit, colors,
 * boldness, gravity, selection scale, indicator and a settings button. obtain returns a new
 * instance with defaults, each setter returns this for chaining, and the getters hand the values
 * to whichever code draws the tabs. The nullable Drawable, Float and Integer fields stay null
 * until set.
 */
package com.zz.app.todayNews;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

@Keep
public class SmartInfoTabStyle {

    @Nullable
    private Drawable tabBgDrawable = null;

    private int tabStyle;

    @Nullable
    private Float tabTxtSize = null;

    private Integer tabTxtColor = null;
    private Integer tabTxtSelectColor = null;

    private boolean tabTxtBold = false;
    private boolean tabTxtSelectBold = false;
    /**
     * Tabs default to top gravity, unfixed, with an indicator and no settings button.
     */
    private int tabGravity = Gravity.TOP;
    private boolean tabFixed = false;
    /**
     * A scale of 1.0 draws the selected tab text at the same size as the others.
     */
    private float tabTxtSelectScale = 1.0f;
    /**
     * Defaults to scaled pixels; setTabTxtSize replaces it together with the size.
     */
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private boolean indicatorEnable = true;
    private boolean supportBtnSetting = false;

    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static SmartInfoTabStyle obtain() {
        return new SmartInfoTabStyle();
    }

    private SmartInfoTabStyle() {
    }

    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        tabBgDrawable = drawable;
        return this;
    }

    public SmartInfoTabStyle setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        return this;
    }

    public boolean isIndicatorEnable() {
        return indicatorEnable;
    }

    public SmartInfoTabStyle setTabStyle(int style) {
        tabStyle = style;
        return this;
    }

    public Drawable getTabBgDrawable() {
        return tabBgDrawable;
    }

    public int getTabStyle() {
        return tabStyle;
    }

    /**
     * Sets value and unit together. For example, setTabTxtSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
     * gives 14 dp. Passing a null unit overwrites the SP default with null.
     */
    public SmartInfoTabStyle setTabTxtSize(Integer inputType, Float value) {
        tabTxtSize = value;
        tabTxtSizeUnit = inputType;
        return this;
    }

    /**
     * Colors are boxed Integers, so null means no color was set.
     */
    public SmartInfoTabStyle setTabTxtColor(Integer tabTxtColor) {
        this.tabTxtColor = tabTxtColor;
        return this;
    }

    public Integer getTabTxtColor() {
        return tabTxtColor;
    }

    public Integer getTabTxtSelectColor() {
        return tabTxtSelectColor;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(Integer tabTxtSelectColor) {
        this.tabTxtSelectColor = tabTxtSelectColor;
        return this;
    }

    public boolean isTabTxtBold() {
        return tabTxtBold;
    }

    public SmartInfoTabStyle setTabTxtBold(boolean tabTxtBold) {
        this.tabTxtBold = tabTxtBold;
        return this;
    }

    public boolean isTabTxtSelectBold() {
        return tabTxtSelectBold;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean tabTxtSelectBold) {
        this.tabTxtSelectBold = tabTxtSelectBold;
        return this;
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public SmartInfoTabStyle setTabGravity(int tabGravity) {
        this.tabGravity = tabGravity;
        return this;
    }

    public boolean isTabFixed() {
        return tabFixed;
    }

    public SmartInfoTabStyle setTabFixed(boolean tabFixed) {
        this.tabFixed = tabFixed;
        return this;
    }

    public float getTabTxtSelectScale() {
        return tabTxtSelectScale;
    }

    public SmartInfoTabStyle setTabTxtSelectScale(float tabTxtSelectScale) {
        this.tabTxtSelectScale = tabTxtSelectScale;
        return this;
    }

    public Float getTabTxtSize() {
        return tabTxtSize;
    }

    public Integer getTabTxtSizeUnit() {
        return tabTxtSizeUnit;
    }

    public boolean isSupportBtnSetting() {
        return supportBtnSetting;
    }

    public SmartInfoTabStyle setSupportBtnSetting(boolean supportBtnSetting) {
        this.supportBtnSetting = supportBtnSetting;
        return this;
    }
}
