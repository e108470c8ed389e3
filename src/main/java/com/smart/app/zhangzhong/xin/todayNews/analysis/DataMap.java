/*
 * HashMap of strings whose put helpers turn ints and booleans into text and return the map, so
 * calls chain; e.g. create().putInt("n", 5).putBoolean("ok", true) stores "5" and "true".
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import java.util.HashMap;

/**
 * 扩展的HashMap，优化链式调用
 */
public class DataMap extends HashMap<String, String> {

    public static DataMap create() {
        return new DataMap();
    }

    public DataMap putInt(String name, int value) {
        this.put(name, String.valueOf(value));
        return this;
    }

    public DataMap putString(String name, String value) {
        // A null value is stored as the literal "null", so the key is always present.
        this.put(name, String.valueOf(value == null ? "null" : value));
        return this;
    }

    public DataMap putBoolean(String name, boolean value) {
        this.put(name, String.valueOf(value));
        return this;
    }

}
