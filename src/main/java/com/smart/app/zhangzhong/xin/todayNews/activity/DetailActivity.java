package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.smart.system.webview.R;
import com.smart.system.webview.view.AdWebView;

public class DetailActivity extends BaseActivity implements FontScaleSettings.FontScaleCallback{
    private AdWebView adWebView;

    @Override
    public void onFontScaleSelected(float scale) {
        // Scale to percent, e.g. 1.25 gives a zoom of 125.
        adWebView.setTextZoom((int)(scale * 100));
    }

    @Override
    public void onBackPressed() {
        if (adWebView.canGoBack()) {
            adWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickFontScale(View v) {
        FontScaleSettings.showFontScaleDialog(this, "browser", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);

        setContentView(R.layout.ad_activity_detail);

        // All three stay null when the intent or its data is missing, and are passed on as null.
        String channel = null;
        String posId = null;
        String url = null;

        Intent intent = getIntent();
        if (intent != null) {
            DebugLogUtil.debug("DetailActivity", "onCreate:" + intent.toString());
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
                posId = uri.getQueryParameter("posId");
                channel = uri.getQueryParameter("channel");
            }
        }

        adWebView = findViewById(R.id.ad_web_view);
        adWebView.init(this, posId, channel, 15);
        // Starts from the saved font scale; later changes arrive through onFontScaleSelected.
        adWebView.setTextZoom((int)(FontScaleSettings.getFontScale(this) * 100));
        adWebView.setStatisticsArgs(posId, channel);
        adWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Removes the view from its parent before clearing and destroying it, and does all of this
        // before super.onDestroy().
        if (adWebView != null) {
            ViewParent parent = adWebView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(adWebView);
            }
            adWebView.clearHistory();
            adWebView.removeAllViews();
            adWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        adWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adWebView.onResume();
    }
}
