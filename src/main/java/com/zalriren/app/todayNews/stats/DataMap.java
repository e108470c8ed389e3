/*
 * A string-to-string HashMap filled through chained append calls. Every value is stored as text,
 * and a null String or Integer is stored as the marker value_null instead of null.
 */
package com.zalriren.app.todayNews.stats;

import java.util.HashMap;

public class DataMap extends HashMap<String, String> {
    private static String VALUE_NULL = "value_null";

    public static DataMap get() {
        return new DataMap();
    }

    public DataMap append(String key, String value){
        this.put(key,value==null?VALUE_NULL:value);
        return this;
    }

    public DataMap append(String key, int value){
        this.put(key,String.valueOf(value));
        return this;
    }

    public DataMap append(String key, Integer value){
        this.put(key,value!=null?String.valueOf(value):VALUE_NULL);
        return this;
    }

    public DataMap append(String key, long value){
        this.put(key,String.valueOf(value));
        return this;
    }
}
