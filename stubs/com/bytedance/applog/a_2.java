// Stand-in for the Ocean Engine attribution SDK (not served here; obfuscated names kept as the code writes them): keeps the init settings, sends nothing, assigns no ids.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class a_2 {
    private static final String TAG = "AppLog";
    private static k sConfig;

    public static void C(boolean encrypt) {
    }

    /** No OAID is ever obtained, so the listener is never called. */
    public static void H(g oaidListener) {
    }

    public static void r(Context context, k config, Activity activity) {
        sConfig = config;
        if (config != null && config.logger != null) {
            config.logger.log("attribution service not available, nothing is sent", null);
        } else {
            Log.d(TAG, "attribution service not available, nothing is sent");
        }
    }

    public static void G(HashMap<String, Object> headerInfo) {
    }

    /** No server, so no id is ever assigned. */
    public static String m() {
        return "";
    }

    /** No server, so no device id is ever assigned. */
    public static String e() {
        return "";
    }

    /** No server, so no install id is ever assigned. */
    public static String j() {
        return "";
    }

    public static void z(Activity activity) {
    }

    public static void A(Activity activity) {
    }
}
