/*
 * Builds a String-to-String HashMap through chained append calls. Each value is stored as text,
 * and a null String or Integer becomes the VALUE_NULL marker, so nulls are never put into the map.
 */
package com.zz.android.todayNews.stats;

import java.util.HashMap;

public class DataMap extends HashMap<String, String> {
    private static String VALUE_NULL = "value_null";

    public static DataMap get() {
        return new DataMap();
    }

    public DataMap append(String key, String value) {
        put(key, value == null ? VALUE_NULL : value);
        return this;
    }

    public DataMap append(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public DataMap append(String key, Integer value) {
        put(key, value != null ? String.valueOf(value) : VALUE_NULL);
        return this;
    }

    public DataMap append(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }
}
