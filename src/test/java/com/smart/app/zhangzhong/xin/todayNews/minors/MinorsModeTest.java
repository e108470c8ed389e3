/*
 * Exercises minors mode through its pages: the dialog offered on MainActivity, the read-me page,
 * setting a password with confirmation, quitting with the password, and the forgot-password route.
 * MinorsModeManager is a process singleton that caches its state. Tests therefore write JSON into
 * the "minors_mode" preference and call newProcess(), which replaces the instance so it reads the
 * stored state again. A day is simulated by moving a stored date back one day rather than moving
 * the clock. The server is a class rule, so one local server serves every test here.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SettingActivity;
import com.smart.system.commonlib.DateUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class MinorsModeTest {
    @ClassRule
    public static LocalServerRule server = new LocalServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from a reset process with consent already given, so no consent dialog
        // appears first.
        AppProcess.reset();
        TestUtil.consentGiven(app);
    }

    /** The manager is a process singleton that caches its state: a new process starts without it. */
    private static void newProcess() {
        // callConstructor builds a fresh manager even if the constructor is private, and it
        // replaces the cached static instance.
        ReflectionHelpers.setStaticField(MinorsModeManager.class, "instance",
                ReflectionHelpers.callConstructor(MinorsModeManager.class));
    }

    private void minorsModeOnWithPassword(String password) {
        // The stored JSON turns the mode on with the given password, and the new process makes the
        // manager read it.
        app.getSharedPreferences("preferences", 0).edit()
                .putString("minors_mode", "{\"password\":\"" + password + "\",\"minorsMode\":true}").commit();
        newProcess();
    }

    /** The app reads the wall clock: a day passes by moving the stored date of today one day back. */
    private void movedToYesterday(String field) {
        SharedPreferences prefs = app.getSharedPreferences("preferences", 0);
        // The stored JSON is parsed, checked, and rewritten with only the given field changed to
        // yesterday, leaving every other field in place.
        JsonObject params = new JsonParser().parse(prefs.getString("minors_mode", null)).getAsJsonObject();
        // The assert makes sure the app really stored today's date before the test moves it back.
        assertEquals(today(0), params.get(field).getAsString());
        params.addProperty(field, today(-1));
        prefs.edit().putString("minors_mode", params.toString()).commit();
    }

    private static String today(int addDays) {
        // The app's own yyyyMMdd formatter is used so these strings compare equal to what the app
        // stored.
        return DateUtils.yyyyMMdd.get().format(AppProcess.day(addDays));
    }

    /** Types the digits one by one into the page's 4-digit code view. */
    private static void typeCode(Activity activity, String digits) {
        // The code view is a group, and the last EditText among its children receives the digits.
        ViewGroup codeView = activity.findViewById(R.id.minors_mode_input_pwd);
        EditText input = null;
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                input = (EditText) codeView.getChildAt(i);
            }
        }
        for (char digit : digits.toCharArray()) {
            // Digits are appended one at a time, as typing would add them, and the looper is
            // drained afterwards to run the work they post.
            input.append(String.valueOf(digit));
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Checks that the started intent names the expected class, then builds that activity from
        // the intent so the page chain can continue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void autoDialogFillsThePageAndShowsOnceADay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(R.id.root_view);
        // The dialog is added asynchronously, so the test polls for up to 10 s and then runs 3 s
        // more of looper time so the posted layout work completes.
        TestUtil.waitFor(() -> root.findViewById(R.id.minors_mode_dialog_container) != null, 10000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View dialog = root.findViewById(R.id.minors_mode_dialog_container);
        // A full-page layer: the dim covers the feed and the content sits at the bottom.
        assertEquals(root.getWidth(), dialog.getWidth());
        assertEquals(root.getHeight(), dialog.getHeight());
        View content = dialog.findViewById(R.id.minors_dialog_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        // The content's bottom equals the root height, so the sheet sits on the bottom edge.
        assertEquals(root.getHeight(), content.getBottom());
        // At the first show, the option to stop the prompts must be absent.
        assertNull("not-prompt offered at the first show", TestUtil.findText(dialog, "不再提示"));
        // The sheet spans the screen, its buttons lie on it, and a finger on "开启青少年模式"
        // where it shows opens the read-me page.
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, content.getWidth());
        View start = TestUtil.findText(dialog, "开启青少年模式");
        for (View button : new View[]{TestUtil.findText(dialog, "我知道了"), start}) {
            Rect rect = new Rect();
            // A visible rect of the button's full size means the button is entirely on screen and
            // not clipped.
            assertTrue("button off the screen", button.getGlobalVisibleRect(rect)
                    && rect.width() == button.getWidth() && rect.height() == button.getHeight());
        }
        // Real down and up events are sent through the decor view at the centre of the button's
        // position on screen. Unlike performClick, this also tests that the touch reaches the
        // button where it is drawn.
        int[] at = new int[2];
        start.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + start.getWidth() / 2f, at[1] + start.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        // The tap opens ReadMeActivity and takes the dialog off the page.
        next(main, ReadMeActivity.class);
        assertNull(root.findViewById(R.id.minors_mode_dialog_container));
        // The show that just happened counts for today, so the manager refuses a second one today.
        assertFalse("shown again the same day", MinorsModeManager.getInstance().shouldShowDialog());

        // Moving lastDate back and starting a new process makes it the next day for the manager.
        movedToYesterday("lastDate");
        newProcess();
        assertTrue("not shown the next day", MinorsModeManager.getInstance().shouldShowDialog());
    }

    @Test
    public void notPromptIsOfferedAfterFiveShowsAndStopsTheDialog() {
        // A count of five earlier shows and an old lastDate make today's show the one that offers
        // "不再提示".
        app.getSharedPreferences("preferences", 0).edit()
                .putString("minors_mode", "{\"dialogAutoShowCount\":5,\"lastDate\":\"20000101\"}").commit();
        newProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(R.id.root_view);
        TestUtil.waitFor(() -> root.findViewById(R.id.minors_mode_dialog_container) != null, 10000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestUtil.findText(root, "不再提示").performClick();
        // The toast points to settings as the way left to turn the mode on.
        assertEquals("您可以到\"设置\"中开启青少年模式", ShadowToast.getTextOfLatestToast());

        movedToYesterday("lastDate");
        newProcess();
        // After "不再提示" has been chosen, the dialog stays off even on a later day.
        assertFalse(MinorsModeManager.getInstance().shouldShowDialog());
    }

    @Test
    public void startFromSettingsRestartsIntoTheMinorsPage() {
        // The route starts from settings: the item, then the dialog's button, then the read-me
        // page, then the password page.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.minors_mode_item).performClick();
        ShadowLooper.idleMainLooper();
        TestUtil.findText(setting.getWindow().getDecorView(), "开启青少年模式").performClick();

        ReadMeActivity readMe = next(setting, ReadMeActivity.class);
        TestUtil.findText(readMe.getWindow().getDecorView(), "开启青少年模式").performClick();
        // The read-me page finishes as it hands over to the password page.
        assertTrue(readMe.isFinishing());

        SetPasswordActivity setPassword = next(readMe, SetPasswordActivity.class);
        // The first entry of 2580 only moves the page to the confirmation step, and the mode stays
        // off until the same code is typed again.
        typeCode(setPassword, "2580");
        assertNotNull(TestUtil.findText(setPassword.getWindow().getDecorView(), "确认密码"));
        assertFalse(MinorsModeManager.getInstance().isMinorsModeEnabled());
        typeCode(setPassword, "2580");
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(MinorsModeManager.getInstance().isMinorsModeEnabled());

        Intent restart = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task and turns the splash ad off, so the new MainActivity opens
        // directly on the minors page.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(restart.getBooleanExtra("showSplashAd", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        View page = main.findViewById(R.id.root_view);
        assertNotNull(TestUtil.findText(page, "青少年模式已开启"));
        assertNotNull(TestUtil.findText(page, "退出青少年模式"));
        // An empty container means the news feed fragment is not added in minors mode.
        assertNull("no news feed in minors mode", main.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void mismatchedSecondEntryIsRefused() {
        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // A different second entry is refused with a toast, and the page stays open on the
        // confirmation step.
        typeCode(setPassword, "1111");
        typeCode(setPassword, "2222");
        assertEquals("与刚才输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(MinorsModeManager.getInstance().isMinorsModeEnabled());
        assertFalse(setPassword.isFinishing());
        // Still asks for the confirmation of the first entry.
        typeCode(setPassword, "1111");
        assertTrue(MinorsModeManager.getInstance().isMinorsModeEnabled());
    }

    @Test
    public void quitNeedsThePassword() {
        minorsModeOnWithPassword("2468");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.findText(main.findViewById(R.id.root_view), "退出青少年模式").performClick();
        QuitMinorsModeActivity quit = next(main, QuitMinorsModeActivity.class);

        // A wrong code keeps the mode on and the page open. The right code turns the mode off,
        // finishes the page and starts MainActivity.
        typeCode(quit, "1357");
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(MinorsModeManager.getInstance().isMinorsModeEnabled());
        assertFalse(quit.isFinishing());

        typeCode(quit, "2468");
        assertEquals("青少年模式已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(MinorsModeManager.getInstance().isMinorsModeEnabled());
        assertTrue(quit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordQuitsOnALaterDay() {
        minorsModeOnWithPassword("2468");
        QuitMinorsModeActivity quit = Robolectric.buildActivity(QuitMinorsModeActivity.class).setup().get();
        quit.findViewById(R.id.text_forgot_password).performClick();
        ForgotPasswordActivity forgot = next(quit, ForgotPasswordActivity.class);

        View apply = forgot.findViewById(R.id.button_start_minors_mode);
        // The first tap leaves the page open, and only a second tap sends the request and finishes
        // it.
        apply.performClick();
        assertFalse(forgot.isFinishing());
        // One simulated second separates the two taps in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        apply.performClick();
        assertEquals("申请已发送，请于次日再来", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());

        // A new start the same day keeps the mode.
        newProcess();
        // init() reads the stored state as a start would, and the mode stays on while the end date
        // is still today.
        MinorsModeManager.getInstance().init();
        assertTrue(MinorsModeManager.getInstance().isMinorsModeEnabled());

        // With forgotPasswordEndDate moved into the past, the next start turns the mode off and
        // the quit button disappears.
        movedToYesterday("forgotPasswordEndDate");
        newProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(MinorsModeManager.getInstance().isMinorsModeEnabled());
        assertNull(TestUtil.findText(main.findViewById(R.id.root_view), "退出青少年模式"));
    }
}
