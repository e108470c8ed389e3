/*
 * Shows one article URL in an AdWebView. newDetailIntent packs the position id, URL and channel
 * into extras, and onCreate reads them back. onCreate binds the page-finished callback, then sets
 * up the web view with a derived position id, applies the font scale, loads the URL and hands
 * favorites and the content frame to DetailActivityHelper. Pause, resume and destroy are forwarded
 * to the helper and the web view, and onDestroy also detaches and destroys the web view.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DetailActivityHelper;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.zalriren.app.todayNews.WebPlusUIHelper;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends BaseActivity implements FontScaleSettings.FontScaleCallback {
    private FrameLayout contentFrame;
    private AdWebView webView;
    private DetailActivityHelper detailHelper = new DetailActivityHelper("SmartInfoDetailActivity");

    private void initWebView() {
        SwipeBackLayout containerFrame = findViewById(R.id.swipe_back);
        contentFrame = containerFrame.findViewById(R.id.content);
        // Swipe-back is turned off only on API level 26 (Android O).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            containerFrame.setSwipeEnable(false);
        }
        webView = findViewById(com.smart.system.webview.R.id.ad_web_view);
        // 绑定WebView回调
        bindWebCallback();

    }

    /**
     * Favorites are enabled only when page index 0 of a real URL finishes loading, and disabled
     * when any later page index finishes; about:blank loads change nothing.
     */
    private WebPlusClientCallBack webPlusCallback = new WebPlusClientCallBack() {

        @Override
        public void onPageFinished(String url, int currentindex, int pagetotal) {
            super.onPageFinished(url, currentindex, pagetotal);
            DebugLogUtil.log("SmartInfoDetailActivity", "onPageFinished url:" + url + ", currentIndex:" + currentindex + ", progress:" + pagetotal);
            if (!"about:blank".equals(url)) {
                if (currentindex == 0) {
                    WebPlusUIHelper.getInstance().setFirstPageHasLoaded(SmartInfoDetailActivity.this);
                    // 详情页首页加载完毕，可以收藏了
                    detailHelper.onFavoriteEnableChanged(true);
                }
                if (currentindex > 0) {
                    // 详情页不是首页，不允许收藏
                    detailHelper.onFavoriteEnableChanged(false);
                }
            }
        }

    };

    private void bindWebCallback() {
        webView.setWebPlusClientCallBack(webPlusCallback);
    }

    /**
     * Uses the application context only to name the target class; the intent has no access-cp
     * extra, so onCreate reads -1 for it.
     */
    public static final Intent newDetailIntent(String posId, String url, String channelId) {
        final Intent intent = new Intent();
        Context context = MyApplication.getInstance();
        intent.setClass(context, SmartInfoDetailActivity.class);
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onFontScaleSelected(float scale) {
        // Turns the scale into a percentage, for example 1.5 becomes 150; the int cast drops any
        // fraction.
        webView.setTextZoom((int) (scale * 100));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the activity only when there
        // is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickFontScale(View view) {
        FontScaleSettings.showFontScaleDialog(this, "browser", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.act_smart_info_detail);
        Intent intent = getIntent();
        String posId = intent.getStringExtra("intent_pos_id");
        String url = intent.getStringExtra("intent_adwebview_url");
        String channelId = intent.getStringExtra("intent_channel_id");
        // When the caller set no access-cp value, -1 is used and passed to init as the string
        // "-1".
        final int accessCp = intent.getIntExtra("intent_access_cp", -1);
        initWebView();
        //详情页最多15秒
        final int expireInSeconds = 15;
        // For example a posId of "abc" becomes "abc/8010000/1"; this id is used by init, by the
        // statistics and by the helper.
        String webViewPosId = posId + "/8010000/1";
        DebugLogUtil.log("SmartInfoDetailActivity", "webViewPosId:" + webViewPosId + " channelId:" + channelId + ", url:" + url);
        webView.init(this, webViewPosId, String.valueOf(accessCp), expireInSeconds);
        webView.setStatisticsArgs(webViewPosId, channelId);
        float scale = FontScaleSettings.getFontScale(this);
        // URLs with this provider API prefix that name this package and carry no prefersfontsize
        // get the scale as a query parameter. Their zoom is fixed at 100 so the scale is not
        // applied twice; every other URL is scaled by text zoom instead.
        if (url.startsWith("https://cpu.baidu.com/api/") && url.contains("com.smart.app.zhangzhong.xin.todayNews") && !url.contains("prefersfontsize")) {
            url = url + "&prefersfontsize=" + FontScaleSettings.getFontScaleValue(scale);
            webView.setTextZoom(100);
        } else {
            webView.setTextZoom((int) (scale * 100));
        }
        webView.loadUrl(url);
        // The helper is set up after the load starts, using the same derived position id and the
        // launch intent.
        detailHelper.init(this, contentFrame, webViewPosId, intent);
        detailHelper.setListener(this);
    }

    @Override
    public void onDestroy() {
        // The helper is released first, then the web view is taken out of its parent before its
        // history and children are cleared and it is destroyed; super runs last.
        detailHelper.onDestroy();
        if (this.webView != null) {
            ViewParent viewGroup = this.webView.getParent();
            if (viewGroup != null) {
                ((ViewGroup) viewGroup).removeView(this.webView);
            }
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        detailHelper.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailHelper.onResume();
        webView.onResume();
    }
}
