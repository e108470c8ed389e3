/*
 * Builds a string-to-string HashMap by chained append calls, which turn numbers into strings and
 * put the VALUE_NULL marker in place of a null String or Integer.
 */
package com.zalriren.android.todayNews.stats;

import java.util.HashMap;

public class DataMap extends HashMap<String, String> {

    private static String VALUE_NULL = "value_null";

    public static DataMap get() {
        return new DataMap();
    }

    /**
     * Returns this, so DataMap.get().append("a", 1).append("b", (String) null) holds "1" and the
     * marker.
     */
    public DataMap append(String key, String value) {
        if (value == null) {
            value = VALUE_NULL;
        }
        put(key, value);
        return this;
    }

    public DataMap append(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public DataMap append(String key, Integer value) {
        if (value != null) {
            put(key, String.valueOf(value));
        } else {
            put(key, VALUE_NULL);
        }
        return this;
    }

    public DataMap append(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }
}
