/*
 * Applies the SDK-configured font scale to every activity that extends this class. Above API 24 it
 * swaps in a context built for that scale in attachBaseContext. On API 24 and below it writes the
 * scale into the Resources on each getResources call. The class also tracks the resumed state and
 * reports whether the activity is still alive.
 */
package com.zz.android.todayNews.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.zz.android.todayNews.SmartInfoConfig;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.util.FontScaleUtils;

/**
 * @desc 处理字体缩放的基类，不想处理字体问题的同学请使用{@link android.app.Activity}
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    protected boolean mIsResume = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = newBase;
        // The two branches cover opposite version ranges, so exactly one applies. API 25 and later
        // use this context path, and API 24 and below use the getResources path.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            // The tag passed in carries the concrete subclass name, for example
            // "HotWordsActivity.attachBaseContext".
            context = FontScaleUtils.createConfigurationContext(getClass().getSimpleName() + ".attachBaseContext", newBase, config.getFontScale());
        }
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            // The scale is written into the shared Resources on every call rather than once, so
            // the configured value is applied again each time resources are fetched.
            FontScaleUtils.updateConfigFontScale(resources, config.getFontScale());
        }
        return resources;
    }

    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This stays true only between onResume and the next onPause.
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }
}
