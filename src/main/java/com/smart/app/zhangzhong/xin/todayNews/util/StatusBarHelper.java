package com.smart.app.zhangzhong.xin.todayNews.util;

import android.app.Activity;

import com.smart.system.commonlib.ViewUtils;

public class StatusBarHelper {

    /**
     * Colours the status and navigation bars; lightStatusBar asks for dark status-bar icons.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor, boolean lightStatusBar) {
        ViewUtils.setStatusBarColor(activity, statusBarColor, navigationBarColor, lightStatusBar);
    }
}
