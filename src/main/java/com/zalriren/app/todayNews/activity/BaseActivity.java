/*
 * Base activity that applies the font scale from SmartInfoStream's config to each screen and
 * records whether the screen is resumed. Above API 24 the scale is applied once, by wrapping the
 * base context in attachBaseContext. At API 24 and below, getResources passes the scale to
 * FontScaleUtils on every resource lookup.
 */
package com.zalriren.app.todayNews.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The constant TAG.
     */
    private static final String TAG = "BaseActivity";

    /**
     * The Is resume.
     */
    protected boolean mIsResume = false;

    /**
     * Is alive boolean.
     *
     * @return the boolean
     */
    public final boolean isAlive() {
        // Turns false as soon as finishing starts, not only after the activity is destroyed.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // VERSION_CODES.N is 24, so this branch covers 25 and up, and getResources covers 24 and
        // below; on any device exactly one of the two paths runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
            // The tag is the concrete subclass name, for example
            // "HotWordsActivity.attachBaseContext".
            newBase = FontScaleUtils.createConfigurationContext(this.getClass().getSimpleName() + ".attachBaseContext",
                    newBase, smartInfoConfig.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // The config is read again on each call, so the scale passed always matches the
            // current SmartInfoStream setting.
            FontScaleUtils.updateConfigFontScale(resources,
                    SmartInfoStream.getInstance().getSmartInfoConfig().getFontScale());
        }
        return resources;
    }
}
