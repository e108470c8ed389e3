// Stand-in for the Pangle novel SDK (not served here): attach does nothing; the novel fragment is empty.
package com.bytedance.novel.pangolin;

import android.content.Context;
import android.util.Log;

public class NovelSDK {
    private static final String TAG = "NovelSDK";
    public static final NovelSDK INSTANCE = new NovelSDK();

    private NovelSDK() {
    }

    public void attach(PangolinDocker docker, Context context) {
        Log.d(TAG, "attach: novel service not available");
    }

    public android.support.v4.app.Fragment getNovelFragment() {
        return new EmptyNovelFragment();
    }
}
