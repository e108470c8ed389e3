// Stand-in for the Xiaomi vendor push channel (not served here): registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
