// Stand-in for the vendor app upgrade SDK (not served here): a check finds no upgrade, so no upgrade UI ever shows.
package com.ssui.appupgrade.impl;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

public class MyUpgrade {
    private static final String TAG = "MyUpgrade";
    private static final MyUpgrade sInstance = new MyUpgrade();

    private String mChannel;
    private String mAbi;

    public static MyUpgrade getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
    }

    public void setIsIncUpgrade(boolean incUpgrade) {
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setAbi(String abi) {
        mAbi = abi;
    }

    /**
     * There is no upgrade service, so no newer version is found.
     */
    public void checVersion() {
        Log.d(TAG, "checVersion channel:" + mChannel + ", abi:" + mAbi + " -> no upgrade");
    }

    /**
     * No upgrade dialog is showing, so no key is consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void unInit(boolean force) {
    }
}
