/*
 * Typed static getters and setters over SharedPreferences, plus direct access to the shared file
 * and to other named files.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor except getNamedPreferences uses the private file "preferences", whichever context
 * reaches it. The put* helpers write asynchronously with apply(); editors from getEditor() must
 * be committed or applied by the caller.
 */
public class PreferenceUtil {

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultPreferences().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getDefaultPreferences().getLong(key, defValue);
    }

    public static SharedPreferences.Editor getEditor() {
        return getDefaultPreferences().edit();
    }

    /**
     * Needs MyApplication.getInstance() to be non-null, so this works only after the application
     * object exists. getPreferences(context) opens the same file through the caller's context.
     */
    static SharedPreferences getDefaultPreferences() {
        return MyApplication.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * The file name is passed through unchanged; each distinct name is a separate private file.
     */
    public static SharedPreferences getNamedPreferences(String name) {
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getDefaultPreferences().getString(key, defValue);
    }

    /**
     * apply() returns at once; reads through the same SharedPreferences instance see the new value
     * straight away, before the disk write finishes.
     */
    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

}
