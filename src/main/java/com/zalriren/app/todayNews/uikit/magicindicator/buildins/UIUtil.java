/*
 * Converts a dp value to pixels for the indicator widgets, narrowing the double to a float for
 * DeviceUtils.dp2px.
 */
package com.zalriren.app.todayNews.uikit.magicindicator.buildins;

import android.content.Context;

import com.zalriren.app.todayNews.common.util.DeviceUtils;

public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        return DeviceUtils.dp2px(context, (float) dpValue);
    }
}
