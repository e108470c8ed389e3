/*
 * Holds the options for how the tab bar looks, as a mutable object with chained setters. obtain()
 * returns a new instance filled with the field defaults, each setter returns this so calls can be
 * chained, and the getters return the stored values unchanged. Colors, text size and size unit are
 * boxed, so null can stand for "not given". Text size and its unit are always set together by one
 * call.
 */
package com.zz.android.todayNews;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 推荐TAB参数,通过此对象可进行TAB相关UI配置
 */
@Keep
public class SmartInfoTabStyle {
    @Nullable private Drawable tabBgDrawable = null;
    /**
     * It has no initializer, so it defaults to 0 until setTabStyle is called.
     */
    private int tabStyle;
    /**
     * Boxed, so the null default can be told apart from every color int, including 0.
     */
    private Integer tabTxtColor = null;
    private Integer tabTxtSelectColor = null;
    /**
     * Null until setTabTxtSize is called; the unit beside it defaults to scaled pixels.
     */
    @Nullable private Float tabTxtSize;
    private boolean tabTxtBold = false;
    private boolean tabTxtSelectBold = false;
    private int tabGravity = Gravity.CENTER;
    private boolean tabFixed = false;
    /**
     * 1.0 means the selected text is shown at normal size.
     */
    private float tabTxtSelectScale = 1.0f;
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    /**
     * The indicator is on by default, while the settings button is off.
     */
    private boolean indicatorEnable = true;
    private boolean supportBtnSetting = false;

    /**
     * Construction goes only through obtain(); the defaults come from the field initializers.
     */
    private SmartInfoTabStyle() {
        //还原默认值
    }

    /**
     * Each call returns a new instance with defaults, so changing one style never affects another.
     */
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
     * 开启指示器显示, 内部指示器样式, 可修改style文件进行修改
     */
    public SmartInfoTabStyle setIndicatorEnable(boolean enable) {
        indicatorEnable = enable;
        return this;
    }

    public SmartInfoTabStyle setSupportBtnSetting(boolean enable) {
        supportBtnSetting = enable;
        return this;
    }

    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        tabBgDrawable = drawable;
        return this;
    }

    public SmartInfoTabStyle setTabFixed(boolean fixed) {
        tabFixed = fixed;
        return this;
    }

    /**
     * 设置文字在tab中的位置, 取值 {@link Gravity#LEFT}/{@link Gravity#CENTER}/{@link Gravity#RIGHT} ,
     * 为{@link Gravity#CENTER}时，文字横向居中、竖向居中<br>
     * 注意,当不是{@link Gravity#CENTER}时, 竖向默认居中，如需变更位置，请参考源码,自行修改 View.Gravity属性<br>
     */
    public SmartInfoTabStyle setTabGravity(int gravity) {
        tabGravity = gravity;
        return this;
    }

    /**
     * 设置文字滚动模式, 取值{@link ScrollBar#SCROLL_BAR_MODE_FILL}/{@link ScrollBar#SCROLL_BAR_MODE_THIS_BAR}<br>
     * {@link ScrollBar#SCROLL_BAR_MODE_FILL}: 滚动时,文字可以从左中右某个位置滚动到指定位置, 无中间值<br>
     * {@link ScrollBar#SCROLL_BAR_MODE_THIS_BAR}: 滚动时,文字从某个位置逐渐滚动到目标位置,会有中间值产生
     */
    public SmartInfoTabStyle setTabStyle(int style) {
        tabStyle = style;
        return this;
    }

    public SmartInfoTabStyle setTabTxtBold(boolean bold) {
        tabTxtBold = bold;
        return this;
    }

    public SmartInfoTabStyle setTabTxtColor(Integer color) {
        tabTxtColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean bold) {
        tabTxtSelectBold = bold;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(Integer color) {
        tabTxtSelectColor = color;
        return this;
    }

    /**
     * 设置文字在滚动时选中或者复位时的缩放比例
     */
    public SmartInfoTabStyle setTabTxtSelectScale(float scale) {
        tabTxtSelectScale = scale;
        return this;
    }

    /**
     * The unit is a TypedValue COMPLEX_UNIT_* constant. For example,
     * setTabTxtSize(TypedValue.COMPLEX_UNIT_DIP, 14f) stores 14 with the dip unit. Passing null
     * for the size returns it to unset, and passing null for the unit replaces the scaled-pixel
     * default with null.
     */
    public SmartInfoTabStyle setTabTxtSize(Integer unit, Float size) {
        tabTxtSize = size;
        tabTxtSizeUnit = unit;
        return this;
    }
}
