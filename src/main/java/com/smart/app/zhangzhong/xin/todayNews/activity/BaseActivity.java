/*
 * Common base activity that reports page start and end to TCAgent under the concrete class's
 * simple name, and applies the user's font scale. Above API 24 the scale is applied once by
 * wrapping the base context in attachBaseContext. At 24 and below it is reapplied to the Resources
 * on every getResources call.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends AppCompatActivity {
    private String pageName;
    /**
     * Cached lazily, so each subclass reports under its own name, e.g. "BrowserActivity".
     */
    protected final String getPageName() {
        if (pageName == null) {
            pageName = getClass().getSimpleName();
        }
        return pageName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getPageName());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = newBase;
        // Mirrors the <= 24 check in getResources, so exactly one of the two scaling paths runs on
        // a given device.
        if (Build.VERSION.SDK_INT > 24) {
            context = FontScaleSettings.createScaledContext(getClass().getSimpleName() + ".attachBaseContext", newBase, FontScaleSettings.getFontScale(newBase));
        }
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= 24) {
            FontScaleSettings.applyFontScale(resources, FontScaleSettings.getFontScale(this));
        }

        return resources;
    }
}
