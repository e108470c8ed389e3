package com.zalriren.app.todayNews.newscard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.bytedance.novel.pangolin.EmptyNovelFragment;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.activity.SmartInfoNewsActivity;
import com.zalriren.app.todayNews.baiducpu.CpuCardViewVideo;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.tt.DPHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.LocalServerRule;

/**
 * The channels of the content SDKs (Baidu content union, Baidu and Pangle novels, Pangle content) through their stand-ins,
 * which serve no content: each page opens and falls back as the code does when its SDK fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkChannelTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private View mScreen;

    @Before
    public void setUp() {
        LibraryProcess.start();
        mScreen = FeedHost.startNewsActivity(SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.SDK_POS_ID))
                .getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(mScreen, "百度推荐") != null, 30000);
    }

    /** Clicks the tab and returns its page, once it is shown. */
    private <T extends View> T open(String tab, Class<T> type) {
        TestUtil.findText(mScreen, tab).performClick();
        Object[] found = new Object[1];
        TestUtil.waitFor(() -> (found[0] = TestUtil.find(mScreen, type)) != null, 10000);
        return type.cast(found[0]);
    }

    @Test
    public void sdkChannelPagesOpenAndFallBack() {
        // The Baidu probes find the SDK; its ids come from the channel list.
        assertEquals("local-cpu-sid", CpuManager.getInstance().getBdCpuAppSid());
        assertEquals("local-novel-sid", CpuManager.getInstance().getBdNovelAppSid());
        // The Baidu video SDK does not initialise, so its channel (好看视频) gets no tab.
        List<String> texts = TestUtil.texts(mScreen);
        assertEquals(List.of("百度推荐", "百度视频", "百度小说", "头条资讯", "番茄小说"), texts.subList(0, 5));
        assertFalse(texts.contains("好看视频"));

        NewsCardView cpuNews = open("百度推荐", NewsCardView.class);
        TestUtil.waitFor(() -> TestUtil.texts(cpuNews).contains(FeedHost.LOAD_FAILED), 10000);
        CpuCardViewVideo cpuVideo = open("百度视频", CpuCardViewVideo.class);
        TestUtil.waitFor(() -> TestUtil.texts(cpuVideo).contains(FeedHost.LOAD_FAILED), 10000);
        // The novel SDK gives no view: the page stays empty.
        assertEquals(0, open("百度小说", CpuNovelCardView.class).getChildCount());
        TTNewsCardView ttNews = open("头条资讯", TTNewsCardView.class);
        TestUtil.waitFor(() -> TestUtil.texts(ttNews).contains(FeedHost.LOAD_FAILED), 10000);
        TTNovelCardView ttNovel = open("番茄小说", TTNovelCardView.class);
        TestUtil.waitFor(() -> ((SmartInfoNewsActivity) ttNovel.getContext()).getSupportFragmentManager()
                .findFragmentByTag("novel") instanceof EmptyNovelFragment, 10000);
    }

    @Test
    public void contentSdkStartFailureShowsRetryThatStartsAgain() {
        TTNewsCardView ttNews = open("头条资讯", TTNewsCardView.class);
        TestUtil.waitFor(() -> TestUtil.texts(ttNews).contains(FeedHost.LOAD_FAILED), 10000);
        assertEquals(Boolean.FALSE, DPHolder.getInstance().getStartDPSdkResult());

        View errorPage = ttNews.findViewById(R.id.errorPage);
        errorPage.performClick();
        // Retry shows the loading page, starts the SDK again, and its failure brings the error page back.
        assertFalse(TestUtil.texts(ttNews).contains(FeedHost.LOAD_FAILED));
        TestUtil.waitFor(() -> TestUtil.texts(ttNews).contains(FeedHost.LOAD_FAILED), 10000);
    }
}
