/*
 * These tests cover the local-news card in a feed built with the SDK position id, shown in a plain
 * host activity. setUp waits until LocationManager reports 杭州 from the server's lookup, then
 * builds the host. showLocalCard inflates the feed, creates and shows it, clicks the city tab and
 * returns the LocalNewsCardView around the permission prompt. The tests feed permission results to
 * SmartInfoStream.onRequestPermissionsResult, as the host would.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.LocationManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import localserver.LocalServerRule;

import static com.zalriren.app.todayNews.FeedHost.ancestor;
import static com.zalriren.app.todayNews.FeedHost.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local-news channel (本地, the Baidu content SDK's channel 1080 in the local server's data, on
 * the SDK channels' position): its tab carries the city that the ip2region lookup on the news
 * server gives; its card asks for the location permission first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNewsTest {
    /**
     * Both permissions in the order the card requests them; assertArrayEquals also compares the
     * order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Activity host;

    @Before
    public void setUp() {
        LibraryProcess.start();
        // The region the server gives a caller on this machine: 杭州市.
        settle(() -> "杭州".equals(LocationManager.getInstance().getCityName()));
        // The host is built only after the city is known, so the feed's tab already carries 杭州
        // when showLocalCard looks for it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theCityTabAsksForTheLocationAndShowsTheListOnceGranted() {
        View card = showLocalCard();
        View grant = card.findViewById(R.id.btnGrantLocalPermission);
        // Before permission is given, the card shows the grant button and hides its list.
        assertEquals(View.VISIBLE, grant.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.news_card_list_container).getVisibility());

        grant.performClick();
        // The card requests the permissions through the host activity, so its shadow records the
        // request and its request code.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // This test and the next pass the same request code back, so the library can match the
        // result to this request.
        assertEquals(122, request.requestCode);
        assertArrayEquals(LOCATION, request.requestedPermissions);

        // The host hands the result to the library.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        SmartInfoStream.getInstance().onRequestPermissionsResult(122, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // These checks run right after the call with no wait, so the card switches from the prompt
        // to the list synchronously.
        assertEquals(View.GONE, card.findViewById(R.id.vgGrantLocalPermission).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.news_card_list_container).getVisibility());
        // The content SDK is a stand-in with no news: the card ends on its error page.
        settle(() -> card.findViewById(R.id.errorPage).getVisibility() == View.VISIBLE
                && TestUtil.findText(card, FeedHost.LOAD_FAILED) != null);
    }

    @Test
    public void aLocationPermissionDeniedForGoodOpensTheAppSettings() {
        View card = showLocalCard();
        card.findViewById(R.id.btnGrantLocalPermission).performClick();
        // The permissions stay ungranted in Robolectric, and the result reports both as denied.
        SmartInfoStream.getInstance().onRequestPermissionsResult(122, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The denial starts the app-details settings page for this package, whose data is
        // "package:" followed by the package name.
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
        // The prompt group stays visible, so the card can ask again after a return from settings.
        assertEquals(View.VISIBLE, card.findViewById(R.id.vgGrantLocalPermission).getVisibility());
    }

    @Test
    public void theRegionIsKeptAndUsedWhenTheLookupFails() {
        // The lookup done in setUp has stored its region under PREF_KEY_IP_2_REGION; a non-null
        // value proves it was written.
        assertNotNull(InfoStreamPreferences.getInstance(host).getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null));
        // With the server stopped, the lookup of the new library start cannot succeed, so 杭州 can
        // only come from the stored value.
        server.server().stop();
        LibraryProcess.start();
        assertEquals("杭州", LocationManager.getInstance().getCityName());
    }

    /** The SDK channels' feed with the tab of the city selected; returns the local card. */
    private View showLocalCard() {
        // The SDK position id gives the channel set that holds the city tab.
        NewsCardPagerView feed = SmartInfoStream.getInstance().inflateView(host,
                SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.SDK_POS_ID));
        // The feed is created, set as the host's content and then shown, in that order, before its
        // tabs are looked up.
        feed.create();
        host.setContentView(feed);
        feed.show();
        settle(() -> TestUtil.findText(feed, "杭州") != null);
        // The city tab is clicked only after it appears; the card's prompt text 授权位置信息 marks that
        // the local card is on screen.
        TestUtil.findText(feed, "杭州").performClick();
        settle(() -> TestUtil.findText(feed, "授权位置信息") != null);
        // ancestor climbs from the prompt text to the enclosing LocalNewsCardView, so the tests
        // can find the card's own views by id.
        return ancestor(TestUtil.findText(feed, "授权位置信息"), LocalNewsCardView.class);
    }
}
