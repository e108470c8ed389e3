/*
 * Tests the app's CustomDetailActivity in two ways, with LocalServerRule running the local server
 * for each test. The first builds a feed item with Gson and calls the library's
 * CustomDetailActivity.start, then resolves the started intent to the app's page and checks its
 * frame, font dialog and back button. The second goes through the app as a user would: fresh
 * process, consent dialog, video channel, first video. It then checks the player's source URL
 * against the server and the related list. Waits poll because content comes from background
 * requests to the server.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServerRule;

/**
 * The app's custom video detail page, which the library opens for an item whose custom intent is
 * a custom-detail link.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailActivityTest {
    /** The first two videos of the local server's channel 视频 (video). */
    private static final String VIDEO_01 = "航拍城市夜景，灯火璀璨的江边步道";
    /**
     * It must show in the related list, since the related list holds the channel's other videos
     * with the next one first.
     */
    private static final String VIDEO_02 = "三分钟学会家常红烧肉";

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void libraryOpensAppVideoPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Opened from the feed of a started app: consent given, SDKs up.
        TestUtil.consentGiven(app);
        // Starts the process with consent already stored, so the SDKs come up as they would after
        // an earlier launch.
        AppProcess.start();
        // A video the server doesn't know.
        InfoStreamNewsBean video = new Gson().fromJson("{\"i\":\"video-99\",\"t\":\"环湖步道视频\","
                + "\"it\":\"smartapp://smartinfo/customdetail?video_id=video-99\","
                + "\"cu\":\"http://localhost:18080/article/rec-01.html\",\"v\":\"http://localhost:18080/v/1.mp4\"}",
                InfoStreamNewsBean.class);
        // start returns true once it has started the page.
        assertTrue(com.zalriren.app.todayNews.activity.CustomDetailActivity.start(app, "pos", "c", video, false, true, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The library's intent is resolved through the manifest to the app's CustomDetailActivity.
        assertEquals(CustomDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        CustomDetailActivity page = Robolectric.buildActivity(CustomDetailActivity.class, intent).setup().get();
        // The library's video page sits in the app's frame.
        View container = page.findViewById(R.id.content_view_container);
        assertNotNull(TestUtil.findText(container, "环湖步道视频"));
        // Its related list finds no videos.
        TestUtil.waitFor(() -> TestUtil.findText(container, FeedHost.LOAD_FAILED) != null, 20000);

        // The font button opens a dialog. It is dismissed before the back button is clicked.
        page.findViewById(R.id.font_size_btn).performClick();
        assertNotNull(TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "字号设置"));
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVideoOfTheFeedPlaysOnTheVideoPageAboveTheChannelsOtherVideos() throws Exception {
        // A fresh process with no stored consent, so MainActivity opens the consent dialog, which
        // is agreed to next.
        AppProcess.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.clickInDialog("同意");
        View screen = main.getWindow().getDecorView();
        // The channel tabs and then the channel's videos load from the server, so each is waited
        // for (up to 30 s) before it is clicked.
        TestUtil.waitFor(() -> TestUtil.findText(screen, "视频") != null, 30000);
        TestUtil.findText(screen, "视频").performClick();
        TestUtil.waitFor(() -> TestUtil.findText(screen, VIDEO_01) != null, 30000);
        // FeedHost.itemOf gives the list item around the title text, which is the view that takes
        // the click.
        FeedHost.itemOf(TestUtil.findText(screen, VIDEO_01)).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(),
                main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CustomDetailActivity page = Robolectric.buildActivity(CustomDetailActivity.class, intent).setup().get();
        View content = page.findViewById(R.id.content_view_container);
        SmartVideoView player = TestUtil.find(content, SmartVideoView.class);
        // The player's source URL is read by reflection from the url field of mDataSource.
        String url = ReflectionHelpers.getField(ReflectionHelpers.getField(player, "mDataSource"), "url");
        assertEquals("http://localhost:18080/news/feed/play/video-01", url);
        // A real request to the local server must succeed, so the page's URL is playable.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // The related list: the channel's other videos, the next one first.
        TestUtil.waitFor(() -> TestUtil.findText(content, VIDEO_02) != null, 20000);
        // The related list's adapter holds 4 items, counted once the second video has appeared.
        assertEquals(4, FeedHost.ancestor(TestUtil.findText(content, VIDEO_02), RecyclerView.class).getAdapter().getItemCount());
    }
}
