// Stand-in for the maker's common library (not served here): null-safe list helpers and the app settings page.
package com.smart.system.commonlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for a null list or an index out of range.
     */
    public static <T> T getListIndex(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> void addIfNotExist(List<T> list, T item) {
        if (list != null && !list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * Appends src to dst; a null or empty src adds nothing.
     */
    public static <T> void addAll(List<T> dst, List<? extends T> src) {
        if (dst != null && src != null && !src.isEmpty()) {
            dst.addAll(src);
        }
    }

    /**
     * Opens the system settings page of this app, where the user can grant permissions.
     */
    public static void goAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "goAppDetailSettings " + e);
        }
    }
}
