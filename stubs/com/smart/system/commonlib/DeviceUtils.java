// Stand-in for the maker's common library (not served here): device identifiers and device checks.
package com.smart.system.commonlib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"
    };

    /**
     * Null without READ_PHONE_STATE, and on Android 10+ where apps may no longer read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getDeviceId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when an su binary is present in one of the usual places.
     */
    public static boolean hasRootPrivilege() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True on a debuggable system image (ro.debuggable=1).
     */
    public static boolean isDebuggable() {
        return "1".equals(getSystemProperty("ro.debuggable"));
    }

    /**
     * True when the build names Panguite as its maker, brand or model.
     */
    public static boolean isPanguiteDevice(Context context) {
        String id = (Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL).toLowerCase(Locale.ROOT);
        return id.contains("panguite");
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
