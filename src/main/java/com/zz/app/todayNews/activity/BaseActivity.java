/*
 * Base class for the app's activities that applies the configured font scale and tracks whether
 * the activity is resumed. On API 25 and above, the scale goes into the base context once, when
 * the context is attached. On API 24 and below, getResources() instead updates the configuration
 * of the returned Resources on every call. Each branch checks the opposite side of the API 24
 * boundary, so exactly one of the two paths acts on any device.
 */
package com.zz.app.todayNews.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.zz.app.todayNews.SmartInfoConfig;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    protected boolean mIsResume = false;

    protected void attachBaseContext(Context newBase) {
        // "> N" means API 25 or higher; those devices get a configuration context carrying the
        // font scale. The string argument only labels the caller by subclass name.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            newBase = FontScaleUtils.createConfigurationContext(getClass().getSimpleName() + ".attachBaseContext",
                    newBase, config.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    public Resources getResources() {
        Resources res = super.getResources();
        // "<= N" covers exactly the levels skipped in attachBaseContext. The update runs on each
        // call, so a changed font scale takes effect the next time resources are read.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            FontScaleUtils.updateConfigFontScale(res, config.getFontScale());
        }

        return res;
    }

    /**
     * An activity counts as alive only while it is neither finishing nor destroyed.
     */
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared after the framework pause and set after the framework resume.
        // Subclasses reading it see true only between onResume and onPause.
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }
}
