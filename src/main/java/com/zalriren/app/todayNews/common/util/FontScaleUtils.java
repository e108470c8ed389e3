/*
 * Forces a font scale onto a context in two ways. createConfigurationContext returns a derived
 * context, suited to wrapping an activity's base context, while updateConfigFontScale rewrites the
 * scale in a Resources object. Both leave things as they are for null input or a scale of zero or
 * below.
 */
package com.zalriren.app.todayNews.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

/**
 * Applies the configured font scale to activity contexts.
 */
public class FontScaleUtils {
    private static final String TAG = "FontScaleUtils";

    /**
     * A context whose configuration carries fontScale; the base itself when the scale is not
     * positive or already applied.
     */
    public static Context createConfigurationContext(String from, Context base, float fontScale) {
        if (base == null || fontScale <= 0) {
            return base;
        }
        Configuration current = base.getResources().getConfiguration();
        // This is an exact float comparison. An equal scale skips the copy and the log, so
        // repeated calls with an unchanged setting return the same base.
        if (current.fontScale == fontScale) {
            return base;
        }
        DebugLogUtil.d(TAG, from + " fontScale:" + current.fontScale + " -> " + fontScale);
        // Copying the current configuration keeps locale, density and orientation. Only fontScale
        // differs in the context created below.
        Configuration configuration = new Configuration(current);
        configuration.fontScale = fontScale;
        return base.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    public static void updateConfigFontScale(Resources resources, float fontScale) {
        if (resources == null || fontScale <= 0) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        // The new scale is set, then pushed with the current display metrics, so sp sizes resolved
        // afterwards use it.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
