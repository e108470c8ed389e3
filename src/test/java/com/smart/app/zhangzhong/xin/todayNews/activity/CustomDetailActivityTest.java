package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServerRule;

/**
 * The app's custom video detail page, which the library opens for an item whose custom intent is
 * a custom-detail link.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailActivityTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void libraryOpensAppVideoPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Opened from the feed of a started app: consent given, SDKs up.
        TestUtil.consentGiven(app);
        AppProcess.start();
        InfoStreamNewsBean video = new Gson().fromJson("{\"i\":\"rec-01\",\"t\":\"环湖步道视频\","
                + "\"it\":\"smartapp://smartinfo/customdetail?video_id=rec-01\","
                + "\"cu\":\"http://localhost:18080/article/rec-01.html\",\"v\":\"http://localhost:18080/v/1.mp4\"}",
                InfoStreamNewsBean.class);
        assertTrue(com.zalriren.app.todayNews.activity.CustomDetailActivity.start(app, "pos", "c", video, false, true, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        CustomDetailActivity page = Robolectric.buildActivity(CustomDetailActivity.class, intent).setup().get();
        // The library's video page sits in the app's frame.
        View container = page.findViewById(R.id.content_view_container);
        assertNotNull(TestUtil.findText(container, "环湖步道视频"));

        page.findViewById(R.id.font_size_btn).performClick();
        assertNotNull(TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "字号设置"));
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
