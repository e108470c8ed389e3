package com.zalriren.app.todayNews.common.network.request;

import android.support.annotation.NonNull;

/**
 * Result of RequestApi.requestGetAsync, called on the request's background thread.
 */
public interface ReqCallback {
    void onResult(@NonNull RequestApi.RequestResult result);
}
