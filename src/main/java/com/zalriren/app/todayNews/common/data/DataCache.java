package com.zalriren.app.todayNews.common.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.common.util.MD5Util;

import java.io.File;
import java.util.Locale;

/**
 * Values sent with every request: the host's app id and channel (set by SmartInfoStream.init)
 * and device facts, read once and kept for the process.
 */
public class DataCache {

    private static String sAppId;
    private static String sChannel;
    private static String sEncodedImei;
    private static String sVersionName;

    public static String getAppId() {
        return sAppId;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    /**
     * The device id as upper-case MD5 hex: the IMEI where the system still gives it, otherwise
     * the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getEncodedIMEI(Context context) {
        if (sEncodedImei == null) {
            String id = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Exception e) {
                // READ_PHONE_STATE not granted, or not allowed since Android 10
            }
            if (TextUtils.isEmpty(id)) {
                id = DeviceUtils.getAndroidId(context);
            }
            sEncodedImei = TextUtils.isEmpty(id) ? "" : MD5Util.getMD5String(id).toUpperCase(Locale.US);
        }
        return sEncodedImei;
    }

    /**
     * The host app's versionName.
     */
    public static String getVersionName(Context context) {
        if (sVersionName == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                return "";
            }
        }
        return sVersionName;
    }

    /**
     * Mobile country code of the SIM, else of the configuration; "" when unknown.
     */
    public static String getMcc(Context context) {
        String operator = NetWorkUtils.getProvidersName(context);
        if (operator.length() >= 3) {
            return operator.substring(0, 3);
        }
        int mcc = context.getResources().getConfiguration().mcc;
        return mcc > 0 ? String.valueOf(mcc) : "";
    }

    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The screen density in dpi, such as "480".
     */
    public static String getDensityDpiSize(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    /**
     * The host's cache folder.
     */
    public static String getCachePath() {
        File dir = SmartInfoStream.getAppCtx().getCacheDir();
        return dir.getAbsolutePath();
    }

    /**
     * The host's files folder.
     */
    public static String getFilesPath() {
        File dir = SmartInfoStream.getAppCtx().getFilesDir();
        return dir.getAbsolutePath();
    }
}
