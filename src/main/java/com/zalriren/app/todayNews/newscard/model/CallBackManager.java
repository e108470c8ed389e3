/*
 * Keeps at most one callback object per string key in a HashMap, so adding under an existing key
 * replaces the old one. Removal works either by key or by the callback object itself.
 */
package com.zalriren.app.todayNews.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallBackManager {
    private Map<String, Object> mCallbacks;

    public CallBackManager() {
        this.mCallbacks = new HashMap();
    }

    public void addCallback(String key, Object callback) {
        if (this.mCallbacks.containsKey(key)) {
            this.mCallbacks.remove(key);
        }
        this.mCallbacks.put(key, callback);
    }

    public Object getCallback(String key) {
        return this.mCallbacks.get(key);
    }

    public boolean removeCallback(String key) {
        return this.mCallbacks.remove(key) != null;
    }

    public boolean removeCallback(Object callback) {
        // Removes every key mapped to an equal callback, not just the first; returns true if at
        // least one entry went.
        return this.mCallbacks.values().removeAll(Collections.singleton(callback));
    }
}
