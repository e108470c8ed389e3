/*
 * Collects identifiers and build facts of the device, and converts between dp and px with the
 * display density. getAndroidId, getODIN1, getMacFromHardware and getSerialNumber catch their
 * failures and return "" instead of null or an exception. getODIN1 builds on getAndroidId by
 * hashing its value with SHA-1.
 */
package com.zalriren.app.todayNews.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device facts sent with the API requests, and dp/px conversion.
 */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28. For negative input the cast truncates toward zero, so -10 dp
        // gives -27.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 28 px at density 2.75 is 10.18, which gives 10.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * ODIN-1: the SHA-1 of the Android id, in lower-case hex.
     */
    public static String getODIN1(Context context) {
        String androidId = getAndroidId(context);
        // An empty id gives "" rather than the digest of an empty string.
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // MD5Util.toHex turns the 20-byte digest into hex.
            return MD5Util.toHex(digest.digest(androidId.getBytes("iso-8859-1")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceMaker() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Same value as getDeviceModel.
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The Wi-Fi MAC from the network interfaces, such as "aa:bb:cc:dd:ee:ff"; "" when the
     * system does not expose it.
     */
    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 is read, ignoring case, and the first match
                // returns. With no such interface the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff puts each byte in the range 0 to 255, so it prints as two
                    // hex digits; for example, byte -86 gives "aa".
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber() {
        String serial = null;
        try {
            // From Android O the serial comes from Build.getSerial, which needs a permission;
            // earlier versions read the Build.SERIAL field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            // READ_PHONE_STATE is not granted
        }
        // Both a null serial and the Build.UNKNOWN placeholder become "".
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
