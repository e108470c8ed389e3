/*
 * Answers connectivity questions for a Context: whether a connection is up, a coarse code for its
 * kind, and the SIM operator code. isNetworkAvailable and getNetworkType both read the active
 * NetworkInfo through getActiveNetworkInfo, which turns a missing service or any thrown exception
 * into null, so a failure reads as having no connection. Nothing is cached; each call queries the
 * system again.
 */
package com.zalriren.app.todayNews.common.network.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Connectivity facts for the requests and the statistics.
 */
public class NetWorkUtils {

    /**
     * Values of getNetworkType.
     */
    private static final int NETWORK_TYPE_NONE = -1;
    private static final int NETWORK_TYPE_UNKNOWN = 0;
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_2G = 2;
    private static final int NETWORK_TYPE_3G = 3;
    private static final int NETWORK_TYPE_4G = 4;
    private static final int NETWORK_TYPE_5G = 5;

    /**
     * Null when the service is absent, when there is no active network, or when the lookup throws,
     * so callers need only one null check.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is still connecting counts as unavailable, because isConnected must also
        // hold.
        return info != null && info.isConnected();
    }

    /**
     * -1 without a connection, 1 on Wi-Fi (or Ethernet), 2 to 5 for the mobile generation, 0
     * for a connection of unknown kind.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_TYPE_NONE;
        }
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        int type = info.getType();
        // Ethernet shares code 1 with Wi-Fi, so callers cannot tell the two apart.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_TYPE_WIFI;
        }
        // Any other transport that is not mobile data gets 0.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_UNKNOWN;
        }
        // Mobile subtypes map to a generation: for example, LTE gives 4, and IWLAN also counts as
        // 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            // Subtypes not listed, including TelephonyManager.NETWORK_TYPE_UNKNOWN, give 0, the
            // same code as an unknown transport.
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * The SIM operator code (MCC+MNC, such as "46000"); "" without a SIM.
     */
    public static String getProvidersName(Context context) {
        // The catch also covers a null context, which would throw on getSystemService.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            // A missing manager, a null operator and an empty operator all come back as "", so the
            // result is never null.
            return TextUtils.isEmpty(operator) ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }
}
