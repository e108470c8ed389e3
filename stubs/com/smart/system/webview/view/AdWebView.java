// Stand-in for the maker's web view library (not served here): a frame holding a plain WebView; no ads are placed in pages.
package com.smart.system.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.smart.system.webview.WebPlusClientCallBack;

public class AdWebView extends FrameLayout {
    private static final String TAG = "AdWebView";

    private final WebView mWebView;
    private WebPlusClientCallBack mWebPlusClientCallBack;

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the page up; call before loadUrl. posId, channel and expireSeconds (how long the page's
     * ad may take to load) only concern ads, which are not served here. Links that are not
     * http(s), such as app deep links, are opened from activity.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init(final Activity activity, String posId, String channel, int expireSeconds) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "no app for " + url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebPlusClientCallBack != null) {
                    int currentIndex = view.copyBackForwardList().getCurrentIndex();
                    mWebPlusClientCallBack.onPageFinished(url, currentIndex, view.getProgress());
                }
            }
        });
    }

    /**
     * Statistics are not collected here.
     */
    public void setStatisticsArgs(String posId, String channelId) {
    }

    public void setWebPlusClientCallBack(WebPlusClientCallBack callBack) {
        mWebPlusClientCallBack = callBack;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    /** Text size in percent, 100 is normal. */
    public void setTextZoom(int textZoom) {
        mWebView.getSettings().setTextZoom(textZoom);
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    /**
     * Stops and frees the page; the view is unusable afterwards.
     */
    public void destroy() {
        mWebView.stopLoading();
        removeView(mWebView);
        mWebView.destroy();
    }
}
