/*
 * Base activity that applies the font scale from the SmartInfoStream config. Above API 24 it wraps
 * the context at attach time. At or below API 24 it patches the Resources on every getResources
 * call. The two version checks cover complementary ranges, so exactly one of the two paths runs on
 * any device. It also records whether the activity is resumed and offers a liveness check.
 */
package com.zalriren.android.todayNews.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.zalriren.android.todayNews.SmartInfoConfig;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    protected boolean mIsResume = false;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Newer versions scale fonts through a configuration context built before
        // super.attachBaseContext.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
            Context baseContext = newBase;
            newBase = FontScaleUtils.createConfigurationContext(getClass().getSimpleName() + ".attachBaseContext", baseContext, smartInfoConfig.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on each call, so the configured scale is put back into the returned Resources every
        // time they are fetched.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
            FontScaleUtils.updateConfigFontScale(resources, smartInfoConfig.getFontScale());
        }
        return resources;
    }

    /**
     * True only while the activity is neither finishing nor destroyed.
     */
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mIsResume is true only between onResume and onPause.
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }
}
