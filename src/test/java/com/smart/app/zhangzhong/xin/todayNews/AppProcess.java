package com.smart.app.zhangzhong.xin.todayNews;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.smart.app.zhangzhong.xin.todayNews.activity.AbsSplashAdActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DetailActivityHelper;
import com.smart.app.zhangzhong.xin.todayNews.analysis.HuaweiAnalytics;
import com.smart.app.zhangzhong.xin.todayNews.analysis.UploadActiveUtils;
import com.smart.app.zhangzhong.xin.todayNews.minors.MinorsModeManager;
import com.smart.app.zhangzhong.xin.todayNews.search.SearchModel;
import com.smart.app.zhangzhong.xin.todayNews.splash.BackgroundTimeChecker;
import com.smart.app.zhangzhong.xin.todayNews.util.AliveDaysUtils;
import com.smart.app.zhangzhong.xin.todayNews.util.DateUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.OaidUtils;
import com.smart.system.commonlib.DateUtils;
import com.umeng.message.PushAgent;
import com.zalriren.app.todayNews.LibraryProcess;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Robolectric keeps the app's static state from test to test in one JVM, while each test has new
 * preferences. This clears the in-memory state a new process would not have, so a test starts as
 * the app does after a process start with the preferences the test wrote.
 */
public final class AppProcess {
    private AppProcess() {
    }

    /** Forgets the state the app, its library and SDK stand-ins keep in memory for the life of a process. */
    public static void reset() {
        LibraryProcess.reset();
        ReflectionHelpers.setStaticField(AliveDaysUtils.class, "sAliveDay", null);
        ReflectionHelpers.setStaticField(FontScaleSettings.class, "cachedFontScaleLevel", null);
        ReflectionHelpers.setStaticField(DetailActivityHelper.class, "launchCount", 0);
        ReflectionHelpers.setStaticField(DetailActivityHelper.class, "activeCount", 0);
        ReflectionHelpers.setStaticField(DetailActivityHelper.class, "customActiveReported", false);
        ReflectionHelpers.setStaticField(OaidUtils.class, "sIsCertInit", false);
        ReflectionHelpers.setStaticField(OaidUtils.class, "sCachedOaid", null);
        ReflectionHelpers.setStaticField(OaidUtils.class, "sSdkLoading", false);
        ReflectionHelpers.setStaticField(OaidUtils.class, "sWaitingCallbacks", new ArrayList<>());
        UploadActiveUtils uploads = UploadActiveUtils.getInstance();
        ReflectionHelpers.setField(uploads, "newUserVersionCode", null);
        ReflectionHelpers.setField(uploads, "nextDayRecords", null);
        ReflectionHelpers.<Map<?, ?>>getField(uploads, "recordCache").clear();
        SearchModel search = SearchModel.getInstance();
        ReflectionHelpers.setField(search, "lastReqTime", null);
        ReflectionHelpers.setField(search, "searchWords", null);
        ReflectionHelpers.setField(search, "loading", false);
        search.getHotInfos().clear();
        ReflectionHelpers.setStaticField(PushAgent.class, "sInstance", null);
        ReflectionHelpers.setStaticField(OceanEngineHelper.class, "initialized", false);
        ReflectionHelpers.setStaticField(HuaweiAnalytics.class, "isHuaweiCache", null);
        ReflectionHelpers.setStaticField(HiAnalyticsTools.class, "sLogEnabled", false);
        SerCfgManager cfg = SerCfgManager.getInstance();
        ReflectionHelpers.setField(cfg, "cfgResponse", null);
        ReflectionHelpers.setField(cfg, "cacheLoaded", false);
        ReflectionHelpers.setField(cfg, "loading", false);
        ReflectionHelpers.<Collection<?>>getField(cfg, "pendingCallbacks").clear();
        ReflectionHelpers.<Collection<?>>getField(cfg, "changedListeners").clear();
        MinorsModeManager minors = MinorsModeManager.getInstance();
        ReflectionHelpers.setField(minors, "mmParams", null);
        ReflectionHelpers.setField(minors, "initialized", false);
        ReflectionHelpers.<Collection<?>>getField(ActivityLifecycleManager.getInstance(), "resumedActivities").clear();
        BackgroundTimeChecker.updateBackgroundState(false);
        ReflectionHelpers.setStaticField(AbsSplashAdActivity.class, "mobAdAvailable", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "sInstance", null);
    }

    /** reset() and then MyApplication.onCreate again, as a new process start with these preferences. */
    public static void start() {
        reset();
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "isInitialized", false);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The date offset days from today (calendar days, whatever the daylight saving time does). */
    public static Date day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    /** The app ran on aliveDays distinct days, today being the last; counted again as at a process start. */
    public static void setAliveDays(int aliveDays) {
        prefs().edit().putString("alive_days", "{\"aliveDays\":" + aliveDays + ",\"lastDate\":\""
                + DateUtils2.DATE_FORMAT.get().format(new Date()) + "\"}").commit();
        ReflectionHelpers.setStaticField(AliveDaysUtils.class, "sAliveDay", null);
        AliveDaysUtils.updateAliveDays();
    }

    /** The minors-mode dialog was already shown today (it shows once a day). */
    public static void minorsDialogShownToday() {
        prefs().edit().putString("minors_mode", "{\"lastDate\":\""
                + DateUtils.yyyyMMdd.get().format(new Date()) + "\"}").commit();
    }

    /**
     * True once root shows the feed: the channel tabs and a news title of the local server's
     * "推荐" channel (which ones depends on what the library has cached before).
     */
    public static boolean feedShown(View root) {
        List<String> texts = TestUtil.texts(root);
        if (!texts.contains("科技")) {
            return false;
        }
        if (sRecTitles == null) {
            Set<String> titles = new HashSet<>();
            try (Reader reader = new InputStreamReader(new FileInputStream(
                    "stubs/localserver/data/articles/rec.json"), StandardCharsets.UTF_8)) {
                for (JsonElement article : new JsonParser().parse(reader).getAsJsonArray()) {
                    titles.add(article.getAsJsonObject().get("title").getAsString());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            sRecTitles = titles;
        }
        for (String text : texts) {
            if (sRecTitles.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> sRecTitles;

    /**
     * Lets the feed of the last main activity finish its first load, so that no late result of the
     * library's worker threads reaches the main looper while the next test is being set up.
     */
    public static void settle() {
        MainActivity activity = MainActivity.getInstance();
        if (activity == null || activity.getFragmentManager().findFragmentById(R.id.container) == null) {
            return;
        }
        View root = activity.findViewById(R.id.root_view);
        try {
            TestUtil.waitFor(() -> feedShown(root), 10000);
        } catch (AssertionError ignored) {
            // Nothing more to wait for here.
        }
    }

    /** The app's preference file. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
