/*
 * Text size paired with its TypedValue unit, which defaults to sp; the size may be null.
 */
package com.zz.android.todayNews.entity;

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

    /**
     * Returns this so calls can be chained.
     */
    public TextSize set(int unit, @Nullable Float size) {
        this.unit = unit;
        this.size = size;
        return this;
    }
}
