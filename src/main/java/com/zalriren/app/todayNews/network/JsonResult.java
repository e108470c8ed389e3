package com.zalriren.app.todayNews.network;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a JSON service answer: {"code":0,"data":{...}}; callers read the data.
 */
public class JsonResult<T> {
    @SerializedName("data")
    public T data;
}
