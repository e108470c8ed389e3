package com.zalriren.app.todayNews;

import android.app.Activity;
import android.support.annotation.Keep;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

/**
 * Told by the host's detail pages (web views of the news items) when their first page has loaded.
 * Nothing in the library acts on it, so it is only logged.
 */
@Keep
public class WebPlusUIHelper {
    private static final String TAG = "WebPlusUIHelper";
    private static final WebPlusUIHelper INSTANCE = new WebPlusUIHelper();

    private WebPlusUIHelper() {
    }

    @Keep
    public static WebPlusUIHelper getInstance() {
        return INSTANCE;
    }

    @Keep
    public void setFirstPageHasLoaded(Activity activity) {
        DebugLogUtil.d(TAG, "setFirstPageHasLoaded " + activity);
    }
}
