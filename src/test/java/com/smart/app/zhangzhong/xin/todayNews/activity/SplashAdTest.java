/*
 * Drives MainActivity through Robolectric to check the splash ad layer. The layer is added on top
 * of the root view at creation and removed once the main looper runs, because no ad arrives; only
 * then does the first launch prompt appear. Setup marks the minors dialog as shown today and turns
 * notifications off, so the notification prompt leads the chain, and then starts the library
 * process. One test forces the separate SplashAdActivity route by setting a static flag. Another
 * moves the simulated clock to show that a return from the background adds the splash again only
 * after more than 30 seconds.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.zalriren.app.todayNews.LibraryProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import localserver.LocalServerRule;

/**
 * The splash ad at a launch and on a return after more than 30 s in the background. The ad
 * service fills nothing, so the splash is dismissed and the launch prompts follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void consentGivenBefore() {
        Application app = RuntimeEnvironment.getApplication();
        // The minors dialog was shown today and notifications are off: the notification prompt is
        // the first one of the chain.
        AppProcess.minorsDialogShownToday();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        LibraryProcess.start();
    }

    @After
    public void settle() {
        // Runs after every test, whether it passed or failed.
        AppProcess.settle();
    }

    @Test
    public void launch_splashNoFill_dismissedThenPrompts() {
        // Only create() has run, so the splash layer is in place but the activity is not resumed
        // yet, and the empty ad answer cannot have removed it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ViewGroup root = controller.get().findViewById(R.id.root_view);
        // The splash is taken to be the last child of the root, which is the topmost in drawing
        // order.
        View splash = root.getChildAt(root.getChildCount() - 1);
        // The layer is recognised as a FrameLayout without an id, so a view with an id in the top
        // slot fails this check.
        assertTrue("splash layer over the feed", splash instanceof FrameLayout && splash.getId() == View.NO_ID);
        assertNull("prompts wait for the splash", ShadowDialog.getLatestDialog());

        // Resuming, making the activity visible and draining the main looper lets the empty ad
        // answer come back and the splash be removed.
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();

        // A null parent means the splash view was detached from the root view.
        assertNull(splash.getParent());
        LaunchPromptTest.assertPrompt(LaunchPromptTest.NOTIFICATION_PROMPT);
    }

    @Test
    public void mobAdSplashActivity_resultDismissesIntoPrompts() {
        // The static flag sends the launch through SplashAdActivity, and the finally block puts it
        // back to null for later tests in the same JVM.
        ReflectionHelpers.setStaticField(AbsSplashAdActivity.class, "mobAdAvailable", true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // On this route MainActivity starts the splash for a result instead of adding a layer.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(SplashAdActivity.class.getName(), started.intent.getComponent().getClassName());
            assertNull(ShadowDialog.getLatestDialog());

            // The splash activity is built from the very intent MainActivity sent, and with no
            // fill it is already finishing after setup.
            SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, started.intent).setup().get();
            assertTrue(splash.isFinishing());
            // The result code and intent of the finished splash are handed back to MainActivity
            // explicitly, and the looper is then drained so the prompt chain can run.
            shadowOf(main).receiveResult(started.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
            ShadowLooper.idleMainLooper();

            LaunchPromptTest.assertPrompt(LaunchPromptTest.NOTIFICATION_PROMPT);
        } finally {
            ReflectionHelpers.setStaticField(AbsSplashAdActivity.class, "mobAdAvailable", null);
        }
    }

    @Test
    public void returnFromBackground_splashOnlyAfter30s() {
        // setup() runs the full launch, so the notification prompt is already open. It is kept so
        // the test can later show that a return opens no new dialog.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup root = controller.get().findViewById(R.id.root_view);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.dismiss();
        // This child count, taken with the splash already gone, is the baseline for both returns.
        int children = root.getChildCount();

        // Twenty seconds is below the 30 s threshold, so no layer is added.
        returnAfter(controller, Duration.ofSeconds(20));
        assertEquals("no splash after 20 s away", children, root.getChildCount());
        // Resuming completes the return that returnAfter stopped short of.
        controller.resume();

        // Thirty-one seconds is past the threshold, so the splash is already added when the
        // launcher intent arrives, before onResume.
        returnAfter(controller, Duration.ofSeconds(31));
        assertEquals("splash after 31 s away", children + 1, root.getChildCount());
        controller.resume();
        // Draining the looper after the resume lets the empty answer remove the splash again.
        ShadowLooper.idleMainLooper();
        assertEquals("no fill: dismissed", children, root.getChildCount());
        // The latest dialog is still the dismissed launch prompt, which shows that a return opens
        // no prompt.
        assertSame("no prompts on a return", prompt, ShadowDialog.getLatestDialog());
    }

    /** Home, then the launcher icon after the given time (singleTask: a new intent). */
    private static void returnAfter(ActivityController<MainActivity> controller, Duration away) {
        // Pausing and stopping sends the activity to the background, as pressing home would.
        controller.pause().stop();
        // Only the simulated clock moves, and the time away is what the 30 s threshold is checked
        // against.
        ShadowSystemClock.advanceBy(away);
        controller.restart();
        // A launcher intent for a running singleTask activity arrives through newIntent rather
        // than creating a new instance.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }
}
