package com.zalriren.app.todayNews.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks over the framework.
 */
public final class EasyPermissions {

    private EasyPermissions() {
    }

    /**
     * True when every one of perms is granted (always true before API 23, where the manifest
     * grants them).
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would show a rationale for any of perms, i.e. the user denied it once
     * without "don't ask again". False after a permanent denial.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
