/*
 * Mutable text size made of a TypedValue unit and a nullable size; set returns this so calls can
 * be chained.
 */
package com.zz.app.todayNews.entity;

import android.support.annotation.Nullable;
import android.util.TypedValue;

public class TextSize {
    public int unit = TypedValue.COMPLEX_UNIT_SP;
    @Nullable
    public Float size;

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
