/*
 * A string-to-string map for event parameters with chainable append overloads. Numbers are stored
 * as decimal text, and null values are stored as a fixed placeholder so a key is never left
 * without a value.
 */
package com.zz.app.todayNews.stats;

import java.util.HashMap;

public class DataMap extends HashMap<String,String> {
    private static String VALUE_NULL = "value_null";
    /**
     * Returns a new instance on every call, so separate events never share parameters.
     */
    public static DataMap get(){
        return new DataMap();
    }
    public DataMap append(String key,String value){
        if(value == null) {
            this.put(key, VALUE_NULL);
        } else {
            this.put(key, value);
        }
        return this;
    }
    /**
     * Primitive overloads cannot receive null, so they never store the placeholder.
     */
    public DataMap append(String key,int value){
        this.put(key, String.valueOf(value));
        return this;
    }

    public DataMap append(String key,Integer value){
        this.put(key, value != null ? String.valueOf(value) : VALUE_NULL);
        return this;
    }

    public DataMap append(String key,long value){
        this.put(key, String.valueOf(value));
        return this;
    }
}
