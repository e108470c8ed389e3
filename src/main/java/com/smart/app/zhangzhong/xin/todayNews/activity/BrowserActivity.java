/*
 * In-app browser that decodes the URL from the launching intent's data and loads it into a
 * WebView, with a top progress bar, a page title and a retry view for load errors. Two nested
 * clients hold weak references back to the activity. The WebViewClient reports errors, cancels on
 * SSL errors and sends non-web schemes to other apps; the chrome client feeds progress and title.
 * retryPending ties showRetryView, retryLoad and onBackPressed together: showing the error view
 * sets it, and a reload or back navigation that hides the view clears it. onDestroy destroys the
 * WebView and clears both weak references.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.smart.system.webview.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserActivity extends BaseActivity {
    private WebView webView;
    private BrowserChromeClient chromeClient;
    private BrowserWebViewClient webViewClient;
    private View backButton;
    private TextView titleView;
    /**
     * Decoded URL from the intent; null when the intent had no data or decoding failed, in which
     * case nothing is loaded.
     */
    private String currentUrl = null;
    private View retryView;
    /**
     * True while the retry view is visible; it keeps showRetryView from re-showing the view and
     * makes retryLoad a no-op otherwise.
     */
    private boolean retryPending = false;
    private ProgressBar progressBar;

    private void hideRetryView() {
        if (null != retryView) {
            retryView.setVisibility(View.GONE);
            retryView.setClickable(false);
        }
    }

    private String parseUrl(Intent intent) {
        if (null != intent.getData()) {
            try {
                return URLDecoder.decode(intent.getData().toString(), "utf-8");
            } catch (Exception e) {
                Log.e("InfoBrowser", "URLDecoder.decode", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Without network it only shows a toast and leaves the retry view up, so the user can tap
     * again.
     */
    private void retryLoad() {
        if (retryPending) {
            if (NetWorkUtils.isNetworkAvailable(this)) {
                webView.reload();
                hideRetryView();
                retryPending = false;
            } else {
                Toast.makeText(this, "请检查网络设置", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void configureWebSettings() {
        // Private app directory named "database", reused below as the geolocation database path.
        final String appDatabasePath = getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
        final WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true); // 支持缩放
        setting.setBuiltInZoomControls(true); // 设置内置的缩放控件。
        setting.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setGeolocationDatabasePath(appDatabasePath);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许js主动播放视频
        setting.setMediaPlaybackRequiresUserGesture(false);
        setting.setAllowFileAccess(true); // 开启file协议
        //禁用file协议加载脚本
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setDefaultTextEncodingName("utf-8"); //设置编码格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTPS pages may load HTTP
            // subresources.
            setting.setMixedContentMode(0);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            CookieManager.setAcceptFileSchemeCookies(true);
            CookieManager.getInstance().setAcceptCookie(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setting.setSafeBrowsingEnabled(false);
        }

        // Text zoom is a percentage, e.g. a font scale of 1.5 gives 150.
        setting.setTextZoom((int)(FontScaleSettings.getFontScale(this) * 100));
    }

    /**
     * The ViewStub is inflated on the first error only; later errors reuse the same retryView.
     */
    private void showRetryView() {

        if (retryPending) {
            return;
        }
        if (null == retryView) {
            ViewStub viewStub = findViewById(R.id.nonet_viewstub);
            retryView = viewStub.inflate();
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoad();
                }
            });
        }
        retryView.setClickable(true);
        retryView.setVisibility(View.VISIBLE);
        retryPending = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * At 100 the bar becomes INVISIBLE, which keeps its layout space, rather than GONE; any lower
     * value shows it again.
     */
    public void updateProgress(int progress){
        if (100 == progress) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    /**
     * Every reported error, whatever its code, leads to the retry view.
     */
    public void onLoadError(final int errorCode, final String description,
            final String failingUrl) {
        showRetryView();
    }

    @Override
    public void onBackPressed() {
        // Going back shows an earlier page, so a pending retry view is dismissed with it.
        if (webView.canGoBack()) {
            webView.goBack();
            if (retryPending) {
                hideRetryView();
                retryPending = false;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE,
                true);

        Intent intent = getIntent();
        // Finishes before setContentView, so none of the view fields are set in this case.
        if (null == intent) {
            finish();
            return;
        }

        // The "showWhenLocked" extra lets the page appear over the lock screen.
        if (intent.getBooleanExtra("showWhenLocked", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        setContentView(R.layout.activity_browser);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar_top);

        backButton = findViewById(com.zalriren.app.todayNews.R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_share);
        titleView = findViewById(R.id.title);
        chromeClient = new BrowserChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webViewClient = new BrowserWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        configureWebSettings();
        // With a null URL the WebView stays blank, though the screen is still shown.
        currentUrl = parseUrl(intent);
        Log.d("InfoBrowser", "url：" + currentUrl);
        if (null != currentUrl) {
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        chromeClient.clearActivity();
        webViewClient.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Static, with a weak reference, so the WebView's client does not keep a destroyed activity
     * alive.
     */
    private static class BrowserWebViewClient extends WebViewClient {
        private static final Pattern URL_PATTERN = Pattern
                .compile("(?i)((?:http|https|file):\\/\\/|(?:data|about|javascript):|(?:.*:.*@))(.*)");
        private WeakReference<BrowserActivity> activityRef = null;

        public BrowserWebViewClient(final BrowserActivity activity) {
            activityRef = new WeakReference<BrowserActivity>(activity);
        }

        //邮件，电话，短信，位置等页面
        private boolean handleCommonLink(String url) {
            // Opens tel, sms, mailto and geo links with ACTION_VIEW; it returns true even when no
            // app handles them, so the WebView never loads these schemes itself, and false only
            // for other schemes or a gone activity.
            if (url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.startsWith("mailto:")
                    || url.startsWith("geo:0,0?q=")) {

                try {
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        return false;
                    }
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (final ActivityNotFoundException e) {
                    Log.e("InfoBrowser", "handleCommonLink", e);
                }

                return true;
            }

            return false;
        }

        private boolean launchExternalApp(String url) {
            // Any Throwable, including a URI parse error or a failed start, is logged and yields
            // false.
            try {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return true;
                }
                final PackageManager packageManager = activity.getPackageManager();
                final Intent intent = parseBrowsableIntent(url);
                final ResolveInfo info = packageManager.resolveActivity(intent,
                                                                        PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    activity.startActivity(intent);
                    return true;
                }

            } catch (Throwable e) {
                Log.e("InfoBrowser", "lookup", e);
            }

            return false;
        }

        /**
         * Number of activities that can take the browsable intent; 0 on a parse error or when the
         * activity is gone.
         */
        private int countHandlers(String url) {
            try {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return 0;
                }
                final Intent intent = parseBrowsableIntent(url);
                final List<ResolveInfo> list = activity.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return list.size();
            } catch (URISyntaxException e) {
                Log.e("InfoBrowser", "queryActivitiesNumber", e);
                return 0;
            }

        }

        /**
         * Adding CATEGORY_BROWSABLE and clearing component and selector makes the intent resolve
         * only through intent filters that accept browsable intents, never to a component named
         * inside the URL.
         */
        private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
            final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            return intent;
        }

        public void release() {
            activityRef.clear();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            Log.d("InfoBrowser", String.format(
                    "onReceivedError errorCode[%d] description[%s] failingUrl[%s]", errorCode,
                    description,
                    failingUrl));
            BrowserActivity activity = activityRef.get();
            if (null != activity) {
                activity.onLoadError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("InfoBrowser", String.format("onReceivedSslError failingUrl[%s]", error.getUrl()));
            // Cancelling stops the load on any SSL error; onLoadError is not called here, so no
            // retry view appears.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Before the pattern: a mail address matches its "user@" part.
            if (handleCommonLink(url)) {
                return true;
            }
            Matcher matcher = URL_PATTERN.matcher(url);

            if (matcher.matches()) {
                return false;
            } else {
                int activities = countHandlers(url);
                Log.d("InfoBrowser",
                      String.format("shouldOverrideUrlLoading queryActivitiesNumber[%d]  %s",
                                    activities, url));
                if (activities > 0) {
                    launchExternalApp(url);
                }
            }
            // Unmatched schemes are never loaded by the WebView, even when no app handles them.
            return true;
        }

    }

    /**
     * An inner class, so onReceivedTitle reaches titleView directly while progress goes through
     * the weak reference.
     */
    private class BrowserChromeClient extends WebChromeClient {
        private WeakReference<BrowserActivity> activityRef = null;

        public BrowserChromeClient(final BrowserActivity activity) {
            activityRef = new WeakReference<BrowserActivity>(activity);
        }

        public void clearActivity() {
            activityRef.clear();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BrowserActivity activity = activityRef.get();
            if (null != activity) {
                activity.updateProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleView.setText(title);
        }
    }

    public static class SimpleWebView extends WebView{

        /**
         * The (Context, AttributeSet) constructor is the one used when the view is inflated from
         * an XML layout.
         */
        public SimpleWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
