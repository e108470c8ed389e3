/*
 * A mutable text size made of a TypedValue unit and a nullable size, where null means the
 * platform's own size. set replaces both and returns this for chaining.
 */
package com.zalriren.app.todayNews.entity;

import android.support.annotation.Nullable;
import android.util.TypedValue;

/**
 * 字体大小定义
 */
public class TextSize {
    /**
     * 字体单位，默认为 sp
     */
    public int unit = TypedValue.COMPLEX_UNIT_SP;

    /**
     * 字体大小,为空表示使用 Android 定义的大小
     */
    @Nullable
    public Float size;

    /**
     * Both fields are assigned here, so the sp initializer is replaced by whatever unit is passed.
     */
    public TextSize(int unit, Float size) {
        this.unit = unit;
        this.size = size;
    }

    public TextSize set(int unit, @Nullable Float size) {
        this.unit = unit;
        this.size = size;
        return this;
    }
}
