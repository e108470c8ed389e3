package com.zalriren.app.todayNews;

import android.app.Application;

import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.entity.IBaseNews;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmartInfoNativeManagerTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void afterFeed() {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity.class).setup().get();
        TestUtil.clickInDialog("\u540c\u610f");
        TestUtil.waitFor(() -> TestUtil.texts(a.getWindow().getDecorView()).size() > 8, 30000);
        for (int k = 0; k < 3; k++) {
        final List<Object> out = new ArrayList<>();
        new SmartInfoNativeManager(app, "YOUR_NEWS_CARD_ID").load(new SmartInfoNativeManager.NativeListener() {
            @Override
            public void onLoaded(List<IBaseNews> items, String adId) {
                out.add(items);
            }

            @Override
            public void onError(int errorCode, String msg) {
                out.add(msg);
            }
        });
        TestUtil.waitFor(() -> !out.isEmpty(), 15000);
        System.out.println("RESULT2 " + out);
        }
    }

    @Test
    public void loadReturnsTheNewsOfThePosition() {
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.consentGiven(app);
        ((MyApplication) app).initAdsSdk();
        TestUtil.waitFor(() -> InfoStreamManager.getInstance().getChannelResponse().getVer() != 0, 15000);
        final List<Object> out = new ArrayList<>();
        new SmartInfoNativeManager(app, "YOUR_NEWS_CARD_ID").load(new SmartInfoNativeManager.NativeListener() {
            @Override
            public void onLoaded(List<IBaseNews> items, String adId) {
                out.add(items);
            }

            @Override
            public void onError(int errorCode, String msg) {
                out.add(msg);
            }
        });
        TestUtil.waitFor(() -> !out.isEmpty(), 15000);
        System.out.println("RESULT " + out);
        List<?> items = (List<?>) out.get(0);
        System.out.println("RESULT size " + items.size());
    }
}
