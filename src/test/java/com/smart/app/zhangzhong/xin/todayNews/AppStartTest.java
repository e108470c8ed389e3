/*
 * Robolectric tests of the first screen. Each test starts as a new process, then drives the
 * consent dialog or skips it. The tests check the stored consent flag, the root's visibility, the
 * feed's channel tabs and titles, and where the settings button leads. One test restarts the
 * process twice to show that a stored channel survives and that the info stream's personal
 * recommendation follows the stored preference only after consent.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SettingActivity;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.SmartInfoStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServerRule;

/** Process start, privacy consent and the news feed of the main page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void newProcess() {
        // A new process per test: static state from earlier tests is cleared, and the
        // application's onCreate runs again over this test's preferences.
        AppProcess.start();
    }

    @After
    public void settle() {
        // Returns at once when there is no main activity or no feed fragment, as in the
        // declined-consent test.
        AppProcess.settle();
    }

    @Test
    public void consentAgreed_showsNewsFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(R.id.root_view);
        // Before consent, the page stays invisible behind the dialog.
        assertEquals(View.INVISIBLE, root.getVisibility());

        TestUtil.clickInDialog("同意");

        // Agreeing stores the consent flag and reveals the page.
        assertTrue(AppProcess.prefs().getBoolean("user_auth", false));
        assertEquals(View.VISIBLE, root.getVisibility());
        // Waits up to 20 seconds for the tabs and a recommended title to appear.
        TestUtil.waitFor(() -> AppProcess.feedShown(root), 20000);
    }

    @Test
    public void consentDeclined_endsActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestUtil.clickInDialog("不同意");

        assertTrue(activity.isFinishing());
        // contains rather than getBoolean: declining must not store the key at all, not even as
        // false.
        assertFalse(AppProcess.prefs().contains("user_auth"));
        // No feed fragment is added, so @After has nothing to wait for.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void consentGivenBefore_feedWithoutDialog() {
        // LibraryProcess.start is called before the activity is built; with it, the page opens
        // with no dialog.
        LibraryProcess.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        View root = activity.findViewById(R.id.root_view);
        TestUtil.waitFor(() -> AppProcess.feedShown(root), 20000);

        // The settings screen is reached from the button at the end of the channel tabs.
        root.findViewById(com.zalriren.app.todayNews.R.id.btnSetting).performClick();
        // Only the intent is checked; Robolectric records a started activity but does not launch
        // it.
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void processStart_channelKeptAndSdksOnlyAfterConsent() {
        // The first start stored the default channel; a stored one is kept.
        assertEquals("oppo", AppProcess.prefs().getString("channel_for_smart_libs", null));
        // A stored channel and a stored opt-out of personal recommendation, written before the
        // next start.
        AppProcess.prefs().edit().putString("channel_for_smart_libs", "vivo")
                .putBoolean("personalized_recommendation", false).commit();
        // The static value is set to true, so a false after a start can only come from the
        // preference.
        SmartInfoStream.setPersonalRecommend(true);
        try {
            AppProcess.start();
            // The stored channel wins over the default.
            assertEquals("vivo", MyApplication.getSmartLibsChannel());
            // Without consent the info stream is not set up (it keeps its default).
            assertTrue(SmartInfoStream.getPersonalRecommend());

            TestUtil.consentGiven(RuntimeEnvironment.getApplication());
            // With consent, the start sets up the info stream, which now takes the stored opt-out.
            AppProcess.start();
            assertFalse(SmartInfoStream.getPersonalRecommend());
        } finally {
            // Restores the static value, which outlives this test in the shared JVM.
            SmartInfoStream.setPersonalRecommend(true);
        }
    }
}
