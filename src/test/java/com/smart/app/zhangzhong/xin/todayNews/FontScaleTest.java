/*
 * Robolectric tests of the font size setting. The settings page opens a dialog whose options
 * preview a new size at once, and a confirm plus a restart prompt save the chosen level. A service
 * then kills the process and relaunches the main page. A simulated new process shows the level
 * applied to both app and library pages. Other tests cover cancelling the restart prompt and how
 * out-of-range or older stored values map to a scale.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.RestartActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SettingActivity;
import com.smart.app.zhangzhong.xin.todayNews.minors.ReadMeActivity;
import com.zalriren.app.todayNews.activity.SmartInfoHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * No server rule and no settle afterwards here, since none of these tests waits on the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FontScaleTest {
    private Application app;

    /** The level is cached for the life of the process; a new process reads it again. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only reset, not start: the cached level and other static state are cleared without
        // running the application's onCreate again.
        AppProcess.reset();
    }

    /** Touches the option at index in the open font dialog. */
    private static void touchOption(int index) {
        // The index is the option's position among the children of ll_select_font; in these tests,
        // 0 gives 小 and 2 gives 大.
        TestUtil.touchChild(ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_font), index);
    }

    private static SettingActivity openFontDialog() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(com.zalriren.app.todayNews.R.id.font_setting_layout).performClick();
        // Runs the posted work, so the dialog exists before getLatestDialog is called.
        ShadowLooper.idleMainLooper();
        return setting;
    }

    private static String sizeLabel(Activity setting) {
        return ((TextView) setting.findViewById(com.zalriren.app.todayNews.R.id.font_size_setting_tips)).getText().toString();
    }

    @Test
    public void chosenLevelIsSavedAndAppliedToEveryActivityAfterTheRestart() {
        SettingActivity setting = openFontDialog();
        assertEquals("标准", sizeLabel(setting));
        TextView reader = setting.findViewById(com.zalriren.app.todayNews.R.id.reader_setting_text);
        // Measured before any change, to compare the preview against.
        float standardSize = reader.getTextSize();

        touchOption(2);
        // Live preview on the page behind the dialog.
        assertEquals("大", sizeLabel(setting));
        // 大 scales the page's text by 1.2 within half a pixel, e.g. 16 px becomes about 19.2 px.
        assertEquals(standardSize * 1.2f, reader.getTextSize(), 0.5f);

        // The first 确定 confirms the size, and a second dialog then asks for a restart.
        TestUtil.clickInDialog("确定");
        assertNotNull(TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "字号调整后需要重启今日新闻才能生效"));
        TestUtil.clickInDialog("确定");
        // The level is saved only once the restart is accepted; 2 matches the option touched.
        assertEquals(2, app.getSharedPreferences("preferences", 0).getInt("font_scale_level", -1));

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(RestartService.class.getName(), serviceIntent.getComponent().getClassName());
        // The service is driven by hand with the captured intent; its start kills this process and
        // launches RestartActivity.
        RestartService service = Robolectric.buildService(RestartService.class, serviceIntent).create().startCommand(0, 1).get();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent restart = shadowOf(service).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        Activity restartActivity = Robolectric.buildActivity(RestartActivity.class, restart).setup().get();
        // RestartActivity forwards to the main page and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(restartActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restartActivity.isFinishing());

        // The restarted process: consent was given before, so the SDKs start with the application.
        TestUtil.consentGiven(app);
        // The saved level is read again after the restart, so the 1.2 below comes from the stored
        // preference.
        AppProcess.start();
        Activity appPage = Robolectric.buildActivity(ReadMeActivity.class).setup().get();
        assertEquals(1.2f, appPage.getResources().getConfiguration().fontScale, 0.001f);
        // A library activity gets the same scale as the app's own page.
        Activity libraryPage = Robolectric.buildActivity(SmartInfoHistoryActivity.class).setup().get();
        assertEquals(1.2f, libraryPage.getResources().getConfiguration().fontScale, 0.001f);
        assertEquals("大", sizeLabel(Robolectric.buildActivity(SettingActivity.class).setup().get()));
    }

    @Test
    public void cancellingTheRestartRestoresThePreviewAndKeepsTheLevel() {
        SettingActivity setting = openFontDialog();
        touchOption(0);
        assertEquals("小", sizeLabel(setting));
        TestUtil.clickInDialog("确定");
        // 取消 on the restart prompt drops the choice, and the label returns to its earlier value.
        TestUtil.clickInDialog("取消");
        assertEquals("标准", sizeLabel(setting));
        // -1 is the fallback, so no level was stored.
        assertEquals(-1, app.getSharedPreferences("preferences", 0).getInt("font_scale_level", -1));
        // No restart service was started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void storedLevelIsClampedAndTheLegacyScaleIsCarriedOver() {
        // A level beyond the options still gives a scale, here 1.4.
        app.getSharedPreferences("preferences", 0).edit().putInt("font_scale_level", 7).commit();
        assertEquals(1.4f, FontScaleSettings.getFontScale(app), 0f);

        // The first getFontScale cached its result, so the cache is cleared before the second
        // case.
        AppProcess.reset();
        // Only the older float key is left: a stored 1.4 comes out as 1.2 rather than unchanged.
        app.getSharedPreferences("preferences", 0).edit().remove("font_scale_level").putFloat("font_scale", 1.4f).commit();
        assertEquals(1.2f, FontScaleSettings.getFontScale(app), 0f);
    }
}
