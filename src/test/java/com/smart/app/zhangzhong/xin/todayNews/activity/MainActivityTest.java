/*
 * Tests MainActivity's storage permission request with its tip view, the aggregation card shown at
 * start and on the first back press, the aggregation path on API 25, and exiting on two back
 * presses. Each test starts the library process first and settles AppProcess afterwards.
 * Aggregation content is injected through hotContentFromSdk, which sets private flags and fills
 * AggregationManager's cache by reflection with stub HotContent items. Time is moved with the main
 * looper shadow's idleFor, which also advances SystemClock.uptimeMillis(), so card timings can be
 * measured against it.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.aggregation.AggregationManager;
import com.zalriren.app.todayNews.aggregation.AggregationView;
import com.zalriren.app.todayNews.aggregation.BdAggregation;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServerRule;

/** Runtime permissions, aggregation card, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: assertArrayEquals compares the requested array element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consentGivenBefore() {
        LibraryProcess.start();
    }

    @After
    public void settle() {
        AppProcess.settle();
    }

    @Test
    public void permissionsFromDay2_tipUntilResult_thenLaunchGoesOn() {
        // Day 2 is the first day the permission request is made; day 1 gets none in the next test.
        AppProcess.setAliveDays(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = activity.findViewById(R.id.root_view);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // The tip shown during the request is the view with id loginBtn under root_view.
        View tip = root.findViewById(R.id.loginBtn);
        assertNotNull(TestUtil.findText(tip, "用于下载及缓存相关文件等功能"));
        // The launch prompts wait for the answer: none once every app config fetch asked for is in.
        boolean[] fetched = {false};
        // Fetching the config again and waiting for its callback gives the launch time to reach
        // the prompts, so a missing minors dialog below shows that they are held back.
        SerCfgManager.getInstance().fetchCfg((cfg, errorCode) -> fetched[0] = true);
        TestUtil.waitFor(() -> fetched[0], 20000);
        assertNull(root.findViewById(R.id.minors_mode_dialog_container));

        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand, after granting the permissions so that later permission checks agree with it.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Once the result arrives, the tip is removed from the view tree.
        assertNull(tip.getParent());
        // The deferred launch work goes on with the minors-mode dialog.
        TestUtil.waitFor(() -> root.findViewById(R.id.minors_mode_dialog_container) != null, 20000);
    }

    @Test
    public void permissions_day1AndTwoDayWindow_noRequest() {
        // No setAliveDays call here, so this launch runs as day 1.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("day 1", shadowOf(activity).getLastRequestedPermission());

        AppProcess.setAliveDays(3);
        // Day 3 would qualify, but a request made 1 day ago falls inside the two-day window, so
        // neither the request nor the tip appears.
        AppProcess.prefs().edit().putLong("last_req_permissions_time",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("asked yesterday", shadowOf(activity).getLastRequestedPermission());
        assertNull(activity.findViewById(R.id.loginBtn));
    }

    @Test
    public void aggregationCard_atStartAndOnFirstBack_autoHides() {
        // A first launch loads the feed, so the next one shows it from the cache.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View feed = first.get().findViewById(R.id.root_view);
        // Waits until the feed has been shown, then destroys the first activity so that only the
        // second launch owns the views checked below.
        TestUtil.waitFor(() -> AppProcess.feedShown(feed), 20000);
        first.pause().stop().destroy();
        // The cache is filled in list order: "start-card" is meant for the start card and
        // "back-card" for the back-press card.
        hotContentFromSdk("start-card", "back-card");

        // Animation frames move the looper's clock on while the activity starts: the card shows between these.
        long beforeStart = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long afterStart = SystemClock.uptimeMillis();
        RelativeLayout root = activity.findViewById(R.id.root_view);
        // Scans only root_view's direct children and fails if no AggregationView is among them.
        View card = aggregationCard(root);
        assertNotNull(TestUtil.findText(card, "start-card"));
        // The card is laid out at the bottom of the root layout.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) card.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Steps of 100 ms, at most 200 of them (20 s), stopping once the card leaves the tree; the
        // measured hide time is therefore off by at most one step.
        for (int i = 0; i < 200 && card.getParent() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        long hidden = SystemClock.uptimeMillis();
        // Hidden 11 s after it showed, with a 300 ms fade.
        assertTrue(hidden + " after " + beforeStart, hidden >= beforeStart + 11000 && hidden <= afterStart + 11400);

        // The first back press does not exit; it shows the second cached card.
        activity.onBackPressed();
        card = aggregationCard(root);
        assertNotNull(TestUtil.findText(card, "back-card"));
        // Twelve seconds exceeds 11 s plus the 300 ms fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull("hidden after 11 s", card.getParent());
    }

    @Test
    public void aggregationCard_onAndroid7() {
        hotContentFromSdk("n-card");
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to N_MR1 (API 25) by reflection; the finally block restores it so later
        // tests see the real value even if getAggregation throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        ISmartInfoAggregation[] card = new ISmartInfoAggregation[1];
        try {
            // A plain Activity is enough as host; the callback stores whatever card it is given.
            SmartInfoStream.getInstance().getAggregation(Robolectric.buildActivity(Activity.class).setup().get(),
                    "main_activity_start", new FnRunnable<ISmartInfoAggregation>() {
                        @Override
                        protected void call(ISmartInfoAggregation aggregation) {
                            card[0] = aggregation;
                        }
                    });
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(card[0]);
    }

    @Test
    public void backTwiceWithin2s_exits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onBackPressed();
        // The first press only shows the toast and keeps the activity.
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2100 ms is past the 2 s window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse("the window had closed", activity.isFinishing());

        // A press within 2 s of the previous one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static View aggregationCard(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AggregationView) {
                return root.getChildAt(i);
            }
        }
        // Throws when no AggregationView child is found, which fails the test.
        throw new AssertionError("no aggregation card");
    }

    /** The Baidu content SDK is there and has delivered hot contents with these titles, aggregation on. */
    private void hotContentFromSdk(String... titles) {
        // Private fields are set by name through reflection; a renamed field makes these calls
        // fail.
        ReflectionHelpers.setField(CpuManager.getInstance(), "mSupportCpuSdk", true);
        ReflectionHelpers.setField(InfoStreamManager.getInstance().getConfig(), "aggregationEnable", true);
        // The live cache list is fetched and added to directly, so the manager sees the items
        // without a load.
        List<BdAggregation> cache = ReflectionHelpers.getField(AggregationManager.getInstance(), "mBdAggregations");
        for (String title : titles) {
            // Appending System.nanoTime() gives each item a distinct content id, even when titles
            // repeat.
            cache.add(new BdAggregation(new HotContent(title + "-" + System.nanoTime(), title)));
        }
    }

    /**
     * Minimal stub of the SDK's hot-content item: every title getter returns the same text.
     */
    private static class HotContent implements IBasicCPUAggregation {
        private final String id;
        private final String title;

        HotContent(String id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public String getContentId() {
            return id;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getShortTitle() {
            return title;
        }

        @Override
        public String getLongTitle() {
            return title;
        }

        @Override
        public List<String> getImagesList() {
            // No images, so a card built from this stub has only text.
            return Collections.emptyList();
        }

        @Override
        public void registerViewForInteraction(View contentView, List<View> clickViews, ICpuHotNativeStatus status) {
        }
    }
}
