package com.zalriren.app.todayNews.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServerRule;

/**
 * The library's statistics: events reach both analytics stand-ins (Umeng, TalkingData), and the click counts of
 * mixed image/video channels steer their mix.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private static List<String> events(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void openingTheNewsActivityReachesBothAnalytics() {
        LibraryProcess.start();
        FeedHost.startNewsActivity(SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.POS_ID));

        String umeng = "onEvent smart_info_start_activity " + DataMap.get().append("scene", "onCreate")
                .append("pid", LibraryProcess.POS_ID);
        assertTrue(events("MobclickAgent").toString(), events("MobclickAgent").contains(umeng));
        assertTrue(events("TCAgent").toString(), events("TCAgent").contains(umeng.replace(" {", " label: {")));
    }

    @Test
    public void mixedChannelClicksOfThisAndEarlierRunsSteerTheShare() {
        LibraryProcess.start();
        BehaviorAnalysisManager clicks = BehaviorAnalysisManager.getInstance();
        String channel = "tech";
        // Up to 10 clicks the channel's default share holds.
        assertEquals(0.6f, clicks.getWight(channel, 60, 1, 1f), 0.001f);
        for (int i = 0; i < 9; i++) {
            clicks.reportImgTxtClick(channel);
        }
        for (int i = 0; i < 3; i++) {
            clicks.reportVideoClick(channel);
        }
        assertEquals(0.75f, clicks.getWight(channel, 60, 1, 1f), 0.001f);
        // Video as the main type takes the other share; a history weight of 2 doubles the main type's clicks.
        assertEquals(0.25f, clicks.getWight(channel, 60, 2, 1f), 0.001f);
        assertEquals(18f / 21, clicks.getWight(channel, 60, 1, 2f), 0.001f);

        // A new process keeps the stored counts; this run's clicks count on their own once there are more than 3.
        LibraryProcess.start();
        clicks = BehaviorAnalysisManager.getInstance();
        for (int i = 0; i < 4; i++) {
            clicks.reportVideoClick(channel);
        }
        assertEquals((9f / 16 + 0f) / 2, clicks.getWight(channel, 60, 1, 1f), 0.001f);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("smart_info_preferences", Context.MODE_PRIVATE)
                .getString("img_v_mixed_click_count", "").contains(channel));
    }

    @Test
    public void onlyTheLastSevenActiveDaysCount() {
        LibraryProcess.start();
        BehaviorAnalysisManager clicks = BehaviorAnalysisManager.getInstance();
        String channel = "tech";
        SmartInfoStream.getInstance().setAliveDays(1);
        for (int i = 0; i < 11; i++) {
            clicks.reportImgTxtClick(channel);
        }
        for (int day = 2; day <= 8; day++) {
            SmartInfoStream.getInstance().setAliveDays(day);
            clicks.reportVideoClick(channel);
            clicks.reportVideoClick(channel);
        }
        // Days 2 to 8 hold only video clicks; this run's 11 image-text clicks of 25 weigh the same.
        assertEquals((0f + 11f / 25) / 2, clicks.getWight(channel, 60, 1, 1f), 0.001f);
    }
}
