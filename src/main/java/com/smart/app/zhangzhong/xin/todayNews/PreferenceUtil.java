package com.smart.app.zhangzhong.xin.todayNews;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor except getNamedPreferences uses the private file "preferences", whichever context
 * reaches it. The put*2 helpers write asynchronously with apply(); editors from getEditor() must
 * be committed or applied by the caller.
 */
public class PreferenceUtil {

    public static boolean getBoolean2(String key, boolean defValue) {
        return getDefaultPreferences().getBoolean(key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        return getDefaultPreferences().getLong(key, defValue);
    }

    public static SharedPreferences.Editor getEditor() {
        return getDefaultPreferences().edit();
    }

    /**
     * Depends on MyApplication.getInstance() being available; getPreferences(context) reaches the
     * same file without it.
     */
    static SharedPreferences getDefaultPreferences() {
        return MyApplication.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getNamedPreferences(String name) {
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString2(String key, String defValue) {
        return getDefaultPreferences().getString(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        getEditor().putString(key, value).apply();
    }

}
