/*
 * Keeps callbacks in a map keyed by a unique id, holding at most one callback per id. They can be
 * removed by id, or by callback object across all ids.
 */
package com.zz.app.todayNews.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** @description: 缓存回调函数 */
public class CallBackManager {

  /**
   * Plain HashMap with no synchronization, so calls from several threads need outside locking; a
   * null id is accepted as a key.
   */
  private Map<String, Object> mCallbacks;

  public CallBackManager() {
    mCallbacks = new HashMap<String, Object>();
  }

  /**
   * Any callback already stored under the id is replaced, so the newest registration wins.
   */
  public void addCallback(String uniqueId, Object callback) {
    if (mCallbacks.containsKey(uniqueId)) {
      mCallbacks.remove(uniqueId);
    }
    mCallbacks.put(uniqueId, callback);
  }

  public Object getCallback(String uniqueId) {
    return mCallbacks.get(uniqueId);
  }

  public boolean removeCallback(String uniqueId) {
    // Returns false both when no entry exists and when the entry held a null callback.
    return mCallbacks.remove(uniqueId) != null;
  }

  /**
   * Removes every entry whose callback is param.
   */
  public boolean removeCallback(Object param) {
    return mCallbacks.values().removeAll(Collections.singleton(param));
  }
}
