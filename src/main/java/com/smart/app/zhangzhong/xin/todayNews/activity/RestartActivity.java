/*
 * Relaunches the app by starting its package's launch intent and finishing itself at once, without
 * setting any layout of its own.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class RestartActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finish();
    }
}
