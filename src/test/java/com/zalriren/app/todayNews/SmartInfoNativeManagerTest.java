/*
 * Checks the host's own news list, SmartInfoNativeManager.load, against the local news server, one
 * started library process per test. Each test starts the library in setUp, then calls load and
 * reads what its listener got. The helper load waits until onLoaded or onError has run and returns
 * the items or the error as "code message". The tests cover paging to the end, an unknown
 * position, a missing network and a request the news API refuses.
 */
package com.zalriren.app.todayNews;

import android.app.Application;
import android.net.ConnectivityManager;

import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.entity.IBaseNews;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's own list: new SmartInfoNativeManager(ctx, posId).load(listener). Each load asks the
 * news API for the next page of the position's first channel (the page is the channel source's
 * request count, which the feed's requests raise too); the local server has 26 news in channel rec.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartInfoNativeManagerTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Waits up to 30 seconds for the channels of POS_ID, so each load below finds a first
        // channel to ask for.
        LibraryProcess.start();
    }

    @Test
    public void loadsHandTheHostThePositionsNewsPageAfterPageUntilAnEmptyPage() {
        // The first request for channel rec is page 1: news rec-01 to rec-10 of the 26.
        List<IBaseNews> first = load(new SmartInfoNativeManager(app, LibraryProcess.POS_ID)).items;
        assertEquals(10, first.size());
        InfoStreamNewsBean news = (InfoStreamNewsBean) first.get(0);
        assertEquals("rec-01", news.getId());
        assertEquals(FeedHost.REC_01, news.getTitle());
        assertEquals(LibraryProcess.POS_ID, news.getPositionId());
        assertEquals("rec", news.getJjChannelId());

        // A second manager goes on at page 2, not page 1, because the page is the channel source's
        // request count kept in the library, not in the manager: pages of 10, 10 and 6 cover the
        // 26 news, and a fourth load is empty.
        SmartInfoNativeManager manager = new SmartInfoNativeManager(app, LibraryProcess.POS_ID);
        assertEquals("rec-11", ((InfoStreamNewsBean) load(manager).items.get(0)).getId());
        assertEquals(6, load(manager).items.size());
        // Past the last page: no news, and no error.
        Result end = load(manager);
        assertEquals(0, end.items.size());
        assertEquals(null, end.error);
    }

    @Test
    public void aPositionWithoutChannelsIsRefusedAtOnce() {
        // Errors are checked right after load with no wait, so the refusal must reach the listener
        // inside the load call itself.
        List<String> errors = new ArrayList<>();
        new SmartInfoNativeManager(app, "NO_SUCH_POSITION").load(new SmartInfoNativeManager.NativeListener() {
            @Override
            public void onLoaded(List<IBaseNews> items, String adId) {
                throw new AssertionError("loaded " + items);
            }

            @Override
            public void onError(int errorCode, String msg) {
                errors.add(errorCode + " " + msg);
            }
        });
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).startsWith("1 "));
    }

    @Test
    public void withoutNetworkTheLoadFails() {
        // With no active network the load fails with code 1 before the server is asked.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("1 无网络", load(new SmartInfoNativeManager(app, LibraryProcess.POS_ID)).error);
    }

    @Test
    public void aRefusedRequestFailsTheLoad() throws Exception {
        // Closing the refusing API puts the earlier DOMAIN_URL back, so the next test reaches the
        // local server again.
        try (RefusingNewsApi api = new RefusingNewsApi()) {
            // A 403 with no body leaves the list null, which is reported as error code 1; the
            // request went to the list path.
            assertEquals("1 List<IBaseNews> is null", load(new SmartInfoNativeManager(app, LibraryProcess.POS_ID)).error);
            assertEquals("/news/list.do", api.paths.get(0));
        }
    }

    /** What one load reported to its listener. */
    private static final class Result {
        List<IBaseNews> items;
        String error;
    }

    /**
     * Runs one load and blocks the test until either callback has set done, polling up to 30
     * seconds.
     */
    private static Result load(SmartInfoNativeManager manager) {
        Result result = new Result();
        // An array, because the anonymous listener can only change a captured final variable
        // through its contents.
        boolean[] done = new boolean[1];
        manager.load(new SmartInfoNativeManager.NativeListener() {
            @Override
            public void onLoaded(List<IBaseNews> items, String adId) {
                result.items = items;
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String msg) {
                result.error = errorCode + " " + msg;
                done[0] = true;
            }
        });
        TestUtil.waitFor(() -> done[0], 30000);
        return result;
    }
}
