/*
 * Runs the news feed end to end under Robolectric against a local news server. The feed is shown
 * either inside MainActivity or, after LibraryProcess starts, through FeedHost in a bare activity.
 * Tests act through touch events, clicks and fired alarms, then wait with settle, which advances
 * the main looper's clock, since loads, animations and retries are asynchronous. Row counts follow
 * the server's data: pages of 10 from 26 news give 11, 21 and 27 adapter rows with the footer.
 * Some tests cut the network with ShadowConnectivityManager or stop the server to reach error
 * pages, cached data and the config-refresh alarm, which configAlarm finds by its broadcast
 * action.
 */
package com.zalriren.app.todayNews;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.app.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.cache.InfoStreamCache;
import com.zalriren.app.todayNews.newscard.item.CardsItemAdPlaceHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemImageView;
import com.zalriren.app.todayNews.newscard.item.CardsItemLeftTextRightImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemPureTextViewHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleBigImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleThreeImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleTwoImageHolder;
import com.zalriren.app.todayNews.newscard.view.PullToRefreshRecyclerView;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import localserver.LocalServerRule;

import static com.zalriren.app.todayNews.FeedHost.LOAD_FAILED;
import static com.zalriren.app.todayNews.FeedHost.REC_01;
import static com.zalriren.app.todayNews.FeedHost.ancestor;
import static com.zalriren.app.todayNews.FeedHost.itemOf;
import static com.zalriren.app.todayNews.FeedHost.settle;
import static com.zalriren.app.todayNews.FeedHost.showFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's feed (NewsCardPagerView) as the app shows it: config and channels from the news
 * API (the local server), a tab per channel, a list per channel. The local server has 26 news per
 * channel, 10 a page; a list shows its news and a footer row.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /** News of the local server's data: channel rec (推荐) page 1 and its last news with a title; channels life and tech. */
    private static final String REC_11 = "旧厂房变身文创园区，吸引年轻人前来打卡";
    private static final String REC_25 = "社区食堂开业，为周边老人提供午餐";
    private static final String LIFE_01 = "秋冬季节如何科学补水，专家给出建议";
    private static final String TECH_01 = "国产新款折叠屏手机发布，铰链结构再升级";

    /** The feed's page when it has no channels and no network, which retries on a tap. */
    private static final String NO_NETWORK = "网络不可用，请检查网络设置\n点击屏幕重试";

    /**
     * Serves every test; some tests stop it and later restart it to reach the offline paths.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void feedShowsChannelTabsAndNewsAndAClickOpensTheDetailPage() {
        // Reset comes before MainActivity is built. The dialog button is then clicked before the
        // test waits for the first news.
        AppProcess.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        TestUtil.clickInDialog("同意");
        View screen = main.getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(screen, REC_01) != null, 30000);
        for (String tab : new String[]{"推荐", "科技", "体育", "生活"}) {
            assertNotNull(tab, TestUtil.findText(screen, tab));
        }
        TextView title = (TextView) TestUtil.findText(screen, REC_01);
        // Kept to compare against after the click, showing that the title turned to the read
        // colour.
        int unreadColor = title.getCurrentTextColor();

        // The click goes to the row, not the title, because itemOf climbs to the RecyclerView's
        // direct child.
        itemOf(title).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/detail", detail.getDataString());
        // Resolving the intent shows that the detail URI maps to SmartInfoDetailActivity in the
        // app's manifest.
        ResolveInfo target = main.getPackageManager().resolveActivity(detail, 0);
        assertEquals(SmartInfoDetailActivity.class.getName(), target.activityInfo.name);
        assertEquals("http://localhost:18080/article/rec-01.html", detail.getStringExtra("intent_adwebview_url"));
        // Now in the already-read colour.
        assertNotEquals(unreadColor, title.getCurrentTextColor());

        // Back from the detail page, the user switches to the tab 科技.
        controller.pause().resume();
        // Clicking a tab loads that channel's list; its first news proves the switch happened.
        TestUtil.findText(screen, "科技").performClick();
        TestUtil.waitFor(() -> TestUtil.findText(screen, TECH_01) != null, 30000);
    }

    @Test
    public void pullToRefreshPutsTheNextPageOnTopAndLoadMoreAppendsUntilThePagesEnd() {
        LibraryProcess.start();
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, REC_01) != null);
        PullToRefreshRecyclerView list = listOf(TestUtil.findText(feed, REC_01));
        RecyclerView rv = recyclerOf(list);
        // The ten news of the first page plus the footer row.
        assertEquals(10 + 1, rv.getAdapter().getItemCount());

        // The pull loads another page of ten: 21 rows, and REC_11 appears in the list.
        pullDown(list);
        settle(() -> rv.getAdapter().getItemCount() == 20 + 1);
        settle(() -> TestUtil.findText(list, REC_11) != null);

        // Scrolling to the footer triggers load more; the last 6 news bring the count to 27 rows.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(() -> rv.getAdapter().getItemCount() == 26 + 1);

        // Past the last page, the footer shows its load-failed text and no row is added.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(() -> TestUtil.findText(list, "加载失败，点击重试") != null);
        assertEquals(26 + 1, rv.getAdapter().getItemCount());
        assertNotNull(TestUtil.findText(list, REC_25));
    }

    @Test
    public void rowsUseTheLayoutOfTheirDisplayType() {
        LibraryProcess.start();
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, REC_01) != null);
        RecyclerView rv = recyclerOf(listOf(TestUtil.findText(feed, REC_01)));
        // Maps each display type to the holder class that must render it. The final assert needs
        // every key to be seen among the first ten rows.
        Map<Integer, Class<?>> layouts = new HashMap<>();
        layouts.put(1, CardsItemPureTextViewHolder.class);
        layouts.put(2, CardsItemTitleBigImageHolder.class);
        layouts.put(3, CardsItemTitleTwoImageHolder.class);
        layouts.put(4, CardsItemTitleThreeImageHolder.class);
        layouts.put(6, CardsItemLeftTextRightImageHolder.class);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            final int position = i;
            // Rows are bound only once they are scrolled into view, so each position is scrolled
            // to and waited for before its holder is read.
            rv.scrollToPosition(position);
            settle(() -> rv.findViewHolderForAdapterPosition(position) != null);
            CardsItemBaseViewHolder holder = (CardsItemBaseViewHolder) rv.findViewHolderForAdapterPosition(position);
            int display = ((InfoStreamNewsBean) holder.getNewsBean()).getDisplay();
            assertEquals("display " + display, layouts.get(display), holder.getClass());
            seen.add(display);
        }
        assertEquals(layouts.keySet(), seen);
    }

    @Test
    public void darkStyleColoursTheFeedDark() {
        LibraryProcess.start();
        NewsCardPagerView feed = showFeed(true);
        settle(() -> TestUtil.findText(feed, REC_01) != null);
        TextView title = (TextView) TestUtil.findText(feed, REC_01);
        // With dark style, both the feed background and the unread title take the dark colour
        // resources.
        assertEquals(color(R.color.smart_info_card_background_dark), ((ColorDrawable) feed.getBackground()).getColor());
        assertEquals(color(R.color.smart_info_card_item_no_read_text_dark), title.getCurrentTextColor());
    }

    @Test
    public void withoutNetworkTheListShowsTheErrorViewWhoseRetryReloads() {
        LibraryProcess.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(cm);
        // The real network info is saved for later. A null active network makes the list show
        // LOAD_FAILED instead of news.
        connectivity.setActiveNetworkInfo(null);
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, LOAD_FAILED) != null);
        assertNull(TestUtil.findText(feed, REC_01));

        // The network comes back before the tap, which goes to the enclosing error view and
        // reloads the list.
        connectivity.setActiveNetworkInfo(network);
        ancestor(TestUtil.findText(feed, LOAD_FAILED), NewsCardPagerErrorView.class).performClick();
        settle(() -> TestUtil.findText(feed, REC_01) != null);
    }

    @Test
    public void withoutNetworkAndChannelsTheFeedShowsItsNoNetworkPageWhoseRetryLoadsThem() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no network, the server stopped and startHost in place of start, the feed has no
        // channels and shows its no-network page.
        connectivity.setActiveNetworkInfo(null);
        server.server().stop();
        LibraryProcess.startHost();
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, NO_NETWORK) != null);

        connectivity.setActiveNetworkInfo(network);
        // The server must be up again before the tap, or the retry would fail once more.
        server.restart();
        ancestor(TestUtil.findText(feed, NO_NETWORK), NewsCardPagerErrorView.class).performClick();
        settle(() -> TestUtil.findText(feed, REC_01) != null);
        // A tab showing proves that the retry loaded the channels as well as the news.
        assertNotNull(TestUtil.findText(feed, "科技"));
    }

    @Test
    public void configAndChannelsAreKeptInPrefsAndTheAlarmRequestsTheConfigAgain() {
        LibraryProcess.start();
        InfoStreamPreferences prefs = InfoStreamPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Waits until the config has been saved to preferences.
        settle(() -> prefs.readConfigResponse() != null);
        // The channel response's version is saved exactly as the server sent it.
        assertEquals(1767225600000L, new Gson().fromJson(prefs.readChannelResponse(), InfoStreamChannelResponse.class).getVer());
        long requested = new Gson().fromJson(prefs.readConfigResponse(), InfoStreamConfigResponse.class).getLastRequestTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = configAlarm();
        // The refresh alarm is set 3,600,000 ms (one hour) after the last request, within a
        // tolerance of 1000 ms.
        assertEquals(requested + 3600000L, alarm.getTriggerAtMs(), 1000);

        // An hour later the alarm goes off.
        InfoStreamManager.getInstance().getConfigResponse().setLastRequestTimeMillis(requested - 3600000L);
        // The in-memory last request time was moved back an hour, so the config is due when the
        // fired alarm is handled.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).fireAlarm(alarm);
        // A newer saved request time proves a new config was fetched and saved.
        settle(() -> new Gson().fromJson(prefs.readConfigResponse(), InfoStreamConfigResponse.class)
                .getLastRequestTimeMillis() > requested);
        // The new request also sets a new alarm, an hour after itself.
        settle(() -> configAlarm().getTriggerAtMs() > requested + 3600000L);
    }

    @Test
    public void theRetryAlarmOfAFailedChannelFetchKeepsTheConfigRefreshScheduled() {
        LibraryProcess.start();
        Context app = RuntimeEnvironment.getApplication();
        // The retry alarm a failed channel fetch sets (reason 5) goes off three times before the config is due.
        for (int i = 0; i < 3; i++) {
            // The config alarm is cancelled first, so each configAlarm call that returns shows the
            // reason-5 broadcast scheduled it again.
            app.getSystemService(AlarmManager.class).cancel(configAlarm().operation);
            app.sendBroadcast(new Intent(app.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG").putExtra("reason", 5));
            configAlarm();
        }
    }

    @Test
    public void cachedChannelsAndNewsShowWhenTheServerIsDown() {
        LibraryProcess.start();
        NewsCardPagerView first = showFeed(false);
        settle(() -> TestUtil.findText(first, REC_01) != null);
        // Waits until the rec channel's news is cached for this position id, before the server
        // goes down.
        settle(() -> !InfoStreamCache.read(LibraryProcess.POS_ID, "rec").isEmpty());
        // A later process start of an updated app asks the news API for the channels again, and
        // the server is down.
        InfoStreamPreferences.getInstance(RuntimeEnvironment.getApplication()).setStringPreferences("host_version_req_channel", "0");
        // host_version_req_channel set to "0" makes the next start request the channels again;
        // with the server stopped, that request fails.
        server.server().stop();

        LibraryProcess.start();
        NewsCardPagerView feed = showFeed(false);
        // Tabs and news still appear, served from the saved channels and cache.
        settle(() -> TestUtil.findText(feed, REC_01) != null);
        assertNotNull(TestUtil.findText(feed, "生活"));
        // The failed request is tried again in 5 minutes.
        settle(() -> configAlarm().getTriggerAtMs() < System.currentTimeMillis() + 300000L + 1000);
    }

    @Test
    public void refusedRequestsKeepTheShownNewsAndTheConfigIsTriedAgainIn5Minutes() throws Exception {
        LibraryProcess.start();
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, REC_01) != null);
        PullToRefreshRecyclerView list = listOf(TestUtil.findText(feed, REC_01));
        RecyclerView rv = recyclerOf(list);
        // While open, the news API's requests are refused and their paths recorded in paths.
        try (RefusingNewsApi api = new RefusingNewsApi()) {
            pullDown(list);
            settle(() -> api.paths.contains("/news/list.do"));
            // Three seconds of looper time let any refresh result land before the rows are
            // counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Still 11 rows: the refused refresh keeps the news already shown.
            assertEquals(10 + 1, rv.getAdapter().getItemCount());
            assertNotNull(TestUtil.findText(list, REC_01));

            // Backdated by an hour so the fired alarm requests the config; the refused request
            // then leaves the alarm at most five minutes ahead.
            InfoStreamManager.getInstance().getConfigResponse().setLastRequestTimeMillis(System.currentTimeMillis() - 3600000L);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).fireAlarm(configAlarm());
            settle(() -> api.paths.contains("/news/config.do"));
            settle(() -> configAlarm().getTriggerAtMs() < System.currentTimeMillis() + 300000L + 1000);
        }
    }

    @Test
    public void anAdSlotTheAdServiceLeavesEmptyTakesNoRow() {
        LibraryProcess.start();
        // The channel 生活 as the server sends a channel with a list ad after its second news.
        ChannelBean life = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(LibraryProcess.POS_ID)
                .get(3).getFirstChannel();
        life.setListADPlaceId("LIST_AD_ID");
        // Position 2 puts the slot after the second news, so adapter position 2 holds it.
        life.setListADPositionIds(Collections.singletonList(2));
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, "生活") != null);
        TestUtil.findText(feed, "生活").performClick();
        settle(() -> TestUtil.findText(feed, LIFE_01) != null);
        RecyclerView rv = recyclerOf(listOf(TestUtil.findText(feed, LIFE_01)));
        // 10 news, the ad slot, the footer.
        assertEquals(10 + 1 + 1, rv.getAdapter().getItemCount());
        settle(() -> rv.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.ViewHolder slot = rv.findViewHolderForAdapterPosition(2);
        assertEquals(CardsItemAdPlaceHolder.class, slot.getClass());
        // The ad service answered without an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of looper time the ad service has answered with no ad, and the slot's row
        // is GONE, so it takes no space.
        assertEquals(View.GONE, slot.itemView.getVisibility());
    }

    @Test
    public void aRecycledImageShowsItsPictureAgainAfterAnotherImageFailedToLoad() {
        // Built by hand with no attribute set; no list is needed to exercise the image binding.
        CardsItemImageView image = new CardsItemImageView(RuntimeEnvironment.getApplication(), null);
        Bitmap picture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        image.setImagePath("http://localhost:18080/a.jpg");
        image.displayCorrectBitmap(picture);
        image.setImagePath("http://localhost:18080/b.jpg");
        // A failed load for another path lands on the same view, as when a recycled row is rebound
        // to other news.
        image.displayFailBitmap();
        // Bound to the first news again, its picture comes from the memory cache.
        image.setImagePath("http://localhost:18080/a.jpg");
        image.displayCorrectBitmap(picture);
        // The picture is back as a BitmapDrawable background, not left as the fail image.
        assertTrue(image.getBackground() instanceof BitmapDrawable);
    }

    // ------------------------------------------------------------------ helpers

    /** The pending alarm of the library's config refresh, waited for: the library saves the config before it sets the alarm, and cancels it before a new one. */
    private static ShadowAlarmManager.ScheduledAlarm configAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array, because the lambda below cannot assign a local variable.
        ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
        // Polls the scheduled alarms until one's saved intent has the config action; the first
        // match is returned.
        settle(() -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                if ((app.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG").equals(intent.getAction())) {
                    found[0] = alarm;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** A finger pulls the list down from its top past the refresh header and lets go. */
    private static void pullDown(View list) {
        // All events share one down time so they form a single gesture. The moves go from y 20 to
        // 400, a 380-pixel drag.
        long t = SystemClock.uptimeMillis();
        // Touches at the horizontal centre of the list.
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 400, 0));
    }

    private static PullToRefreshRecyclerView listOf(View view) {
        return ancestor(view, PullToRefreshRecyclerView.class);
    }

    /**
     * Only direct children are searched; the pull-to-refresh wrapper holds its RecyclerView as one
     * of them.
     */
    private static RecyclerView recyclerOf(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
