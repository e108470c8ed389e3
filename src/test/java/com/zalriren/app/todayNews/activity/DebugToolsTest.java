/*
 * Checks the debug tools that a debuggable host build shows, walking from the feed to an item's
 * video info page and on to the custom detail tools. setUp marks the test's app debuggable before
 * the library starts, then clears DebugLogUtil's cached logging switch so it is decided again from
 * this app. tearDown clears the switch again, since the static value outlives each test's
 * Application. Robolectric only records the intents an activity starts, so each next page is built
 * from the intent the previous one started.
 */
package com.zalriren.app.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.newscard.view.ComBoxView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServerRule;

/**
 * The debug tools of a debuggable host build: a tap on a news item's bottom bar opens the item's video info page,
 * which opens the custom detail tools that build a push JSON and start its deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // A debuggable host build turns on the library's logging, and with it the debug tools.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LibraryProcess.start();
        // Decided again, now from this test's app.
        ReflectionHelpers.setStaticField(DebugLogUtil.class, "sLogcatEnable", null);
    }

    @After
    public void tearDown() {
        // Without this, a later test with an app that is not debuggable would still see the debug
        // tools on.
        ReflectionHelpers.setStaticField(DebugLogUtil.class, "sLogcatEnable", null);
    }

    @Test
    public void itemBottomBarOpensVideoInfoAndCustomDetailTools() {
        Activity feed = FeedHost.startNewsActivity(SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.POS_ID));
        View screen = feed.getWindow().getDecorView();
        // Waits up to 30 seconds until the feed shows the item with this text.
        TestUtil.waitFor(() -> TestUtil.findText(screen, "城市日报") != null, 30000);
        // The click goes to the ComBoxView that holds the text, the item's bottom bar.
        FeedHost.ancestor(TestUtil.findText(screen, "城市日报"), ComBoxView.class).performClick();

        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(feed).getNextStartedActivity())
                .setup().get();
        assertNotNull(TestUtil.findText(info.getWindow().getDecorView(), FeedHost.REC_01));
        String pushJson = ((TextView) info.findViewById(R.id.tvPushJson)).getText().toString();
        // The push JSON for the tapped item begins with type 1 and the article URL of rec-01, with
        // its slashes escaped.
        assertTrue(pushJson, pushJson.startsWith("{\"type\":1,\"url\":\"http:\\/\\/localhost:18080\\/article\\/rec-01.html\""));

        info.findViewById(R.id.tvCustomDetailTools).performClick();
        CustomDetailToolsActivity tools = Robolectric.buildActivity(CustomDetailToolsActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The deep link starts only once a push JSON was built.
        tools.findViewById(R.id.tvStartDeeplink).performClick();
        // Before a push JSON has been built, the tap starts nothing.
        assertNull(shadowOf(tools).getNextStartedActivity());

        ((TextView) tools.findViewById(R.id.tvVideoId)).setText("v1");
        tools.findViewById(R.id.tvGetPushJson).performClick();
        assertTrue(((TextView) tools.findViewById(R.id.tvPushJson)).getText().toString()
                .contains("\"deeplink\":\"smartapp:\\/\\/smartinfo\\/customdetail?video_id=v1&"));
        tools.findViewById(R.id.tvStartDeeplink).performClick();
        Intent custom = shadowOf(tools).getNextStartedActivity();
        assertEquals("v1", custom.getData().getQueryParameter("video_id"));
        // Some activity in the app's manifest resolves the deep link, so starting it would not
        // fail.
        assertNotNull(tools.getPackageManager().resolveActivity(custom, 0));
    }

    @Test
    public void videoInfoAndToolsOfAnItemWithoutVideoAndThumbOpen() {
        Activity feed = FeedHost.startNewsActivity(SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.POS_ID));
        // Opened directly, with no video, no thumb and sizes of 0, to show that the page and its
        // tools still open without them.
        VideoInfoActivity.start(feed, FeedHost.REC_01, null, null, "http://localhost:18080/article/rec-01.html", 0, 0,
                "smartapp://smartinfo/customdetail?video_id=rec-01");
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(feed).getNextStartedActivity())
                .setup().get();
        assertNotNull(TestUtil.findText(info.getWindow().getDecorView(), FeedHost.REC_01));
        info.findViewById(R.id.tvCustomDetailTools).performClick();
        CustomDetailToolsActivity tools = Robolectric.buildActivity(CustomDetailToolsActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The tools page shows rec-01, the id handed in when the video info page was started.
        assertEquals("rec-01", ((TextView) tools.findViewById(R.id.tvVideoId)).getText().toString());
    }
}
