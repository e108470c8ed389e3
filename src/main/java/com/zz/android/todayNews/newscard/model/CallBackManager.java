/*
 * Keeps callback objects in a map keyed by string, so they can be stored, looked up and dropped
 * either by key or by the callback itself. Each key holds at most one callback at a time.
 */
package com.zz.android.todayNews.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallBackManager {
    private Map<String, Object> mCallbacks;

    public CallBackManager() {
        mCallbacks = new HashMap<>();
    }

    public void addCallback(String key, Object callback) {
        if (mCallbacks.containsKey(key)) {
            // Removing first and then putting has the same effect as a plain put: the new callback
            // replaces the old one.
            mCallbacks.remove(key);
        }
        mCallbacks.put(key, callback);
    }

    public Object getCallback(String key) {
        return mCallbacks.get(key);
    }

    public boolean removeCallback(String key) {
        Object value = mCallbacks.remove(key);
        // Returns false both when the key is absent and when it was mapped to null.
        return value != null;
    }

    /**
     * A String argument binds to the String overload at compile time, so this version runs only
     * for other static types.
     */
    public boolean removeCallback(Object key) {
        // Removes every entry whose value equals the given object, not just the first, and returns
        // true if any entry was removed.
        return mCallbacks.values().removeAll(Collections.singleton(key));
    }
}
