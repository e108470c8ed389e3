/*
 * Checks activation and retention uploads against the local server, which records each request's
 * params and its reply code. Setup grants READ_PHONE_STATE and sets a device id, so the launch
 * upload has an IMEI to send. Each test starts AppProcess and triggers uploads in one of three
 * ways: through MainActivity and the consent dialog, through detail pages, or by calling the
 * UploadActiveUtils singleton directly. Progress is kept as JSON records in the "preferences"
 * file, where a status of 1 marks an upload as done and 0 as failed. Tests wait for that status
 * before checking that a repeated call sends nothing.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadActiveApiImpl;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadResult;
import com.smart.app.zhangzhong.xin.todayNews.util.DateUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import localserver.LocalServerRule;

/**
 * Activation (launch and custom) and retention uploads to the app server, for a user who installed a
 * version that supports them.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadActiveTest {
    /**
     * The telephony shadow reports this device id, and the launch upload must send exactly this
     * value.
     */
    private static final String IMEI = "866123456789012";

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The test reads the upload records and writes seeded records through this preferences
        // file.
        prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A phone whose IMEI the app may read (the OAID service stand-in has no OAID).
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    /** The main activity a test started; destroyed after it, so no later test finds it running. */
    private ActivityController<MainActivity> main;

    @After
    public void destroyMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private List<Map<String, Object>> waitForUploads(int count) {
        // Uploads run off the test thread, so the list is polled for up to 20 s. The whole list is
        // returned and may hold more than count entries.
        TestUtil.waitFor(() -> server.server().getUploads().size() >= count, 20000);
        return server.server().getUploads();
    }

    private static String newstype(Map<String, Object> upload) {
        // Each upload carries a params map, and newstype separates the kinds these tests check:
        // 101 for launch activation, 1 for custom activation and 4 for day-three retention.
        return (String) ((Map<?, ?>) upload.get("params")).get("newstype");
    }

    @Test
    public void newUserLaunchUploadsSystemActivationOnce() throws Exception {
        AppProcess.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.clickInDialog("同意");

        Map<String, Object> upload = waitForUploads(1).get(0);
        Map<?, ?> params = (Map<?, ?>) upload.get("params");
        assertEquals("101", params.get("newstype"));
        assertEquals(IMEI, params.get("imei"));
        assertEquals("10302004", params.get("ver"));
        // Code 0 is the success answer; nonZeroServerCodeIsAFailure shows that any other code is
        // treated as a failure.
        assertEquals(0, upload.get("code"));

        // Done for good: a later launch uploads nothing.
        TestUtil.waitFor(() -> prefs.getString("upload_system_active_record", "").contains("\"status\":1"), 5000);
        UploadActiveUtils.getInstance().uploadSystemActive();
        ShadowLooper.idleMainLooper();
        // The sleep gives any upload that was wrongly started in the background time to reach the
        // server before the count is checked.
        Thread.sleep(500);
        assertEquals(1, server.server().getUploads().size());
    }

    @Test
    public void userUpgradedFromOldVersionUploadsNothing() throws Exception {
        // Installed by a version that kept no install version: alive days exist from before.
        prefs.edit().putString("alive_days", "{\"aliveDays\":3,\"lastDate\":\"2026-01-01\"}")
                .remove("new_user_version_code").commit();
        AppProcess.start();
        // The start must not create an install version for this old user, and that missing value
        // is what holds back both kinds of upload below.
        assertFalse(prefs.contains("new_user_version_code"));

        UploadActiveUtils.getInstance().uploadSystemActive();
        UploadActiveUtils.getInstance().uploadCustomActive();
        ShadowLooper.idleMainLooper();
        // A sleep followed by a second drain lets background work and the callbacks it posts
        // finish before the test asserts that nothing was sent.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertTrue(server.server().getUploads().isEmpty());
    }

    @Test
    public void secondLongDetailVisitUploadsCustomActivation() throws Exception {
        AppProcess.start();
        // Channel oppo: two detail pages, each 10 s in the foreground.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(SmartInfoDetailActivity.class, SmartInfoDetailActivity.newDetailIntent("pos",
                    "http://localhost:18080/article/rec-01.html", "c")).setup();
            // Idling the main looper for 10 s advances the simulated clock while the page stays
            // open.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        Map<String, Object> upload = waitForUploads(1).get(0);
        assertEquals("1", newstype(upload));
        // Once the upload succeeds, the record gets status 1 and today's date, formatted with the
        // app's own formatter.
        TestUtil.waitFor(() -> prefs.getString("upload_active_record", "").contains("\"status\":1"), 5000);
        String today = DateUtils2.DATE_FORMAT.get().format(new Date());
        assertTrue(prefs.getString("upload_active_record", ""), prefs.getString("upload_active_record", "").contains(today));
    }

    @Test
    public void retentionIsUploadedOnceOnItsDay() throws Exception {
        AppProcess.start();
        String threeDaysAgo = DateUtils2.DATE_FORMAT.get().format(AppProcess.day(-3));
        // An activation dated three days back with status 1 makes today the third day after
        // activation, while the activation itself counts as done.
        prefs.edit().putString("upload_active_record", "{\"date\":\"" + threeDaysAgo + "\",\"status\":1}").commit();

        UploadActiveUtils.getInstance().uploadCustomActive();
        // Day 3 after the activation is sent as newstype 4; the activation is not sent again.
        assertEquals("4", newstype(waitForUploads(1).get(0)));
        // The next-day record gains a key "3" once the day-three upload is saved, so the second
        // call finds it and sends nothing more.
        TestUtil.waitFor(() -> prefs.getString("upload_active_next_day_record", "").contains("\"3\":{"), 5000);
        UploadActiveUtils.getInstance().uploadCustomActive();
        Thread.sleep(500);
        assertEquals(1, server.server().getUploads().size());
    }

    @Test
    public void launchUploadWithoutNetworkWaitsForNetwork() throws Exception {
        AppProcess.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored for the second half of the test.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        UploadActiveUtils.getInstance().uploadSystemActive();
        // The reason for stopping is reported as an analytics event, so the test waits for that
        // log line instead of a request.
        TestUtil.waitFor(() -> TestUtil.logged("MobclickAgent", "upload_active_break_reason", "netNotConnected"), 20000);
        assertTrue(server.server().getUploads().isEmpty());
        // No record is written at all, so the launch upload stays untried rather than failed.
        assertNull(prefs.getString("upload_system_active_record", null));

        shadowOf(cm).setActiveNetworkInfo(network);
        UploadActiveUtils.getInstance().uploadSystemActive();
        assertEquals("101", newstype(waitForUploads(1).get(0)));
    }

    @Test
    public void launchUploadAfterServerErrorIsRetried() throws Exception {
        AppProcess.start();
        // The server answers with an error only inside this block, and normal answers resume when
        // the resource closes.
        try (AutoCloseable error = server.answerServerError()) {
            UploadActiveUtils.getInstance().uploadSystemActive();
            // The failure is kept as "not uploaded" (status 0), so the next launch tries again.
            TestUtil.waitFor(() -> prefs.getString("upload_system_active_record", "").contains("\"status\":0"), 20000);
        }

        // With the record at status 0, the next call sends again, and this time the upload
        // succeeds.
        UploadActiveUtils.getInstance().uploadSystemActive();
        assertEquals("101", newstype(waitForUploads(1).get(0)));
    }

    @Test
    public void nonZeroServerCodeIsAFailure() {
        // No device id at all: the server answers code 2.
        UploadResult result = new UploadActiveApiImpl().uploadLaunch(new UniqueId());
        // A non-zero retCode leaves success false.
        assertFalse(result.success);
        assertEquals(2, result.retCode);
    }
}
