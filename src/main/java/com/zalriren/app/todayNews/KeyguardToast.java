/*
 * Shows short toasts that can appear over the lock screen. Text comes from a string or a resource
 * ID. show() drops empty text and suppresses the same text repeated within 2.5 seconds, using
 * static last-text and last-time fields. It then hands off to simpleShow(), which applies only the
 * empty check. On Android O and later the toast's window parameters are fetched by reflection and
 * given FLAG_SHOW_WHEN_LOCKED.
 */
package com.zalriren.app.todayNews;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Description: 显示Toast
 *
 */
public class KeyguardToast {
    private static final String TAG = "KeyguardToast";

    /**
     * The method is looked up reflectively. Any failure is printed and yields null, so the caller
     * shows the toast without the lock-screen flag.
     */
    private static WindowManager.LayoutParams getWindowParams(Toast toast) {
        try {
            Method getWindowParams = toast.getClass().getMethod("getWindowParams");
            getWindowParams.setAccessible(true);
            return (WindowManager.LayoutParams) getWindowParams.invoke(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A different text always shows and becomes the new reference. For the same text: "Saved" at
     * t=1000 shows, and again at t=3000 it is dropped (2000 < 2500). Because a drop leaves
     * sLastTime at 1000, "Saved" at t=3600 shows (2600 ≥ 2500) and resets the time.
     */
    private static boolean needShow(String text) {
        long currentTime = System.currentTimeMillis();
        //重复的文案，LEAST_DELAY毫秒之内只显示一次
        if (text.equals(sOldText) && currentTime - sLastTime < LEAST_DELAY) {
            return false;
        } else {
            sOldText = text;
            sLastTime = currentTime;
            return true;
        }
    }

    /**
     * 以指定ID获取的字符串显示Toast
     *
     * @param context 上下文
     * @param resId   字符串资源ID
     */
    public static void show(Context context, int resId) {
        // A missing resource ID is only logged, and nothing is shown.
        String text = null;
        try {
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException ex) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "show the given ID[%d] does not exist.", resId));
        }
        if (text != null) {
            KeyguardToast.show(context, text);
        }
    }

    /**
     * 刚好显示原生的toast即可
     */
    private static void showOriginToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Below O the toast is shown unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams layoutParams = getWindowParams(toast);
            if (layoutParams != null) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
        }
        toast.show();
    }

    public static void simpleShow(Context context, int resId) {
        String text = null;
        try {
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException ex) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "simpleShow the given ID[%d] does not exist.", resId));
        }
        if (text != null) {
            simpleShow(context, text);
        }
    }

    /**
     * Window in milliseconds. The static fields below are shared by every caller of show().
     */
    private static final long LEAST_DELAY = 2500;
    private static long sLastTime = 0L;
    private static String sOldText = "";

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param text    显示的文本内容
     */
    public static void show(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "show text is empty.");
            return;
        }
        if (false == needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
            return;
        }
        simpleShow(context, text);
    }

    /**
     * 简单显示Toast，不过滤重复的提示
     *
     * @param context 上下文
     * @param text    显示的文本内容
     */
    public static void simpleShow(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "simpleShow text is empty.");
            return;
        }
        KeyguardToast.showOriginToast(context, text);
    }
}
