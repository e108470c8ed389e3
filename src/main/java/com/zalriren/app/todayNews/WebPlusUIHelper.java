package com.zalriren.app.todayNews;

import android.app.Activity;
import android.support.annotation.Keep;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks which detail pages (web views of the news items) have finished loading their first page.
 * The pages are held weakly, so a finished Activity drops out by itself.
 */
@Keep
public class WebPlusUIHelper {
    private static final String TAG = "WebPlusUIHelper";
    private static final WebPlusUIHelper INSTANCE = new WebPlusUIHelper();

    private final Set<Activity> mFirstPageLoaded = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private WebPlusUIHelper() {
    }

    @Keep
    public static WebPlusUIHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the host's detail page when the first page of its web view has loaded.
     */
    @Keep
    public synchronized void setFirstPageHasLoaded(Activity activity) {
        boolean first = mFirstPageLoaded.add(activity);
        DebugLogUtil.d(TAG, "setFirstPageHasLoaded " + activity + ", first:" + first);
    }
}
