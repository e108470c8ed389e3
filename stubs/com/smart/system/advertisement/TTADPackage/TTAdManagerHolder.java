// Stand-in for the maker's ad library (not available here): init state of the TT ad SDK stand-in, which inits at once and then never fills.
package com.smart.system.advertisement.TTADPackage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.system.advertisement.log.AdLog;

public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    private static final TTAdManagerHolder sInstance = new TTAdManagerHolder();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile InitState mInitState = InitState.None;

    public static TTAdManagerHolder getInstance() {
        return sInstance;
    }

    public InitState getInitState() {
        return mInitState;
    }

    /**
     * The ad SDK stand-in needs no setup, so init succeeds; initComplete(true) is posted to the
     * listener, if any.
     */
    public void init(Context context, String appId, String appName, TTInitSDkListener listener) {
        mInitState = InitState.Success;
        AdLog.d(TAG, "init appId:" + appId + " -> ok (no ads will fill)");
        if (listener != null) {
            mMainHandler.post(() -> listener.initComplete(true));
        }
    }

    public enum InitState {
        None, Success, Failure
    }

    public interface TTInitSDkListener {
        void initComplete(boolean success);
    }
}
