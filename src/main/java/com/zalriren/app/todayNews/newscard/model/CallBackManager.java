package com.zalriren.app.todayNews.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one callback per string key. A later addCallback with the same key replaces the earlier
 * callback.
 */
public class CallBackManager {
    private Map<String, Object> mCallbacks;

    public CallBackManager() {
        this.mCallbacks = new HashMap();
    }

    public void addCallback(String str, Object obj) {
        if (this.mCallbacks.containsKey(str)) {
            this.mCallbacks.remove(str);
        }
        this.mCallbacks.put(str, obj);
    }

    public Object getCallback(String str) {
        return this.mCallbacks.get(str);
    }

    /**
     * Returns false both when the key is absent and when it was stored with a null value.
     */
    public boolean removeCallback(String str) {
        return this.mCallbacks.remove(str) != null;
    }

    public boolean removeCallback(Object obj) {
        return this.mCallbacks.values().removeAll(Collections.singleton(obj));
    }
}
