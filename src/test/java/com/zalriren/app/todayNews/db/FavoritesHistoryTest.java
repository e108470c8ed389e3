/*
 * Favourite and history tests run against a feed shown in a plain host activity. setUp waits until
 * the second news title is on screen. openInFeed clicks a title, takes the detail intent off the
 * host's queue and returns the bean it carries. open runs a SmartInfoStream start call, checks
 * which class the intent targets and builds that activity from the same intent. favoriteStatus and
 * ids read the stored state back so the tests can wait for asynchronous writes. The last test
 * checks the day count in a fixed time zone.
 */
package com.zalriren.app.todayNews.db;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.activity.SmartInfoFavoriteActivity;
import com.zalriren.app.todayNews.activity.SmartInfoHistoryActivity;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zalriren.app.todayNews.ui.OnCustomClickListener;
import com.zalriren.app.todayNews.ui.favorite.FavUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import localserver.LocalServerRule;

import static com.zalriren.app.todayNews.FeedHost.REC_01;
import static com.zalriren.app.todayNews.FeedHost.itemOf;
import static com.zalriren.app.todayNews.FeedHost.settle;
import static com.zalriren.app.todayNews.FeedHost.showFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites and history: kept in smart_info.db through the library's content provider, listed by
 * SmartInfoFavoriteActivity and SmartInfoHistoryActivity, which the host opens through SmartInfoStream.
 * News come from the feed: a click opens the detail page and records the history; the detail
 * page's favourite button calls updateFavoriteStatus with the news the click handed it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesHistoryTest {
    /**
     * setUp waits for this second title, so both it and REC_01 are on screen before a test clicks.
     */
    private static final String REC_02 = "社区图书馆延长夜间开放时间，自习座位一位难求";

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * The plain Robolectric activity whose shadow collects the detail and list intents the library
     * starts.
     */
    private Activity host;
    private NewsCardPagerView feed;

    @Before
    public void setUp() {
        LibraryProcess.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        feed = showFeed(host, false);
        // Waiting only for REC_02 is enough for the clicks that follow, because both titles are in
        // the same feed.
        settle(() -> TestUtil.findText(feed, REC_02) != null);
    }

    @Test
    public void aFavouriteIsListedOpensItsDetailPageAndCanBeTakenBack() {
        // The bean comes from the detail intent, so it is the same news the detail page would pass
        // to updateFavoriteStatus.
        InfoStreamNewsBean news = openInFeed(REC_01);
        boolean[] saved = new boolean[1];
        // The callback only marks that the write finished; its Boolean is ignored, and the list
        // below shows whether the save took.
        SmartInfoStream.getInstance().updateFavoriteStatus("detailPage", news, true, new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean ignored) {
                saved[0] = true;
            }
        });
        // The list is opened only after the callback, so its query cannot run before the row is
        // written.
        TestUtil.waitFor(() -> saved[0], 10000);

        SmartInfoFavoriteActivity list = open(SmartInfoFavoriteActivity.class,
                () -> SmartInfoStream.getInstance().startFavoriteActivity(host, LibraryProcess.POS_ID));
        View screen = list.getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(screen, REC_01) != null, 10000);
        // The date label reads 今天 because the favourite was saved during this run.
        assertNotNull(TestUtil.findText(screen, "今天"));

        itemOf(TestUtil.findText(screen, REC_01)).performClick();
        // A row of the favourite list opens the same detail URL that the feed item opens.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/detail", detail.getDataString());
        assertEquals("http://localhost:18080/article/rec-01.html", detail.getStringExtra("intent_adwebview_url"));

        // The row's own favourite button removes the favourite; the toast appears at once.
        itemOf(TestUtil.findText(screen, REC_01)).findViewById(R.id.btnFavorite).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The open list still finds a 收藏 text after the removal, so the view updates in place
        // rather than closing.
        assertNotNull(TestUtil.findText(screen, "收藏"));
        // The removal is written asynchronously, so the store is polled through
        // checkFavoriteStatus until rec-01 is gone.
        TestUtil.waitFor(() -> !favoriteStatus("rec-01"), 10000);
        // A freshly opened list queries the store again and shows its empty text.
        SmartInfoFavoriteActivity again = open(SmartInfoFavoriteActivity.class,
                () -> SmartInfoStream.getInstance().startFavoriteActivity(host, LibraryProcess.POS_ID));
        TestUtil.waitFor(() -> TestUtil.findText(again.getWindow().getDecorView(), "暂无收藏内容") != null, 10000);
    }

    @Test
    public void historyListsOpenedNewsNewestFirstAndTheDeleteDialogClearsIt() throws Exception {
        openInFeed(REC_01);
        openInFeed(REC_02);
        // Opened again: its row moves to the top, no second row.
        Thread.sleep(OnCustomClickListener.MIN_CLICK_DELAY_TIME);
        openInFeed(REC_01);
        // ids puts a space after each id, so two rows with the newest first give "rec-01 rec-02 ",
        // including the trailing space.
        TestUtil.waitFor(() -> ids(DbHistory.queryHistory(10)).equals("rec-01 rec-02 "), 10000);

        SmartInfoHistoryActivity list = open(SmartInfoHistoryActivity.class,
                () -> SmartInfoStream.getInstance().startHistoryActivity(host, LibraryProcess.POS_ID));
        View screen = list.getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(screen, REC_01) != null, 10000);
        assertNotNull(TestUtil.findText(screen, REC_02));

        // Clicking a history row opens that news's own article URL.
        itemOf(TestUtil.findText(screen, REC_02)).performClick();
        assertEquals("http://localhost:18080/article/rec-02.html",
                shadowOf(list).getNextStartedActivity().getStringExtra("intent_adwebview_url"));

        // The delete button opens a confirmation dialog; clickInDialog presses its 确定 button.
        list.findViewById(R.id.btnDelete).performClick();
        assertNotNull(TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要清除全部浏览历史吗"));
        TestUtil.clickInDialog("确定");
        // The empty text shows right after the click, before the database is cleared, which the
        // last line waits for.
        assertNotNull(TestUtil.findText(screen, "暂无浏览历史"));
        // The empty page hides the rows the list still holds.
        assertEquals(255, ((ColorDrawable) list.findViewById(R.id.errorPage).getBackground()).getAlpha());
        // With nothing left to delete, the delete button is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.btnDelete).getVisibility());
        TestUtil.waitFor(() -> DbHistory.queryHistory(10).isEmpty(), 10000);
    }

    @Test
    public void aFavouriteOfEarlyThisMorningCountsAsToday() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is saved and then restored in finally, so later tests keep the original
        // zone even when the assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 1 May 2024 at 09:00 and at 00:30 in Beijing: one local day, two UTC days.
            assertEquals(0, FavUtils.getDiffDays(1714525200000L, 1714494600000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Clicks the news in the feed; returns the news its detail page gets. */
    private InfoStreamNewsBean openInFeed(String title) {
        itemOf(TestUtil.findText(feed, title)).performClick();
        // The intent is taken off the host's queue here, so each later call sees only the next
        // click's intent.
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The detail page gets the news as a Serializable under the "baseNews" extra.
        return (InfoStreamNewsBean) detail.getSerializableExtra("baseNews");
    }

    /** Runs start, which starts an activity from the host, and brings that activity up. */
    private <T extends Activity> T open(Class<T> type, Runnable start) {
        start.run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checking the target class makes a wrong start call fail here, instead of building an
        // activity from an intent meant for another one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras, such as the
        // position id, reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean favoriteStatus(String customId) {
        // A null element means no answer has arrived yet; the wait ends once the callback stores
        // true or false.
        Boolean[] status = new Boolean[1];
        SmartInfoStream.getInstance().checkFavoriteStatus(customId, new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean exists) {
                status[0] = exists;
            }
        });
        TestUtil.waitFor(() -> status[0] != null, 10000);
        // Unboxing here throws if no answer came within the 10 s wait.
        return status[0];
    }

    private static String ids(List<InfoStreamNewsBean> rows) {
        StringBuilder sb = new StringBuilder();
        for (InfoStreamNewsBean row : rows) {
            // Rows are joined in the order queryHistory returns them, which the history test
            // relies on.
            sb.append(row.getCustomId()).append(' ');
        }
        return sb.toString();
    }
}
