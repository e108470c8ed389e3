/*
 * Checks that app events reach the analytics libraries by searching log output with
 * TestUtil.logged. Each test resets the shared AppProcess. Any MainActivity a test starts is kept
 * in a field and destroyed in tearDown. Some tests reach consent by clicking "同意" in the first
 * dialog, while others set consent directly and start the process. The attribution check reads the
 * SDK's static config by reflection.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServerRule;

/**
 * Events to the analytics services (Umeng and TalkingData stand-ins, which log what they accept),
 * Huawei analytics on the huawei channel, the attribution SDK, and the device report at SDK start.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reset runs before each test so that no process state from an earlier test carries
        // over.
        AppProcess.reset();
    }

    /** The main activity a test started; destroyed after it, so no later test finds it running. */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // Tests that start no activity leave main null.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void eventsReachUmengAndTalkingData() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The events checked below are only expected after the dialog's "同意" button has been
        // pressed.
        TestUtil.clickInDialog("同意");
        assertTrue(TestUtil.logged("MobclickAgent", "onEvent font_scale"));
        assertTrue(TestUtil.logged("TCAgent", "onEvent font_scale"));
    }

    @Test
    public void huaweiAnalyticsStartsOnlyOnHuaweiChannel() {
        TestUtil.consentGiven(app);
        AppProcess.start();
        // Without the channel preference, a start must not set a user profile.
        assertFalse(TestUtil.logged("HiAnalytics", "setUserProfile"));

        // commit() writes synchronously, so the second start reads the "huawei" channel.
        AppProcess.prefs().edit().putString("channel_for_smart_libs", "huawei").commit();
        AppProcess.start();
        assertTrue(TestUtil.logged("HiAnalytics", "setUserProfile userKey=value"));
    }

    @Test
    public void attributionStartsOnceWithAppChannel() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.clickInDialog("同意");
        // sConfig is a static field of the SDK class, read by reflection. Its channel must be the
        // app channel "oppo".
        Object config = ReflectionHelpers.getStaticField(com.bytedance.applog.a_2.class, "sConfig");
        assertEquals("oppo", ReflectionHelpers.getField(config, "channel"));
        assertTrue(TestUtil.logged("OceanEngineSdk", "分包channel:"));

        // A detail page asks again: the first start stands.
        Robolectric.buildActivity(SmartInfoDetailActivity.class, SmartInfoDetailActivity.newDetailIntent("pos",
                "http://localhost:18080/article/rec-01.html", "c")).setup();
        // The same config object is still stored after the detail page asks again, so the SDK was
        // not started a second time.
        assertSame(config, ReflectionHelpers.getStaticField(com.bytedance.applog.a_2.class, "sConfig"));
    }

    @Test
    public void deviceReportGroupsAliveDaysAboveThirty() {
        TestUtil.consentGiven(app);
        // Forty-five alive days is above 30, so the device report must carry the bucket "30+"
        // rather than the raw count.
        AppProcess.setAliveDays(45);
        AppProcess.start();
        assertTrue(TestUtil.logged("MobclickAgent", "onEvent my_device", "aliveDays=30+"));
    }
}
