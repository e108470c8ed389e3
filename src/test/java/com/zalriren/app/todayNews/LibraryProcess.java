package com.zalriren.app.todayNews;

import android.os.Handler;
import android.os.HandlerThread;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.zalriren.app.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.common.event.NetworkChangeManager;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.network.InternetManager;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zalriren.app.todayNews.stats.BehaviorAnalysisManager;
import com.zalriren.app.todayNews.ui.favorite.FavUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
    /** Position id under which the local server lists the content SDKs' channels. */
    public static final String SDK_POS_ID = "SDK_NEWS_CARD_ID";

    private LibraryProcess() {
    }

    /**
     * A process start of the host with the privacy consent given before (AppProcess.start, whose
     * MyApplication.initAdsSdk calls SmartInfoStream.init), waiting until the channels are known.
     */
    public static void start() {
        startHost();
        TestUtil.waitFor(() -> !InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(POS_ID).isEmpty(),
                30000);
    }

    /** start() without waiting for the channels. */
    public static void startHost() {
        TestUtil.consentGiven(RuntimeEnvironment.getApplication());
        AppProcess.start();
    }

    /** Stops the started library and forgets what it keeps in memory for the life of a process. */
    public static void reset() {
        InfoStreamManager manager = ReflectionHelpers.getStaticField(InfoStreamManager.class, "sInstance");
        if (manager != null) {
            // The request under way on its config thread ends, and what it posts runs on the main
            // thread while this library is still in place.
            HandlerThread thread = ReflectionHelpers.getField(manager, "mThread");
            CountDownLatch done = new CountDownLatch(1);
            if (thread != null && thread.isAlive() && new Handler(thread.getLooper()).post(done::countDown)) {
                try {
                    done.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                ShadowLooper.idleMainLooper();
            }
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
        ReflectionHelpers.setField(CpuManager.getInstance(), "mSupportCpuSdk", null);
        ReflectionHelpers.<Collection<?>>getField(BdHotWordManager.getInstance(), "mHotWords").clear();
        ReflectionHelpers.<Collection<?>>getField(BdHotWordManager.getInstance(), "mKnownWords").clear();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(BehaviorAnalysisManager.class.getClassLoader(),
                BehaviorAnalysisManager.class.getName() + "$Holder"), "instance",
                ReflectionHelpers.callConstructor(BehaviorAnalysisManager.class));
    }
}
