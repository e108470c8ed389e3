package com.zalriren.app.todayNews;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalriren.app.todayNews.activity.SmartInfoNewsActivity;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library's feed widget in a host activity, shown as the host's fragment shows it, or its news
 * page, and what a test needs to wait for it and to find its rows.
 */
public final class FeedHost {
    /** The first news of the local server's channel 推荐 (rec). */
    public static final String REC_01 = "城市公园新增一条环湖步道，周末迎来不少市民散步";
    /** A list's or card's error page, which retries on a tap. */
    public static final String LOAD_FAILED = "数据加载失败，请稍后重试\n点击屏幕重试";

    private FeedHost() {
    }

    /** inflateView, create, the widget as the activity's content, show. */
    public static NewsCardPagerView showFeed(Activity host, boolean dark) {
        NewsCardPagerView feed = SmartInfoStream.getInstance().inflateView(host,
                SmartInfoWidgetParams.obtain().setPosId(LibraryProcess.POS_ID).setDarkStyle(dark));
        feed.create();
        host.setContentView(feed);
        feed.show();
        return feed;
    }

    public static NewsCardPagerView showFeed(boolean dark) {
        return showFeed(Robolectric.buildActivity(Activity.class).setup().get(), dark);
    }

    /** The standalone news page as a host's SmartInfoStream.startNewsActivity call opens it. */
    public static SmartInfoNewsActivity startNewsActivity(SmartInfoWidgetParams params) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartInfoStream.getInstance().startNewsActivity(host, params);
        return Robolectric.buildActivity(SmartInfoNewsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper with its clock moving on (animations, delayed posts) until condition holds. */
    public static void settle(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends View> T ancestor(View view, Class<T> type) {
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    /** The row of the list that holds view. */
    public static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
