package com.zalriren.app.todayNews.common.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Color parsing with a fallback.
 */
public class ColorUtils {

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (and the named colors Color knows); defaultColor when the
     * text is empty or not a color.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
