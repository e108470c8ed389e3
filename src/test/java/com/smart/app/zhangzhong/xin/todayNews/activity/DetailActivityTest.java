/*
 * Tests DetailActivity opened by an adlanding link whose query gives the page url, posId and
 * channel. Each test starts from a reset process, so the font level is the default. open() builds
 * that link and runs the activity. byDescription finds its buttons by content description, since
 * they show no text.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The ad landing page: an ad opens it with a link whose query names the page URL, the ad position
 * and the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * The page the link's url parameter names, and that the WebView must load.
     */
    private static final String PAGE = "http://localhost:18080/apps/com.example.reader.html";

    /** Font level and detail-page counts as at a process start. */
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    private static DetailActivity open() {
        // The page URL is encoded, so its own ":" and "/" stay inside the url parameter.
        Uri link = Uri.parse("adlanding://detail?url=" + Uri.encode(PAGE) + "&posId=ad1&channel=c1");
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).setData(link)).setup().get();
    }

    private static View byDescription(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        // If no view has the description, found is empty and get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void landingPageShowsTheAdPageWithFontPreview() {
        DetailActivity page = open();
        WebView web = TestUtil.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The default level after the reset gives a text zoom of 100.
        assertEquals(100, web.getSettings().getTextZoom());

        // Font button: the chosen size (largest, 1.4) is previewed on the page at once.
        byDescription(page, "字号").performClick();
        // Child 3 of the font row is the largest size (1.4), which takes effect at once as a zoom
        // of 140.
        TestUtil.touchChild(ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_font), 3);
        assertEquals(140, web.getSettings().getTextZoom());

        byDescription(page, "返回").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backStepsThroughPageHistoryFirst() {
        DetailActivity page = open();
        WebView web = TestUtil.find(page.getWindow().getDecorView(), WebView.class);
        // While the WebView can go back, back steps the page history once and the activity stays
        // open. Only after that does it finish.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
