// Stand-in for the Baidu content/ad SDK (not served here): the error every request ends with, posted to the main thread.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

final class BaiduServiceUnavailable {
    static final int ERROR_CODE = -1;
    static final String ERROR_MESSAGE = "content service not available";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private BaiduServiceUnavailable() {
    }

    static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
