/*
 * Drives MainActivity launches under Robolectric and checks that only the first due launch prompt
 * appears, based on day of use, notification state, an installed market package and stored
 * timestamps. Each test seeds state through AppProcess, the shared preferences and shadows. It
 * then calls LibraryProcess.start() before launching, and reads the result from the latest Dialog
 * or from the next started intent. Storage is granted before every test so that no permission
 * request holds the prompts back. ShadowDialog.reset() is needed wherever a later launch in the
 * same test must be shown to add no dialog.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.LibraryProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import localserver.LocalServerRule;

/**
 * The prompts after the launch splash, first due one only: minors-mode dialog, notification
 * settings, rate us in the market, upgrade check.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPromptTest {
    /**
     * Package-visible, like assertPrompt, so other tests in this package can check for the same
     * notification prompt text.
     */
    static final String NOTIFICATION_PROMPT = "打开通知，第一时间获取热点新闻";
    private static final String RATE_PROMPT = "如果觉得我还不错，给个好评吧^_^";

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storageGranted() {
        // Storage granted: no permission request holds the prompts back from day 2 on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void settle() {
        AppProcess.settle();
    }

    @Test
    public void minorsDialogFirst() {
        // With notifications off, the notification prompt is also due, yet the minors-mode dialog
        // must take precedence.
        notificationsOff();
        LibraryProcess.start();

        MainActivity activity = launch();

        View root = activity.findViewById(R.id.root_view);
        TestUtil.waitFor(() -> root.findViewById(R.id.minors_mode_dialog_container) != null, 20000);
        // The minors-mode dialog is a view added under root_view, not a Dialog, so a null latest
        // Dialog proves that no lower prompt was shown alongside it.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationPrompt_opensSettings_thenNotForAWeek() {
        // Marks the minors-mode dialog as already shown today, so the next prompt in order becomes
        // the first due.
        AppProcess.minorsDialogShownToday();
        notificationsOff();
        LibraryProcess.start();

        MainActivity activity = launch();
        // Clicking the prompt's button must start the system screen for this app's notification
        // settings, with the package passed in the APP_PACKAGE extra.
        TestUtil.clickInDialog("去开启");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Clears the dialog record so that getLatestDialog below reflects only the launches that
        // follow.
        ShadowDialog.reset();
        LibraryProcess.start();
        // A relaunch right after the prompt was answered falls inside the wait period, so no
        // dialog is shown even though notifications are still off.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Back-dates the last prompt time by 8 days, which is past a one-week wait, so the next
        // launch shows the prompt again.
        AppProcess.prefs().edit().putLong("notification_dialog_last_time",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();
        launch();
        assertPrompt(NOTIFICATION_PROMPT);
    }

    @Test
    public void ratePromptFromDay10_opensMarketComment() {
        AppProcess.minorsDialogShownToday();
        // A market package must be installed for the rate prompt; the gate test below shows no
        // prompt without it.
        installMarket("com.heytap.market", 84000);
        LibraryProcess.start();
        // Day 10 is the first day the rate prompt is due; day 9 gets none in the gate test.
        AppProcess.setAliveDays(10);

        MainActivity activity = launch();
        TestUtil.clickInDialog("5星好评");

        Intent market = shadowOf(activity).getNextStartedActivity();
        // The intent targets the market's comment page for this app and is pinned to the market
        // package, so no chooser or other store handles it.
        assertEquals("oaps://mk/developer/comment?pkg=" + app.getPackageName(), market.getDataString());
        assertEquals("com.heytap.market", market.getPackage());
        // Jumping to the market records its time under this key.
        assertTrue(AppProcess.prefs().contains("last_guide_jump_market_time"));
    }

    @Test
    public void ratePromptGates_dayMarketAndAnswer() {
        AppProcess.minorsDialogShownToday();
        LibraryProcess.start();
        AppProcess.setAliveDays(10);
        // Day 10 but no market package, so no prompt.
        launch();
        assertNull("no market app", ShadowDialog.getLatestDialog());

        installMarket("com.heytap.market", 84000);
        // Market package present but day 9, one day too early.
        AppProcess.setAliveDays(9);
        launch();
        assertNull("day 9", ShadowDialog.getLatestDialog());

        AppProcess.setAliveDays(10);
        launch();
        // Any answer counts, here the other button, so the next launch on the same day shows
        // nothing.
        TestUtil.clickInDialog("以后再说");
        ShadowDialog.reset();
        launch();
        assertNull("answered before", ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeCheckFromDay3_oncePerDay() {
        AppProcess.minorsDialogShownToday();
        LibraryProcess.start();
        // Day 2 is below the threshold, so no check runs and no timestamp is stored.
        AppProcess.setAliveDays(2);
        launch();
        assertFalse(AppProcess.prefs().contains("last_check_upgrade_time"));

        AppProcess.setAliveDays(3);
        launch();
        // From day 3 a launch runs the check and stores its time.
        long checked = AppProcess.prefs().getLong("last_check_upgrade_time", 0);
        assertTrue(checked > 0);

        // Moves the stored time 23 hours back, which is still less than a day, so the next launch
        // must not check again and must leave the value exactly as written.
        AppProcess.prefs().edit().putLong("last_check_upgrade_time", checked - TimeUnit.HOURS.toMillis(23)).commit();
        launch();
        assertEquals(checked - TimeUnit.HOURS.toMillis(23), AppProcess.prefs().getLong("last_check_upgrade_time", 0));
    }

    /**
     * setup() drives create, start and resume, so launch work runs before this returns; each call
     * builds a new activity and leaves earlier ones alive.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void notificationsOff() {
        // The shadow makes areNotificationsEnabled() report false, which is the state the
        // notification prompt waits for.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    /**
     * Registers the package with the shadow PackageManager, so lookups for it by name succeed.
     */
    private void installMarket(String pkg, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The latest dialog is a shown prompt with this message. */
    static void assertPrompt(String message) {
        // Reads whichever dialog was shown last, so a stale dialog from an earlier launch would
        // pass unless it was cleared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a prompt", dialog);
        assertTrue(dialog.isShowing());
        // On failure, the message lists every text found in the dialog's window.
        assertNotNull(TestUtil.texts(dialog.getWindow().getDecorView()).toString(),
                TestUtil.findText(dialog.getWindow().getDecorView(), message));
    }
}
