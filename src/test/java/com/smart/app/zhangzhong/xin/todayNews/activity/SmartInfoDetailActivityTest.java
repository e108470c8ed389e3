/*
 * Tests SmartInfoDetailActivity opened through the feed's deep link: text zoom from the stored
 * font level, the favourite toggle and its tips, the timed favourite guide and font tip, and
 * swipe-back. openFromFeed starts the app, builds the feed's intent, and checks that it resolves
 * to this activity before launching it. A finished page load is simulated by pushing the URL into
 * the WebView shadow's history and calling the client's onPageFinished. Timed tips are reached by
 * idling the main looper. Favourite state is read back through
 * SmartInfoStream.checkFavoriteStatus, whose callback the test waits for.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.activity.SmartInfoFavoriteActivity;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SmartInfoDetailActivityTest {
    /**
     * Both the loaded URL and the news item's click URL; only a page with this URL counts as the
     * news item itself.
     */
    private static final String ARTICLE = "http://localhost:18080/article/1.html";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestUtil.consentGiven(app);
    }

    /**
     * The intent the feed sends on a news click: the deep link with the news item, in an app started
     * (consent given, SDKs up) with the preferences the test wrote.
     */
    private SmartInfoDetailActivity openFromFeed(String newsId) {
        AppProcess.start();
        InfoStreamNewsBean news = new InfoStreamNewsBean();
        news.setId(newsId);
        news.setTitle("测试新闻");
        news.setClickUrl(ARTICLE);
        Intent intent = new Intent();
        // The extras the detail page reads: position id, URL, channel, favourite button flag and
        // the news item.
        intent.putExtra("intent_pos_id", LibraryProcess.POS_ID);
        intent.putExtra("intent_adwebview_url", ARTICLE);
        intent.putExtra("intent_channel_id", "tech");
        intent.putExtra("supportFavBtn", true);
        intent.putExtra("baseNews", news);
        // The deep link is resolved with the package set, so only this app's activities can match.
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(app.getPackageName());
        // MATCH_DEFAULT_ONLY requires the filter to include the DEFAULT category, as it would for
        // an implicit start.
        String target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        assertEquals(SmartInfoDetailActivity.class.getName(), target);
        // Makes the intent explicit so that the built activity receives the same intent that was
        // resolved.
        intent.setClassName(app, target);
        return Robolectric.buildActivity(SmartInfoDetailActivity.class, intent).setup().get();
    }

    private static WebView webView(SmartInfoDetailActivity detail) {
        ViewGroup adWebView = detail.findViewById(R.id.ad_web_view);
        // The WebView is expected as the first child of the ad_web_view container.
        return (WebView) adWebView.getChildAt(0);
    }

    /** The first page of the article has loaded (the web view's history holds it). */
    private static void pageLoaded(SmartInfoDetailActivity detail) {
        WebView web = webView(detail);
        // The history entry must be in place before onPageFinished, so the activity sees the
        // article as the current page.
        shadowOf(web).pushEntryToHistory(ARTICLE);
        shadowOf(web).getWebViewClient().onPageFinished(web, ARTICLE);
        ShadowLooper.idleMainLooper();
    }

    private boolean isFavourite(String newsId) {
        AtomicReference<Boolean> status = new AtomicReference<>();
        SmartInfoStream.getInstance().checkFavoriteStatus(newsId, new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean ret) {
                status.set(ret);
            }
        });
        // The status stays null until the callback runs; the wait lasts up to 5 s.
        TestUtil.waitFor(() -> status.get() != null, 5000);
        return status.get();
    }

    @Test
    public void deepLinkShowsTheArticleAtTheFontScale() {
        // Level 2 maps to a text zoom of 120.
        app.getSharedPreferences("preferences", 0).edit().putInt("font_scale_level", 2).commit();
        SmartInfoDetailActivity detail = openFromFeed("t2-news-1");
        WebView web = webView(detail);
        assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());
        assertEquals(120, web.getSettings().getTextZoom());

        detail.findViewById(R.id.btn_font_scale).performClick();
        ShadowLooper.idleMainLooper();
        // Touches the fourth option (index 3) of the font selector; the zoom changes to 140 before
        // the dialog is closed, whereas index 2 gives 120 in a later test.
        TestUtil.touchChild(ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_font), 3);
        assertEquals("live preview", 140, web.getSettings().getTextZoom());
    }

    @Test
    public void favouriteToggleWithItsTips() {
        SmartInfoDetailActivity detail = openFromFeed("t2-news-2");
        View favourite = detail.findViewById(R.id.favorite);
        // Not stored yet; read after the page's own read, as a user taps after the page is up.
        assertFalse(isFavourite("t2-news-2"));
        pageLoaded(detail);
        // The favourite button shows only once the article's own page has loaded.
        assertEquals(View.VISIBLE, favourite.getVisibility());

        // The first click stores the favourite and shows the success tip in the page.
        favourite.performClick();
        View page = detail.getWindow().getDecorView();
        assertNotNull(TestUtil.findText(page, "收藏成功"));
        // The button is disabled while the change is saved and becomes clickable again when done.
        TestUtil.waitFor(favourite::isClickable, 5000);
        assertTrue(isFavourite("t2-news-2"));
        // The tip's link opens the favourites list.
        TestUtil.findText(page, "查看收藏列表 >").performClick();
        assertEquals(SmartInfoFavoriteActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Three seconds later the tip is gone from the page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("the tip stays", TestUtil.findText(page, "收藏成功"));

        // A second click removes the favourite and reports it with a toast instead of the tip.
        favourite.performClick();
        assertEquals("已取消收藏~", ShadowToast.getTextOfLatestToast());
        TestUtil.waitFor(favourite::isClickable, 5000);
        assertFalse(isFavourite("t2-news-2"));

        // A page followed from the article is not the news item: no favourite there.
        WebView web = webView(detail);
        shadowOf(web).pushEntryToHistory("http://localhost:18080/article/2.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost:18080/article/2.html");
        assertEquals(View.GONE, favourite.getVisibility());
    }

    @Test
    public void favouriteGuideAfterThirtySecondsIsClosedForGood() {
        SmartInfoDetailActivity detail = openFromFeed("t2-news-3");
        pageLoaded(detail);
        // The favourite guide appears 30 s after the page has loaded.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        View page = detail.getWindow().getDecorView();
        assertNotNull(TestUtil.findText(page, "喜欢这篇文章？点这里收藏"));
        // The close button's id comes from the library's resources, not the app's.
        page.findViewById(com.zalriren.app.todayNews.R.id.close).performClick();
        assertNull(TestUtil.findText(page, "喜欢这篇文章？点这里收藏"));
        // Closing stores is_collect_tips as true, so the guide is not shown again; the font-tip
        // tests preset this flag.
        assertTrue(app.getSharedPreferences("preferences", 0).getBoolean("is_collect_tips", false));
    }

    @Test
    public void fontTipOnceTheGuideWasSeenOpensTheFontDialog() {
        // With the guide marked as seen, the font tip shows at 30 s instead.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("is_collect_tips", true).commit();
        SmartInfoDetailActivity detail = openFromFeed("t2-news-4");
        pageLoaded(detail);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        View page = detail.getWindow().getDecorView();
        assertNull(TestUtil.findText(page, "喜欢这篇文章？点这里收藏"));
        TestUtil.findText(page, "去调整").performClick();
        ShadowLooper.idleMainLooper();
        // Index 2 selects a zoom of 120.
        TestUtil.touchChild(ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_font), 2);
        assertEquals(120, webView(detail).getSettings().getTextZoom());
        // The tip's record is stored as JSON in the preferences, marked as clicked.
        assertTrue(app.getSharedPreferences("preferences", 0)
                .getString("font_scale_setting_shown_in_web_view_record", "").contains("\"isClicked\":true"));
    }

    @Test
    public void fontTipClosedAtOnceStaysClosed() {
        app.getSharedPreferences("preferences", 0).edit().putBoolean("is_collect_tips", true).commit();
        SmartInfoDetailActivity detail = openFromFeed("t2-news-6");
        pageLoaded(detail);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        ((View) TestUtil.findText(detail.getWindow().getDecorView(), "去调整").getParent())
                .findViewById(com.zalriren.app.todayNews.R.id.close).performClick();
        // Idles long enough for closing to finish and to be recorded.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Closing without using the tip marks the record as ended.
        assertTrue(app.getSharedPreferences("preferences", 0)
                .getString("font_scale_setting_shown_in_web_view_record", "").contains("\"isEnded\":true"));
    }

    @Test
    public void swipeFromTheLeftEdgeGoesBack() {
        SmartInfoDetailActivity detail = openFromFeed("t2-news-5");
        View swipe = detail.findViewById(R.id.swipe_back);
        float y = swipe.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger lands at x = 2, inside the left edge zone where a swipe-back can start.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        // Thirteen moves of 20 px, from x = 20 to 260, each 10 ms apart, so the drag has a speed
        // and a distance.
        for (int x = 20; x <= 260; x += 20) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 260, y, 0));
        // Frames drawn while the content settles to the right.
        Canvas frame = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll draws the whole window before checking, for up to 3 s, until the activity
        // finishes.
        TestUtil.waitFor(() -> {
            detail.getWindow().getDecorView().draw(frame);
            return detail.isFinishing();
        }, 3000);
    }
}
