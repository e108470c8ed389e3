package com.zalriren.app.todayNews.ui;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects that cannot travel in an Intent from the starting code to the started screen:
 * the object stays in memory under a string key and only the key goes into the Intent. Entries
 * stay until the process ends, so a recreated screen can read its key again.
 */
public class BitIntentDataManager {
    private static final String TAG = "BitIntentDataManager";
    private static final BitIntentDataManager INSTANCE = new BitIntentDataManager();

    private final Map<String, Object> mData = new HashMap<>();

    private BitIntentDataManager() {
    }

    public static BitIntentDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putData(String key, Object data) {
        DebugLogUtil.d(TAG, "putData key:" + key + ", data:" + data);
        mData.put(key, data);
    }

    /**
     * Null when nothing was stored under the key.
     */
    public synchronized Object getData(String key) {
        return mData.get(key);
    }
}
