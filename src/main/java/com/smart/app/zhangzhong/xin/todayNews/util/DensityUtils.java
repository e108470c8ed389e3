package com.smart.app.zhangzhong.xin.todayNews.util;

import android.content.Context;

import com.smart.system.commonlib.ViewUtils;

public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 12 dp at density 2.75 gives 33 px.
     */
    public static int dp2px(Context context, int dp) {
        return ViewUtils.dp2px(context, dp);
    }
}
