/*
 * Tests how the app handles push messages by calling the handlers that PushHelper registers with
 * PushAgent, read by reflection from the SDK's private fields. Each message is a UMessage built
 * from JSON whose custom payload carries a type, a url and an optional deep link. Notification
 * clicks hand off to TransferActivity, so runTransfer pops that intent, runs the activity and
 * returns what it started in turn. The vendor-channel tests instead start PushMfrMessageActivity
 * with the raw message in its body extra. setUp resets the app's process state before each test,
 * because all tests share one Robolectric application.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.TransferActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Push: registration installs the app's handlers; an arriving notification and its click (Umeng
 * channel, through TransferActivity); the click of a phone maker's channel (PushMfrMessageActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The detail intent must carry this URL in its intent_adwebview_url extra, whether it came
     * through the deep link's __URL__ or straight from the payload's url.
     */
    private static final String ARTICLE = "http://localhost:18080/article/rec-01.html";
    /** The detail-page link a push carries, with the placeholders PushHelper fills in. */
    private static final String DETAIL_LINK =
            "smartapp://smartinfo/detail#Intent;S.intent_pos_id=__POS_ID__;S.intent_adwebview_url=__URL__;end";

    /**
     * Set in setUp and used by every helper, since the handlers, the shadow's list of started
     * activities and the package manager all hang off it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppProcess.reset();
    }

    /** The handler the app gave the push SDK, as the SDK would call it. */
    private <T> T handler(String field) {
        // The field names must match PushAgent's private fields. The cast is unchecked, so the
        // caller's declared type decides it, and a mismatch fails at the assignment.
        return ReflectionHelpers.getField(PushAgent.getInstance(app), field);
    }

    private static UMessage message(String afterOpen, String custom) throws Exception {
        JSONObject body = new JSONObject().put("after_open", afterOpen).put("custom", custom);
        // The same shape the SDK receives: msg_id plus a body whose after_open picks the click
        // path ("go_custom" reaches dealWithCustomAction) and whose custom holds the payload
        // string.
        return new UMessage(new JSONObject().put("msg_id", "m1").put("body", body));
    }

    /**
     * Type 1 is the one shown and opened. Type 2 is not shown, and its click only launches the
     * app. A null deeplink is left out, so the app falls back to url.
     */
    private static String payload(int type, String url, String deeplink) throws Exception {
        JSONObject json = new JSONObject().put("type", type).put("url", url);
        if (deeplink != null) {
            json.put("deeplink", deeplink);
        }
        return json.toString();
    }

    /** Runs the TransferActivity that was started last and returns what it started in turn. */
    private Intent runTransfer() {
        // Takes the most recently started activity off Robolectric's list. It must be
        // TransferActivity, or the click bypassed the hand-off.
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        // setup() runs the lifecycle up to resume, which is where TransferActivity starts its own
        // targets.
        Robolectric.buildActivity(TransferActivity.class, transfer).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    private String resolve(Intent intent) {
        // The deep-link intent has no component, so it is resolved through the manifest. A link no
        // activity matches makes resolveActivity return null, and this line then throws.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void notificationClickOpensDetailPage() throws Exception {
        TestUtil.consentGiven(app);
        // With consent given and MainActivity running, the app counts as running. Clearing the
        // list drops MainActivity's own starts so they are not taken for the click's.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        UmengNotificationClickHandler click = handler("mNotificationClickHandler");
        click.dealWithCustomAction(app, message("go_custom", payload(1, ARTICLE, DETAIL_LINK)));

        // The app runs: only the detail page's link is started.
        Intent detail = runTransfer();
        assertEquals(SmartInfoDetailActivity.class.getName(), resolve(detail));
        assertEquals(ARTICLE, detail.getStringExtra("intent_adwebview_url"));
        // The __POS_ID__ placeholder is filled with this value, and __URL__ with ARTICLE.
        assertEquals("YOUR_POS_ID", detail.getStringExtra("intent_pos_id"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(TestUtil.logged("MobclickAgent", "click_push_notification"));
        // Tearing MainActivity down ends the running-app state within this test.
        main.pause().stop().destroy();
    }

    @Test
    public void clickWhileAppNotRunningStartsAppThenDetailPage() throws Exception {
        // Only registration, no activity, so the click finds the app not running.
        PushHelper.register(app);
        UmengNotificationClickHandler click = handler("mNotificationClickHandler");
        // No deep link: the detail page is opened from the payload's url.
        click.dealWithCustomAction(app, message("go_custom", payload(1, ARTICLE, null)));

        // Started in turn: the main activity without splash ad, then the detail page (latest first here).
        Intent detail = runTransfer();
        // Without a deep link the detail intent is explicit, so its component is compared
        // directly, not resolved.
        assertEquals(SmartInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ARTICLE, detail.getStringExtra("intent_adwebview_url"));
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        // The default of true makes this pass only if the extra was explicitly set to false.
        assertFalse(first.getBooleanExtra("showSplashAd", true));
    }

    @Test
    public void payloadOfAnotherTypeIsNotShownAndItsClickLaunchesApp() throws Exception {
        PushHelper.register(app);
        // The arrival handler logs its decision: type 2 gives dealWith=false (not shown) and type
        // 1 gives dealWith=true.
        UmengMessageHandler arrive = handler("mMessageHandler");
        arrive.dealWithNotificationMessage(app, message("go_custom", payload(2, ARTICLE, null)));
        assertTrue(TestUtil.logged("MobclickAgent", "dealWith=false"));
        arrive.dealWithNotificationMessage(app, message("go_custom", payload(1, ARTICLE, null)));
        assertTrue(TestUtil.logged("MobclickAgent", "dealWith=true"));

        UmengNotificationClickHandler click = handler("mNotificationClickHandler");
        click.dealWithCustomAction(app, message("go_custom", payload(2, ARTICLE, null)));
        // A type-2 click starts MainActivity directly, without passing through TransferActivity.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void vendorChannelClickOpensDetailPageAndFinishes() throws Exception {
        // getRaw() is the whole message JSON, which is what the vendor channel passes in the body
        // extra.
        String body = message("go_custom", payload(1, ARTICLE, DETAIL_LINK)).getRaw().toString();
        PushMfrMessageActivity activity = Robolectric.buildActivity(PushMfrMessageActivity.class,
                new Intent().putExtra("body", body)).setup().get();
        assertTrue(activity.isFinishing());

        Intent detail = runTransfer();
        assertEquals(SmartInfoDetailActivity.class.getName(), resolve(detail));
        assertEquals(ARTICLE, detail.getStringExtra("intent_adwebview_url"));
        // MainActivity is left on the list after the detail page, so it was started before it.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vendorChannelUrlAndUnreadableMessages() throws Exception {
        // An after_open of "go_url" with a top-level url makes the activity open the page in an
        // ACTION_VIEW intent and skip TransferActivity.
        JSONObject body = new JSONObject().put("after_open", "go_url").put("url", ARTICLE);
        String msg = new JSONObject().put("msg_id", "m2").put("body", body).toString();
        Robolectric.buildActivity(PushMfrMessageActivity.class, new Intent().putExtra("body", msg)).setup();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(ARTICLE), view.getData());

        PushMfrMessageActivity activity = Robolectric.buildActivity(PushMfrMessageActivity.class,
                new Intent().putExtra("body", "not json")).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
