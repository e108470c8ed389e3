package com.zalriren.app.todayNews.activity;

import static com.zalriren.app.todayNews.FeedHost.startNewsActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.FeedHost;
import com.zalriren.app.todayNews.LibraryProcess;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServerRule;

/**
 * The standalone news page a host opens with SmartInfoStream.startNewsActivity (with the small-video crystal ball of
 * the server config), and the recommended-channel page the hot words open.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        LibraryProcess.start();
    }

    @Test
    public void smallVideoNewsActivityShowsFeedAndCrystalBall() {
        SmartInfoNewsActivity activity = startNewsActivity(SmartInfoWidgetParams.obtain()
                .setPosId(LibraryProcess.POS_ID).setContentType(SmartInfoConfig.MAIN_VIDEO));
        View screen = activity.getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.findText(screen, FeedHost.REC_01) != null, 30000);
        assertNotNull(TestUtil.findText(screen, "科技"));

        View ball = activity.findViewById(R.id.ballView);
        TestUtil.waitFor(() -> ball.isShown(), 10000);
        assertEquals("[打开App看视频]", TestUtil.texts(ball).toString());

        // The ball's deep link opens nothing here, so the click falls back to its web page in the detail page.
        ball.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/detail", detail.getDataString());
        assertEquals("http://localhost:18080/article/rec-01.html", detail.getStringExtra("intent_adwebview_url"));
        // A click collapses the ball, and later balls start collapsed.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("smart_info_preferences", Context.MODE_PRIVATE)
                .getBoolean("small_video_crystal_ball_expand", true));
    }

    @Test
    public void newsActivityWithoutChannelsCloses() {
        SmartInfoNewsActivity activity = startNewsActivity(SmartInfoWidgetParams.obtain().setPosId("NO_SUCH_CARD_ID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsActivityRecreatedWithoutItsParamsCloses() {
        // As after the process was killed: the params kept in memory under the intent's key are gone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartInfoNewsActivity.class).putExtra("paramsId", "1");
        assertTrue(Robolectric.buildActivity(SmartInfoNewsActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void recommendChannelActivityOpensFallsBackAndCloses() {
        // As the hot-word card opens it for a word.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", LibraryProcess.POS_ID)
                .putExtra("channelId", "rec_recommend")
                .putExtra("channelName", "推荐_recommend")
                .putExtra("hotWord", "环湖步道");
        SmartInfoCpuRecChannelActivity activity = Robolectric.buildActivity(SmartInfoCpuRecChannelActivity.class, intent)
                .setup().get();
        View screen = activity.getWindow().getDecorView();
        // The Baidu content stand-in serves nothing, so the list shows its load-failure page.
        TestUtil.waitFor(() -> TestUtil.texts(screen).contains(FeedHost.LOAD_FAILED), 30000);

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
