package com.smart.app.zhangzhong.xin.todayNews.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * The Gson of the app server's answers and of the JSON the app keeps in preferences.
 */
public class HttpClient {

    /**
     * Final, transient and static fields are skipped, both when writing and when reading.
     */
    public static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .create();
}
