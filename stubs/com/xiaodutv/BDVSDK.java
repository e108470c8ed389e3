// Stand-in for the Baidu video channel SDK (not served here): never initialised; channel loads end in onLoadFailed, posted.
package com.xiaodutv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import java.util.List;

public class BDVSDK {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static OnVideoChannelLoadListener sChannelLoadListener;

    public static boolean isSDKInited() {
        return false;
    }

    public static void setOnVideoChannelLoadListener(OnVideoChannelLoadListener listener) {
        sChannelLoadListener = listener;
    }

    public static void loadVideoChannel(String channel) {
        final OnVideoChannelLoadListener listener = sChannelLoadListener;
        if (listener == null) {
            return;
        }
        sMainHandler.post(() -> listener.onLoadFailed());
    }

    public static void setEnv(Activity activity) {
    }

    public static void unsetEnv(Activity activity) {
    }

    public interface OnVideoChannelLoadListener {
        default void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
        }

        default void onLoadFailed() {
        }
    }
}
