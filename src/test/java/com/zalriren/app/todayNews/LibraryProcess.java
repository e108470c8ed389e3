package com.zalriren.app.todayNews;

import android.app.Application;

import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.common.event.NetworkChangeManager;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.network.InternetManager;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zalriren.app.todayNews.ui.favorite.FavUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

/**
 * Robolectric keeps static state from test to test in one JVM, while each test has a new
 * Application with new preferences, files and content providers. The library keeps its started
 * state, the first Application context and the channel list (whose per-source request count is
 * the page the news API is asked for) in singletons. This forgets them, so the library starts
 * again as in a new process of the test's Application.
 */
public final class LibraryProcess {
    /** Position id of the host's feed widget (the "pid" of the local server's channels). */
    public static final String POS_ID = "YOUR_NEWS_CARD_ID";

    private LibraryProcess() {
    }

    /**
     * reset(), then the library started as its host starts it once the privacy consent is given
     * (MyApplication.initAdsSdk -> SmartInfoStream.init), waiting until the channels are known.
     */
    public static void start() {
        startHost();
        TestUtil.waitFor(() -> !InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(POS_ID).isEmpty(),
                30000);
    }

    /** start() without waiting for the channels. */
    public static void startHost() {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.consentGiven(app);
        // Also when the app already ran it in this test (a second process start).
        ReflectionHelpers.setField(app, "isInitialized", false);
        ((MyApplication) app).initAdsSdk();
    }

    /** Stops the started library and forgets what it keeps in memory for the life of a process. */
    public static void reset() {
        InfoStreamManager manager = ReflectionHelpers.getStaticField(InfoStreamManager.class, "sInstance");
        if (manager != null) {
            manager.stop();
        }
        ReflectionHelpers.setStaticField(InfoStreamManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SmartInfoStream.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SmartInfoStream.class, "sAppCtx", null);
        ReflectionHelpers.setStaticField(InternetManager.class, "sInternetManager", null);
        ReflectionHelpers.setStaticField(InfoStreamPreferences.class, "sInfoPreferences", null);
        ReflectionHelpers.setStaticField(InfoStreamListGetService.class, "sCurrentDayPageMap", null);
        ReflectionHelpers.setStaticField(FavUtils.class, "sCheckFavoriteExist", null);
        ReflectionHelpers.setStaticField(InfoStreamPresenterImpl.class, "sFirstPosition", 0);
        NetworkChangeManager network = NetworkChangeManager.getInstance();
        ReflectionHelpers.setField(network, "mIsRegistered", false);
        ReflectionHelpers.setField(network, "mIsNetworkAvailable", null);
        ReflectionHelpers.<Collection<?>>getField(network, "mListeners").clear();
        ReflectionHelpers.setField(LocationManager.getInstance(), "mInit", false);
        ReflectionHelpers.setField(LocationManager.getInstance(), "mIp2Region", null);
    }
}
