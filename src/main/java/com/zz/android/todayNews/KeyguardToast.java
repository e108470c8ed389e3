/*
 * Shows short toasts that can appear over the lock screen and suppresses repeats of the same text.
 * Both show and simpleShow turn resource ids into text, reject empty text, and pass it through a
 * time-based repeat filter held in static fields. They then build the toast and, on Android O and
 * later, add the show-when-locked window flag through reflection. All callers share the filter
 * state.
 */
package com.zz.android.todayNews;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.zz.android.todayNews.common.debug.DebugLogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

public class KeyguardToast {
    private static final String TAG = "KeyguardToast";

    /* 同一文本两次提示之间的最小间隔 */
    private static final long LEAST_DELAY = 2500;
    private static long sLastTime;
    private static String sOldText = "";

    /**
     * Blocks only the same text within 2500 ms of the last accepted one, and a blocked call does
     * not update the stored time. Example: "A" at 0 ms shows, "A" at 1000 ms is blocked, and "A"
     * at 2600 ms shows because 2600 − 0 ≥ 2500; "B" shows at any time and becomes the stored text.
     */
    private static boolean needShow(String pNewText) {
        long currentTime = System.currentTimeMillis();
        if ((pNewText.equals(sOldText)) && (currentTime - sLastTime < LEAST_DELAY)) {
            return false;
        }
        sOldText = pNewText;
        sLastTime = currentTime;
        return true;
    }

    /* 只处理锁屏能否提示 */
    private static void showOriginToast(Context pContext, String pText) {
        Toast toast = Toast.makeText(pContext, pText, Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams params = getWindowParams(toast);
            if (null != params) {
                // Adds the flag to the toast's window parameters in place; if reflection failed,
                // the toast still shows, but without the flag.
                params.flags = params.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
        }
        toast.show();
    }

    private static WindowManager.LayoutParams getWindowParams(Toast pToast) {
        try {
            // getMethod finds public methods only; any failure, such as the method being absent,
            // is caught and returns null.
            Method method = pToast.getClass().getMethod("getWindowParams");
            method.setAccessible(true);
            return (WindowManager.LayoutParams) method.invoke(pToast);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An unknown resource id throws NotFoundException, which is logged, and nothing is shown.
     */
    public static void show(Context pContext, int pResId) {
        String text = null;
        try {
            text = pContext.getResources().getString(pResId);
        } catch (Resources.NotFoundException e) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "show the given ID[%d] does not exist.", pResId));
        }
        if (null != text) {
            show(pContext, text);
        }
    }

    public static void show(Context pContext, String pText) {
        if (TextUtils.isEmpty(pText)) {
            DebugLogUtil.e(TAG, "show text is empty.");
        } else {
            if (needShow(pText)) {
                showOriginToast(pContext, pText);
            } else {
                DebugLogUtil.e(TAG, "too short time to show second toast.");
            }
        }

    }

    public static void simpleShow(Context pContext, int i) {
        String text = null;
        try {
            text = pContext.getResources().getString(i);
        } catch (Resources.NotFoundException e) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "simpleShow the given ID[%d] does not exist.", i));
        }
        if (null != text) {
            simpleShow(pContext, text);
        }
    }

    /**
     * Goes through exactly the same checks and display path as show(Context, String).
     */
    public static void simpleShow(Context pContext, String pText) {
        if (TextUtils.isEmpty(pText)) {
            DebugLogUtil.e(TAG, "simpleShow text is empty.");
        } else {
            if (needShow(pText)) {
                showOriginToast(pContext, pText);
            } else {
                DebugLogUtil.e(TAG, "too short time to show second toast.");
            }
        }
    }
}
