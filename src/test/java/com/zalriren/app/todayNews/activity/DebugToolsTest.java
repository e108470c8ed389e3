package com.zalriren.app.todayNews.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.SmartInfoStream;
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

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // A debuggable host build turns on the library's logging, and with it the debug tools.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ReflectionHelpers.setStaticField(DebugLogUtil.class, "sLogcatEnable", null);
        LibraryProcess.start();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(DebugLogUtil.class, "sLogcatEnable", null);
    }

    @Test
    public void explore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartInfoStream.getInstance().startNewsActivity(host, SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.POS_ID));
        Activity feed = Robolectric.buildActivity(SmartInfoNewsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = feed.getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(screen, "城市日报") != null, 30000);
        View v = TestUtil.findText(screen, "城市日报");
        while (!(v instanceof ComBoxView)) v = (View) v.getParent();
        System.out.println("combox " + v + " clickable=" + v.hasOnClickListeners());
        v.performClick();
        Intent i = shadowOf(feed).getNextStartedActivity();
        System.out.println(i + " " + (i == null ? "" : i.getExtras()));
        Activity info = Robolectric.buildActivity(VideoInfoActivity.class, i).setup().get();
        System.out.println(TestUtil.texts(info.getWindow().getDecorView()));
    }
}
