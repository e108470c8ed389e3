/*
 * Two tests follow the download button of a feed ad. The first opens the news page, moves to the
 * 体育 channel and clicks its ad item. It then checks the install intent that the application
 * starts, reads the file back through the content URI, and clicks again to see the same file
 * reused. The second builds a controller straight from a parsed bean and a bare DownloadLayout,
 * with no feed. It then watches the button text as the download fails.
 */
package com.zalriren.app.todayNews.appdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.google.gson.Gson;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.download.DownloadLayout;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.ui.OnCustomClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServerRule;

/**
 * App download ads of the feed: the click downloads the app's file from the local server and hands it to the system
 * installer through the library's FileProvider; a failed download offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
    /** The download ad of the local server's channel sport (体育). */
    private static final String AD_TITLE = "天气小助手：运动出行前先看天气";

    /**
     * Before each test the rule starts the local server, and after it the rule waits for the app
     * threads and stops the server; the ad list, the app file and the served-file count read at
     * the end all come from it.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        LibraryProcess.start();
    }

    @Test
    public void downloadAdClickDownloadsTheAppAndStartsTheInstaller() throws Exception {
        // The main position id opens the page whose channel list holds the 体育 tab.
        Activity activity = FeedHost.startNewsActivity(SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.POS_ID));
        View screen = activity.getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(screen, "体育") != null, 30000);
        // The ad is only in that channel's list, so its title can only appear after this click has
        // loaded the channel.
        TestUtil.findText(screen, "体育").performClick();
        TestUtil.waitFor(() -> TestUtil.findText(screen, AD_TITLE) != null, 30000);

        FeedHost.itemOf(TestUtil.findText(screen, AD_TITLE)).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // The one-element array lets the lambda keep what it polled: getNextStartedActivity takes
        // each intent off the queue, so calling it again for the checks would return the next
        // intent or null.
        Intent[] install = new Intent[1];
        TestUtil.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The expected authority is the package name with ".smartinfo.fileprovider" appended.
        assertEquals(app.getPackageName() + ".smartinfo.fileprovider", install[0].getData().getAuthority());
        // Other flags may be set too, so only the read-grant bit is tested.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider hands the installer the whole downloaded file.
        try (Cursor file = app.getContentResolver().query(install[0].getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // 20 * 1024 is 20480 bytes; a partly written file would fail this exact size.
            assertEquals(20 * 1024, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith(".apk"));
        }
        // One served file means the click caused exactly one download, which is the baseline for
        // the repeat click below.
        assertEquals(1, server.server().getAppFilesServed());

        // A later tap (past the item's click guard) hands the installer the same file again, without a download.
        Uri apk = install[0].getData();
        // Without this wait the item's click guard would swallow the second tap, and no intent
        // would arrive.
        Thread.sleep(OnCustomClickListener.MIN_CLICK_DELAY_TIME);
        FeedHost.itemOf(TestUtil.findText(screen, AD_TITLE)).performClick();
        TestUtil.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // An equal URI together with a served count still at 1 shows the stored file is handed
        // over without contacting the server.
        assertEquals(apk, install[0].getData());
        assertEquals(1, server.server().getAppFilesServed());
    }

    @Test
    public void failedDownloadShowsRetry() {
        // The download URL points at an apk path on the local server that has no file there, so
        // the request fails.
        InfoStreamNewsBean ad = new Gson().fromJson("{\"i\":\"ad-x\",\"flag\":1,\"an\":\"不存在的应用\","
                + "\"du\":\"http://localhost:18080/apps/com.example.localtest.missing.apk\"}", InfoStreamNewsBean.class);
        // Only the text of this layout is read, so it needs no parent view.
        DownloadLayout button = new DownloadLayout(RuntimeEnvironment.getApplication());
        AppDownloadController controller = AppDownloadControlManager.getInstance(RuntimeEnvironment.getApplication())
                .buildController(ad, LibraryProcess.POS_ID, button);

        controller.performClick();
        // The text is read right after the click, before the failure arrives, so the waiting state
        // shows at once.
        assertEquals("[等待中]", TestUtil.texts(button).toString());
        TestUtil.waitFor(() -> controller.getCurrentState() == ApkState.FAIL, 10000);
        assertEquals("[重试]", TestUtil.texts(button).toString());
        // No started activity means a failed download never reaches the installer.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
