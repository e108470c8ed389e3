package com.zalriren.app.todayNews.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;

/**
 * View helpers of the library's screens and lists.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        return DeviceUtils.dp2px(context, dpValue);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Fills out with {first visible, last visible, first completely visible, last completely
     * visible} adapter positions and returns it; a null out gets a new array. Without a
     * LinearLayoutManager all four are RecyclerView.NO_POSITION.
     */
    public static int[] getRvVisiblePosition(RecyclerView recyclerView, int[] out) {
        if (out == null || out.length < 4) {
            out = new int[4];
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            out[0] = lm.findFirstVisibleItemPosition();
            out[1] = lm.findLastVisibleItemPosition();
            out[2] = lm.findFirstCompletelyVisibleItemPosition();
            out[3] = lm.findLastCompletelyVisibleItemPosition();
        } else {
            out[0] = out[1] = out[2] = out[3] = RecyclerView.NO_POSITION;
        }
        return out;
    }

    public static void removeFromParent(View view) {
        CommonUtils.removeFromParent(view);
    }

    /**
     * Colours the status bar and the navigation bar. lightStatusBar asks for dark status icons
     * (API 23 and up), for a light status bar colour.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor, boolean lightStatusBar) {
        Window window = activity.getWindow();
        setStatusBarColor(window, statusBarColor, navigationBarColor);
        setStatusIconColor(window, lightStatusBar);
    }

    public static void setStatusBarColor(Window window, int statusBarColor, int navigationBarColor) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * dark true gives dark status bar icons (API 23 and up); false gives light ones.
     */
    public static void setStatusIconColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
