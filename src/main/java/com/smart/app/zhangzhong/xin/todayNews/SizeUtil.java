package com.smart.app.zhangzhong.xin.todayNews;

import android.content.Context;

public class SizeUtil {

    /**
     * Pixels to sp at the context's current font scale, e.g. 42 px at scaledDensity 3 gives 14 sp.
     */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
