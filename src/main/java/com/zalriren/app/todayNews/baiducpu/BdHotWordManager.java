package com.zalriren.app.todayNews.baiducpu;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Baidu hot words (from the SDK's hot channel) for the hot-word lists and topic rows. Words are
 * handed out once; words a topic row did not use come back to the pool, used ones are not given
 * out again. Use it on the main thread; callbacks run there.
 */
public class BdHotWordManager {
    private static final String TAG = "BdHotWordManager";
    private static final String HOT_WORD_CHANNEL_ID = "bd_hot_words";
    private static final BdHotWordManager INSTANCE = new BdHotWordManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Words fetched and not handed out, in SDK order.
     */
    private final List<BdHotWord> mHotWords = new ArrayList<>();
    /**
     * Every word text ever fetched, so a later page repeating a word adds nothing.
     */
    private final Set<String> mKnownWords = new HashSet<>();

    private BdHotWordManager() {
    }

    public static BdHotWordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands out up to count words, fetching a page from the SDK when the pool has fewer. The list
     * is shorter, or empty, when the SDK has no more.
     */
    @MainThread
    public void lodeMore(final int count, final FnRunnable<List<BdHotWord>> callback) {
        if (mHotWords.size() >= count) {
            FnRunnable.invoke(callback, takeWords(count));
            return;
        }
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "lodeMore count:" + count + ", pool:" + mHotWords.size() + ", appSid:" + appSid);
        if (TextUtils.isEmpty(appSid)) {
            FnRunnable.invoke(callback, takeWords(count));
            return;
        }
        ChannelBean channel = new ChannelBean();
        channel.setId(HOT_WORD_CHANNEL_ID);
        channel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_HOT.getValue()));
        channel.setAccessCp(34);
        channel.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        BaiduNativeLoader.getInstance().getNative(SmartInfoStream.getAppCtx(), channel, 0, 0, new FnRunnable<InfoStreamResult>() {
            @Override
            protected void call(@NonNull final InfoStreamResult result) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addWords(result.getNewsList());
                        FnRunnable.invoke(callback, takeWords(count));
                    }
                });
            }
        });
    }

    private void addWords(List<NewsCardItem> items) {
        for (NewsCardItem item : items) {
            if (!(item instanceof CpuNativeCardItem)) {
                continue;
            }
            CpuNativeCardItem cpuItem = (CpuNativeCardItem) item;
            String word = cpuItem.getHotWord();
            if (cpuItem.isAd() || TextUtils.isEmpty(word) || !mKnownWords.add(word)) {
                continue;
            }
            BdHotWord hotWord = new BdHotWord(cpuItem);
            hotWord.setHotWord(word);
            hotWord.setScore(cpuItem.getScore());
            hotWord.setThumbUrl(cpuItem.getImage());
            hotWord.setCreateTime(System.currentTimeMillis());
            mHotWords.add(hotWord);
        }
        DebugLogUtil.d(TAG, "addWords pool:" + mHotWords.size());
    }

    private List<BdHotWord> takeWords(int count) {
        List<BdHotWord> words = new ArrayList<>();
        while (words.size() < count && !mHotWords.isEmpty()) {
            // Handed out as used; a row that drops one (NewsItemTopic.checkData) marks it unused again.
            BdHotWord word = mHotWords.remove(0);
            word.setUsed(true);
            words.add(word);
        }
        return words;
    }

    /**
     * Words a row showed are marked used; the others go back to the front of the pool.
     */
    @MainThread
    public void handleHotWordsUseResult(List<BdHotWord> hotWords) {
        int back = 0;
        for (BdHotWord hotWord : hotWords) {
            if (!hotWord.isUsed() && !mHotWords.contains(hotWord)) {
                mHotWords.add(back++, hotWord);
            }
        }
        DebugLogUtil.d(TAG, "handleHotWordsUseResult " + hotWords + ", returned:" + back);
    }
}
