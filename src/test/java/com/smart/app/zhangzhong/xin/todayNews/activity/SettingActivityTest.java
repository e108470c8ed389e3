/*
 * Opens SettingActivity after a simulated app start and checks where each row leads, the group
 * dialog, the recommended apps, the personalised switch, and the market row that depends on the
 * day of use. The server rule is a class rule shared by every test. setUp waits for a successful
 * config fetch so that rows built from the server config are filled before the activity opens. The
 * day of use is set by rewriting the stored alive-days record and clearing two static caches, then
 * recounting.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.util.AliveDaysUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.activity.SmartInfoFavoriteActivity;
import com.zalriren.app.todayNews.activity.SmartInfoHistoryActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @ClassRule
    public static LocalServerRule server = new LocalServerRule();

    private Application app;

    /** Settings is reached from a started app: consent given, SDKs up, the server config fetched. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestUtil.consentGiven(app);
        AppProcess.start();
        AtomicBoolean fetched = new AtomicBoolean();
        // Only errorCode 0 sets the flag; a failed fetch leaves it false until the 10 s wait runs
        // out.
        SerCfgManager.getInstance().fetchCfg((cfg, errorCode) -> fetched.set(errorCode == 0));
        TestUtil.waitFor(fetched::get, 10000);
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Each call takes the next intent from the shadow's queue, so consecutive calls see
     * consecutive starts.
     */
    private static String nextStarted(SettingActivity setting) {
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirPages() {
        SettingActivity setting = open();
        setting.findViewById(R.id.user_agree_layout).performClick();
        Intent agreement = shadowOf(setting).getNextStartedActivity();
        assertEquals("http://privacy.example/static/privacy/videoprotocol.html", agreement.getDataString());
        // The agreement intent carries only a URL, so resolving it shows which activity would
        // handle it: BrowserActivity.
        ResolveInfo browser = app.getPackageManager().resolveActivity(agreement, 0);
        assertEquals(BrowserActivity.class.getName(), browser.activityInfo.name);

        setting.findViewById(R.id.private_policy_layout).performClick();
        Intent policy = shadowOf(setting).getNextStartedActivity();
        // The policy URL ends with this app's package name as its query.
        assertTrue(policy.getDataString().endsWith("privacy.html?pkg=" + app.getPackageName()));
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(policy, 0).activityInfo.name);

        setting.findViewById(R.id.favorite_layout).performClick();
        assertEquals(SmartInfoFavoriteActivity.class.getName(), nextStarted(setting));
        setting.findViewById(R.id.history_layout).performClick();
        assertEquals(SmartInfoHistoryActivity.class.getName(), nextStarted(setting));

        // The back button finishes the activity instead of starting another one.
        setting.findViewById(R.id.btn_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void qqGroupFromServerConfigOpensQq() {
        SettingActivity setting = open();
        // The group number shown in the row comes from the fetched server config.
        assertNotNull(TestUtil.findText(setting.getWindow().getDecorView(), "QQ群:123456"));
        setting.findViewById(R.id.feed_back_layout).performClick();
        // Running the looper lets the dialog opened by the click appear before its button is
        // clicked.
        ShadowLooper.idleMainLooper();
        TestUtil.clickInDialog("启动QQ");
        Intent qq = shadowOf(setting).getNextStartedActivity();
        // The group link goes inside the url parameter percent-encoded; %26k%3Dabc is "&k=abc",
        // which carries the group key.
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString().endsWith("%26k%3Dabc"));
    }

    @Test
    public void qqMissingIsToldToTheUser() {
        SettingActivity setting = open();
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // which is what happens when the app is not installed; the toast shows the handled
        // failure.
        shadowOf(app).checkActivities(true);
        setting.findViewById(R.id.feed_back_layout).performClick();
        ShadowLooper.idleMainLooper();
        TestUtil.clickInDialog("启动QQ");
        assertEquals("请先安装手Q客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendedAppsFromServerConfigOpenTheirPage() {
        SettingActivity setting = open();
        // Lets the recommended list bind its rows before they are read.
        ShadowLooper.idleMainLooper();
        View page = setting.getWindow().getDecorView();
        assertNotNull(TestUtil.findText(page, "精品推荐"));
        assertNotNull(TestUtil.findText(page, "随手记事"));
        // No deeplink: the app's page opens in the detail page.
        RecyclerView list = setting.findViewById(R.id.rec_app_list);
        // The first row follows the order in the server config.
        View row = list.getChildAt(0);
        assertNotNull(TestUtil.findText(row, "天气小助手"));
        row.performClick();
        Intent detail = shadowOf(setting).getNextStartedActivity();
        assertEquals(SmartInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://localhost:18080/apps/com.example.localtest.weather.html",
                detail.getStringExtra("intent_adwebview_url"));
    }

    @Test
    public void personalisedSwitchIsKeptAndHandedToTheFeed() {
        SettingActivity setting = open();
        Switch personal = setting.findViewById(R.id.personal_swith);
        // The switch is on by default.
        assertTrue(personal.isChecked());
        personal.performClick();
        // The click updates SmartInfoStream at once, and a new SettingActivity reads the stored
        // value as off.
        assertFalse(SmartInfoStream.getPersonalRecommend());
        assertFalse(((Switch) open().findViewById(R.id.personal_swith)).isChecked());
        personal.performClick();
        assertTrue(SmartInfoStream.getPersonalRecommend());
    }

    /** A process start on the given day of use (the count is read once per process). */
    private void startedOnDay(int day) {
        // Stores day - 1 with an old last date, so the recount adds today as a new day: for day
        // 10, 9 is stored and the count becomes 10.
        app.getSharedPreferences("preferences", 0).edit()
                .putString("alive_days", "{\"aliveDays\":" + (day - 1) + ",\"lastDate\":\"2000-01-01\"}").commit();
        // Clears the per-process cache so that updateAliveDays reads the record just written.
        ReflectionHelpers.setStaticField(AliveDaysUtils.class, "sAliveDay", null);
        // Not a debuggable build (that shows the row whatever the day).
        ReflectionHelpers.setStaticField(DebugLogUtil.class, "sDebug", null);
        AliveDaysUtils.updateAliveDays();
        assertEquals(day, AliveDaysUtils.getAliveDays());
    }

    @Test
    public void marketRowShowsFromDayTenAndOpensTheStore() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.heytap.market";
        market.setLongVersionCode(90000);
        shadowOf(app.getPackageManager()).installPackage(market);
        startedOnDay(1);
        // On day 1 the market row is hidden even with the market package installed.
        assertEquals(View.GONE, open().findViewById(R.id.face_community_layout).getVisibility());

        startedOnDay(10);
        SettingActivity setting = open();
        View row = setting.findViewById(R.id.face_community_layout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent comment = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.heytap.market", comment.getPackage());
        // The row opens the same market comment page as the rate prompt, pinned to the market
        // package.
        assertEquals("oaps://mk/developer/comment?pkg=" + app.getPackageName(), comment.getDataString());
    }
}
