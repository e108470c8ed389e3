// Stand-in for the maker's ad library (not available here): per-ad show counts and last show time in SharedPreferences.
package com.smart.system.advertisement.util.store;

import android.content.Context;
import android.content.SharedPreferences;

public class AdCountStore {
    private static final String PREFS_NAME = "ad_count_store";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";
    private static final String KEY_SHOW_COUNT_PREFIX = "show_count_";
    private static volatile AdCountStore sInstance;

    private final SharedPreferences mPrefs;

    private AdCountStore(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AdCountStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdCountStore.class) {
                if (sInstance == null) {
                    sInstance = new AdCountStore(context);
                }
            }
        }
        return sInstance;
    }

    public void setLastShowTime(long time) {
        mPrefs.edit().putLong(KEY_LAST_SHOW_TIME, time).apply();
    }

    public int getShowCount(String adId) {
        return mPrefs.getInt(KEY_SHOW_COUNT_PREFIX + adId, 0);
    }

    public void setShowCount(int count, String adId) {
        mPrefs.edit().putInt(KEY_SHOW_COUNT_PREFIX + adId, count).apply();
    }
}
