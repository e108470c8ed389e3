/*
 * Tests search against the local server's hot words: the main page's search box with a hot word as
 * its hint, the rotation of that hint, the search page built from "hot_info" and "exec_search"
 * extras, the history kept by the SearchModel singleton, and the cached hot-word list. Each test
 * starts AppProcess. Main-page tests click the consent button, poll until a word from HOT_WORDS
 * shows, and destroy the activity afterwards. A search is checked through the
 * SmartInfoDetailActivity intent it starts, whose url extra holds the search address or a hot
 * word's own link.
 */
package com.smart.app.zhangzhong.xin.todayNews.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;
import com.smart.system.webview.utils.FnRunnable;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.LibraryProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServerRule;

/**
 * The search box of the main page with its rotating hot-word hint, the search page, the search
 * history and the hot words behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The local server's hot words, by click count. */
    private static final List<String> HOT_WORDS = Arrays.asList("环湖步道", "地铁新线", "折叠屏手机", "城市足球联赛",
            "番茄炒蛋", "夜市", "手冲咖啡", "无线耳机");

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppProcess.start();
    }

    /** The main activity a test started; destroyed after it, so no later test finds it running. */
    private ActivityController<MainActivity> main;

    @After
    public void destroyMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static TextView findHint(View root) {
        // Words are tried in list order and the first view showing one is returned, because the
        // hint can be any hot word. The method returns null while none is shown.
        for (String word : HOT_WORDS) {
            View found = TestUtil.findText(root, word);
            if (found != null) {
                return (TextView) found;
            }
        }
        return null;
    }

    private HotSearchActivity openSearchPage(HotInfo hint, boolean exec) {
        // A null hint opens the page without a hot word, and exec_search is passed through as
        // given.
        Intent intent = new Intent(app, HotSearchActivity.class).putExtra("hot_info", hint).putExtra("exec_search", exec);
        return Robolectric.buildActivity(HotSearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchFromMainPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.clickInDialog("同意");
        View screen = main.get().getWindow().getDecorView();
        // The server config turns search on; the box shows a hot word as its hint.
        TestUtil.waitFor(() -> findHint(screen) != null, 20000);
        TextView hint = findHint(screen);

        // Earlier starts are cleared so that the next started activity is the one this click
        // caused.
        shadowOf(app).clearNextStartedActivities();
        ((View) hint.getParent()).performClick();
        // Clicking the hint's parent opens the search page with the hint as hot_info and
        // exec_search false, so nothing is searched until the user asks.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hint.getText().toString(), ((HotInfo) open.getSerializableExtra("hot_info")).getTitle());
        assertFalse(open.getBooleanExtra("exec_search", true));
        // The feed below keeps its list for the way back.
        assertTrue(InfoStreamManager.getInstance().isJumpOtherPage(LibraryProcess.POS_ID));

        HotSearchActivity page = Robolectric.buildActivity(HotSearchActivity.class, open).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        assertNotNull(TestUtil.findText(pageRoot, "无线耳机"));
        // The keyword contains a space. The url below carries it UTF-8 percent-encoded with the
        // space as "+", and the detail intent's pos id is "search".
        TestUtil.find(pageRoot, EditText.class).setText("天气 预报");
        TestUtil.findText(pageRoot, "搜索").performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("intent_adwebview_url").startsWith(
                "https://so.toutiao.com/search?keyword=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5&"));
        assertEquals("search", detail.getStringExtra("intent_pos_id"));
        assertNotNull(TestUtil.findText(pageRoot, "天气 预报"));
    }

    @Test
    public void hintRotatesEveryTenSeconds() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.clickInDialog("同意");
        View screen = main.get().getWindow().getDecorView();
        TestUtil.waitFor(() -> findHint(screen) != null, 20000);
        TextView hint = findHint(screen);
        List<Long> changes = new ArrayList<>();
        // The watcher records the uptime of each hint change, and 25 s of looper time allows for
        // at least two changes.
        hint.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changes.add(SystemClock.uptimeMillis());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(changes.toString(), changes.size() >= 2);
        // The gap between the first two changes must be 10 s, within 500 ms below and 600 ms
        // above.
        long interval = changes.get(1) - changes.get(0);
        assertTrue(changes.toString(), interval >= 9500 && interval <= 10600);
        assertTrue(HOT_WORDS.contains(hint.getText().toString()));
    }

    @Test
    public void emptyKeywordSearchesTheHintOrAsksForAWord() {
        HotSearchActivity page = openSearchPage(null, false);
        // With no hint and an empty box, searching shows a toast and starts nothing.
        TestUtil.findText(page.getWindow().getDecorView(), "搜索").performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        HotInfo hint = new HotInfo();
        hint.setTitle("夜市");
        hint.setLink("http://localhost:18080/article/rec-18.html");
        page = openSearchPage(hint, false);
        // With an empty box, the hint is searched instead: its link is opened directly and its
        // title is saved to the history.
        TestUtil.findText(page.getWindow().getDecorView(), "搜索").performClick();
        // A hot word opens its own link.
        assertEquals(hint.getLink(), shadowOf(app).getNextStartedActivity().getStringExtra("intent_adwebview_url"));
        assertEquals(Arrays.asList("夜市"), SearchModel.getInstance().getSearchWords());
    }

    @Test
    public void historyKeepsTwentyNewestWordsOnceEach() throws Exception {
        SearchModel model = SearchModel.getInstance();
        // An empty word is not saved.
        model.saveSearchWord("");
        assertTrue(model.getSearchWords().isEmpty());
        // The 21 words w0 to w20 exceed the limit of 20, so w0, the oldest, is dropped. Saving w10
        // again moves it to the front without making a copy.
        for (int i = 0; i <= 20; i++) {
            model.saveSearchWord("w" + i);
        }
        model.saveSearchWord("w10");
        // Kept in the preferences: read again as a new process would.
        ReflectionHelpers.setField(model, "searchWords", null);
        List<String> words = model.getSearchWords();
        assertEquals("w10", words.get(0));
        assertEquals("w20", words.get(1));
        assertEquals(1, words.stream().filter("w10"::equals).count());
        assertFalse(words.contains("w0"));
        assertTrue(words.size() <= 20);
    }

    @Test
    public void hotWordsAreRefreshedAfterTenMinutesAndKeptOnFailure() throws Exception {
        SearchModel model = SearchModel.getInstance();
        List<List<HotInfo>> results = new ArrayList<>();
        FnRunnable<List<HotInfo>> callback = new FnRunnable<List<HotInfo>>() {
            @Override
            public void call(List<HotInfo> hotInfos) {
                results.add(new ArrayList<>(hotInfos));
            }
        };
        // The first call returns true because it sends a request. Each callback stores a copy of
        // the list it received.
        assertTrue(model.fetchHotInfos(callback));
        TestUtil.waitFor(() -> results.size() == 1, 20000);
        HotInfo first = results.get(0).get(0);
        assertEquals("环湖步道", first.getTitle());
        assertEquals("hot", first.getLabel());
        assertEquals(8, results.get(0).size());

        // Fresh: answered from memory at once.
        assertFalse(model.fetchHotInfos(callback));
        // The answer from memory came back during the call itself, so it is already the second
        // result.
        assertEquals(2, results.size());

        // Eleven minutes later, with a server error: a new request, and the old words stay.
        app.getSharedPreferences("com.smart.app.zhangzhong.xin.todayNews_search", Context.MODE_PRIVATE).edit()
                .putLong("last_req_time", System.currentTimeMillis() - 11 * 60 * 1000L).commit();
        ReflectionHelpers.setField(model, "lastReqTime", null);
        try (AutoCloseable error = server.answerServerError()) {
            assertTrue(model.fetchHotInfos(callback));
            TestUtil.waitFor(() -> results.size() == 3, 20000);
        }
        // Even after the failed request, the callback still receives the 8 earlier words.
        assertEquals(8, results.get(2).size());
    }
}
