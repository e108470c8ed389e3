/*
 * Tests BrowserActivity as the app opens it: the custom browser action, limited to this package,
 * with the page URL as data. setUp stores a font level before resetting the process, so the
 * activity starts at that level. It keeps the activity and its WebView for the tests. They then
 * drive the page by calling the WebViewClient and WebChromeClient that the activity installed,
 * read back through the WebView's shadow.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.system.webview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The URL the activity must load. Tests also pass it as the failing URL of the simulated
     * network error.
     */
    private static final String PAGE = "http://localhost:18080/apps/com.example.localtest.notes.html";

    private Application app;
    private BrowserActivity browser;
    private WebView webView;

    /** Opened as the settings and the consent dialog open it: the app's browser action with the URL. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The largest font level, read at this process start.
        app.getSharedPreferences("preferences", 0).edit().putInt("font_scale_level", 3).commit();
        AppProcess.reset();
        Intent intent = new Intent("com.smart.app.zhangzhong.xin.todayNews.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(app.getPackageName());
        intent.setData(Uri.parse(PAGE));
        // Checks that the manifest's filter maps action, package and data to BrowserActivity. The
        // class is then set explicitly so buildActivity gets a concrete component.
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.setClassName(app, BrowserActivity.class.getName());
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The WebView's id comes from the webview library's R, not the app's.
        webView = browser.findViewById(R.id.webview);
    }

    private WebViewClient client() {
        // The client the activity set on the WebView. Calling it stands in for the WebView's own
        // callbacks.
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void loadsTheUrlAtTheFontScale() {
        ShadowWebView page = shadowOf(webView);
        assertEquals(PAGE, page.getLastLoadedUrl());
        // Font level 3 gives a text zoom of 140 (a scale of 1.4 × 100), the same value
        // DetailActivityTest gets by picking the fourth size.
        assertEquals(140, webView.getSettings().getTextZoom());
        page.getWebChromeClient().onReceivedTitle(webView, "随手记事");
        assertNotNull(TestUtil.findText(browser.getWindow().getDecorView(), "随手记事"));
        browser.findViewById(com.zalriren.app.todayNews.R.id.btn_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void noNetworkPageRetriesOnceTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored at the second click.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the app treats itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A host-lookup error replaces the page with the no-network view.
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", PAGE);
        // The whole page is the retry button.
        View retry = (View) TestUtil.findText(browser.getWindow().getDecorView(), "网络异常，点击重试").getParent();

        // Offline, a click only shows a toast and does not reload.
        retry.performClick();
        assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(webView).getReloadInvocations());

        // Once the network is back, one click reloads exactly once and removes the error view.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertNull(TestUtil.findText(browser.getWindow().getDecorView(), "网络异常，点击重试"));
    }

    @Test
    public void phoneSmsAndMailLinksGoToOtherApps() {
        // Returning false lets the WebView load http(s) links itself.
        assertFalse("a web link leaves the browser", client().shouldOverrideUrlLoading(webView, "https://localhost:18080/article/1.html"));
        // The tel, sms and mailto schemes are each consumed (true) and handed out as an
        // ACTION_VIEW intent with the same data string.
        for (String link : new String[]{"tel:10086", "sms:10086", "mailto:news@example.com"}) {
            assertTrue(client().shouldOverrideUrlLoading(webView, link));
            Intent intent = shadowOf(browser).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link, intent.getDataString());
        }
    }

    @Test
    public void intentLinksOpenAnInstalledAppOnly() {
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.PlaceActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("mapsapp");
        // Registers an installed activity whose filter takes ACTION_VIEW with the DEFAULT and
        // BROWSABLE categories for scheme mapsapp, so the parsed intent: link resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);

        assertTrue(client().shouldOverrideUrlLoading(webView, "intent://place/1#Intent;scheme=mapsapp;package=com.example.maps;end"));
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals("mapsapp://place/1", opened.getDataString());
        assertEquals("com.example.maps", opened.getPackage());

        // No app for it: nothing opens and the page stays.
        assertTrue(client().shouldOverrideUrlLoading(webView, "intent://x#Intent;scheme=noapp;end"));
        // The link is still consumed (true above), but with no matching app nothing is started.
        assertNull(shadowOf(browser).getNextStartedActivity());
    }
}
