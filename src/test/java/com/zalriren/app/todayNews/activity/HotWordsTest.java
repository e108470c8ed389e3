package com.zalriren.app.todayNews.activity;

import android.content.Intent;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.baiducpu.BdHotWord;
import com.zalriren.app.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.app.todayNews.newscard.cache.InfoStreamCache;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import localserver.LocalServerRule;

import static com.zalriren.app.todayNews.FeedHost.LOAD_FAILED;
import static com.zalriren.app.todayNews.FeedHost.REC_01;
import static com.zalriren.app.todayNews.FeedHost.settle;
import static com.zalriren.app.todayNews.FeedHost.showFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot-words page (热榜) with its hot-words card, opened as the feed's topic row opens it. The
 * words come from the Baidu content SDK, a stand-in without content here, so the card shows its
 * error page, which asks again on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class HotWordsTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void withHotWordsTheFeedOfATopicChannelShowsTheTopicRowWhichOpensThePage() {
        // The channel 推荐 has topic rows; one heads its news when a later start shows them from the cache.
        LibraryProcess.start();
        NewsCardPagerView first = showFeed(false);
        settle(() -> TestUtil.findText(first, REC_01) != null && !InfoStreamCache.read(LibraryProcess.POS_ID, "rec").isEmpty());
        LibraryProcess.start();
        // A word as the Baidu loader pools it.
        BdHotWord word = new BdHotWord();
        word.setHotWord("城市马拉松报名开启");
        List<BdHotWord> pool = ReflectionHelpers.getField(BdHotWordManager.getInstance(), "mHotWords");
        pool.add(word);
        NewsCardPagerView feed = showFeed(false);
        settle(() -> TestUtil.findText(feed, "城市马拉松报名开启") != null);
        assertTrue("a shown word is used, not pooled again", pool.isEmpty());

        TestUtil.findText(feed, "查看更多热点 >").performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotWordsActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void hotWordsPageShowsTheErrorPageWithoutWordsRetriesOnATapAndGoesBack() {
        LibraryProcess.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotWordsActivity.class)
                .putExtra("posId", LibraryProcess.POS_ID)
                .putExtra("channelId", "rec_hot")
                .putExtra("channelName", "推荐_hot");
        HotWordsActivity page = Robolectric.buildActivity(HotWordsActivity.class, intent).setup().get();
        View screen = page.getWindow().getDecorView();
        assertNotNull(TestUtil.findText(screen, "热榜"));
        settle(() -> TestUtil.findText(screen, LOAD_FAILED) != null);

        // A tap shows the loading page and asks again; no words bring the error page back.
        page.findViewById(R.id.errorPage).performClick();
        assertNull(TestUtil.findText(screen, LOAD_FAILED));
        settle(() -> TestUtil.findText(screen, LOAD_FAILED) != null);

        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
    }
}
