/*
 * Unit and optional size to pass to TextView.setTextSize; set changes both and returns this for
 * chaining.
 */
package com.zalriren.android.todayNews.entity;

import android.support.annotation.Nullable;
import android.util.TypedValue;

/**
 * {@link android.widget.TextView#setTextSize(int, float)}
 */
public class TextSize {
    /**
     * The sp default is always replaced, since the only constructor takes a unit.
     */
    public int unit = TypedValue.COMPLEX_UNIT_SP; // 默认sp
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
