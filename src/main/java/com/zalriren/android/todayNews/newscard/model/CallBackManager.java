/*
 * Keeps callbacks of any type in a HashMap keyed by string id, so each id holds at most one
 * callback; callers fetch them by id and remove them either by id or by the callback object.
 */
package com.zalriren.android.todayNews.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于管理所有的Callback的管理器
 *
 */
public class CallBackManager {
    private Map<String, Object> mCallbacks = new HashMap<>();

    /**
     * 增加CallBack到管理器内部。
     *
     * @param id
     * @param callback
     */
    public void addCallback(String id, Object callback) {
        // Adding under an id that is already present replaces the earlier callback.
        if (mCallbacks.containsKey(id)) {
            mCallbacks.remove(id);
        }
        mCallbacks.put(id, callback);
    }

    /**
     * 获取指定id的Callback
     * @param id
     * @return
     */
    public Object getCallback(String id) {
        return mCallbacks.get(id);
    }

    /**
     * 移除指定id的Callback
     *
     * @param id
     * @return
     */
    public boolean removeCallback(String id) {
        return mCallbacks.remove(id) != null;
    }

    /**
     * 移除管理器中指定的callback
     * @param callback
     * @return
     */
    public boolean removeCallback(Object callback) {
        // Removes every entry whose value equals the callback, under any id, and returns true if
        // at least one went.
        return mCallbacks.values().removeAll(Collections.singleton(callback));
    }
}
