package com.smart.app.zhangzhong.xin.todayNews.util;

import android.os.Build;

import java.util.Locale;

/**
 * Device-vendor checks from Build.MANUFACTURER and Build.BRAND (compared in lower case).
 */
public class VendorChecker {

    private static boolean matches(String... names) {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXiaomi() {
        return matches("xiaomi", "redmi");
    }

    public static boolean isHuawei() {
        return matches("huawei", "honor");
    }

    public static boolean isOppo() {
        return matches("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return matches("vivo", "iqoo");
    }

    private static boolean isMainstreamVendor() {
        return isXiaomi() || isHuawei() || isOppo() || isVivo();
    }

    /**
     * True on OPPO and Xiaomi devices, whose stores review the oppo and xiaomi channel builds:
     * SDK permission use stays off there on the first day.
     */
    public static boolean isRestricted() {
        return isOppo() || isXiaomi();
    }

    /**
     * False on a device of no mainstream vendor (e.g. an emulator), where SDK permission use also
     * stays off on the first day.
     */
    public static boolean isPermitted() {
        return isMainstreamVendor();
    }

    /**
     * True on vivo and Xiaomi devices, whose stores review the vivo and xiaomi channel builds: no
     * permission request at launch on the first day.
     */
    public static boolean isLaunchRequestBlocked() {
        return isVivo() || isXiaomi();
    }

    /**
     * False on a device of no mainstream vendor, where the first-day launch request is skipped too.
     */
    public static boolean isLaunchRequestAllowed() {
        return isMainstreamVendor();
    }

    /**
     * Vendors whose OAID service works below Android 8 (through their own mobile services).
     */
    public static boolean isLegacyOaidVendor() {
        return isHuawei();
    }

    /**
     * Major vendors with an OAID service from Android 8.
     */
    public static boolean isOreoOaidVendor() {
        return isXiaomi() || isOppo() || isVivo();
    }

    /**
     * Other vendors with an OAID service from Android 8.
     */
    public static boolean isOtherOreoOaidVendor() {
        return matches("meizu", "lenovo", "motorola", "zte", "nubia", "asus", "samsung", "coolpad", "blackshark");
    }
}
