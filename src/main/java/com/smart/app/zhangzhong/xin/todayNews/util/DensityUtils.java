package com.smart.app.zhangzhong.xin.todayNews.util;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 12 dp at density 2.75 gives 33 px.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
