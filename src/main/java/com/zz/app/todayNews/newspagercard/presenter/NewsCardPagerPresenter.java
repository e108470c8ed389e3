/*
 * Turns a list of channels into a pager of news card views, and forwards lifecycle, visibility,
 * back-press, permission and statistics events to those cards. onRequestRefreshChannel drives the
 * data path. A single-thread worker fetches and sorts channels, compares them with the cards on
 * screen and falls back to a shared channel cache. It then posts to the main-thread handler, which
 * builds one card per supported channel, swaps mCards, hands the cards to the
 * NewsCardPagerCallback and destroys the previous cards. mCards is the shared state: most
 * callbacks index it with the callback's current page, so its order must match the pager pages.
 */
package com.zz.app.todayNews.newspagercard.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.xiaodutv.BDVSDK;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R$layout;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.CpuCardViewVideo;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.thread.Worker;
import com.zz.app.todayNews.common.thread.WorkerPool;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.cache.AdViewCache;
import com.zz.app.todayNews.newscard.model.InfoStreamFromAPIImpl;
import com.zz.app.todayNews.newscard.presenter.DataSourcePortContext;
import com.zz.app.todayNews.newscard.view.AbsNewsCardView;
import com.zz.app.todayNews.newscard.view.BDNewsCardView;
import com.zz.app.todayNews.newscard.view.CpuNovelCardView;
import com.zz.app.todayNews.newscard.view.HotNewsCardView;
import com.zz.app.todayNews.newscard.view.LocalNewsCardView;
import com.zz.app.todayNews.newscard.view.NewsCardView;
import com.zz.app.todayNews.newscard.view.TTNewsCardView;
import com.zz.app.todayNews.newscard.view.TTNovelCardView;
import com.zz.app.todayNews.newspagercard.cache.InfoStreamChannelCache;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NewsCardPagerPresenter {
    /**
     * Refresh sources passed to onRequestRefreshChannel; only the click and create-view sources
     * show the refresh view first, while the version-change source refreshes without it.
     */
    public static final String REFRESH_CHANNEL_FROM_CLICK = "refresh_channel_from_click";
    public static final String REFRESH_CHANNEL_FROM_CREATE_VIEW = "refresh_channel_from_create_view";
    public static final String REFRESH_CHANNEL_FROM_VER_CHANGE = "refresh_channel_from_ver_change";
    private static final String TAG = "InfoStream_NewsCardPagerPresenter";
    private final SmartInfoPage mSmartInfoPage;
    private Context mContext;

    /**
     * Bound to the main looper so that work posted from the refresh worker touches views and cards
     * on the UI thread.
     */
    private Handler mViewHandler;

    /**
     * Remembered so that cards created by later refreshes start in the same mode; among new cards,
     * only the hot-word, local and native types receive it at creation.
     */
    private boolean darkMode;
    /**
     * Cards in pager order, sorted by channel sort value. Callbacks index it with the callback's
     * current page, so it must stay aligned with the list given to setCardViews. Each rebuild
     * replaces the whole list rather than editing it.
     */
    private List<AbsNewsCardView> mCards = new ArrayList<>();

    private NewsCardPagerCallback mCallbackView;

    private DataSourcePortContext mInfoStreamPortContext;

    private InfoStreamChannelCache mInfoStreamChannelCache;

    /**
     * True between onVisible and onInvisible; passed to show() so that a card shown when a refresh
     * completes knows whether the host is in the foreground.
     */
    private boolean mIsResumed = false;

    /**
     * Replaced on a rebuild only when a Baidu CPU app sid is set and the CPU SDK is supported;
     * otherwise new cards receive the previous loader, or null.
     */
    private @Nullable
    CpuNativeDataLoader mCpuNativeDataLoader;

    /**
     * Created lazily with one worker, so refresh requests run one after another in the order they
     * were made.
     */
    private WorkerPool mWorkerPool;
    /**
     * Result of the last reflective SDK init. It is kept across refreshes, so a refresh without a
     * BD channel reuses the earlier result.
     */
    private boolean mIsBDSDKInit = false;


    public NewsCardPagerPresenter(Context mContext,
                                  NewsCardPagerCallback pagerView,
                                  @NonNull SmartInfoPage page) {
        this.mContext = mContext;
        this.mCallbackView = pagerView;
        this.mViewHandler = new Handler(Looper.getMainLooper());

        // Channels are fetched through this port context on the worker thread; the channel cache
        // is a shared singleton that is read when the fetch yields nothing.
        this.mInfoStreamPortContext = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        this.mInfoStreamChannelCache = InfoStreamChannelCache.getInstance();
        mSmartInfoPage = page;
    }

    /**
     * Lets every card set itself up without loading data; it runs on a freshly swapped list before
     * the current card is shown.
     */
    private void callAllCardsCreate() {
        for (AbsNewsCardView card : mCards) {
            card.onCardCreateNoLoad();
        }
    }

    private void callAllCardsDestroy() {
        for (AbsNewsCardView card : mCards) {
            card.destroy();
        }
    }

    private void callAllCardsPause() {
        for (AbsNewsCardView card : mCards) {
            card.pause();
        }
    }

    private void callAllCardsResume() {
        for (AbsNewsCardView card : mCards) {
            card.resume();
        }
    }

    private void callCurrentCardInvisible() {
        if (mCallbackView == null) {
            return;
        }
        // Returns quietly when no cards exist yet or when the pager reports a negative page index.
        if (mCards.isEmpty() || mCallbackView.getCurrentPage() < 0){
            return;
        }
        AbsNewsCardView card = mCards.get(mCallbackView.getCurrentPage());
        card.hide();
    }


    private void callCurrentCardStop() {
        if (mCallbackView == null) {
            return;
        }
        if (mCards.isEmpty() || mCallbackView.getCurrentPage() < 0){
            return;
        }
        AbsNewsCardView card = mCards.get(mCallbackView.getCurrentPage());
        card.stop();
    }

    /**
     * Shows the card at the pager's current page if that index resolves to a card; isResumed tells
     * the card whether the host is resumed.
     */
    private void callCurrentCardVisible(boolean isResumed) {
        if (mCards.isEmpty()) {
            return;
        }
        int currentPage = mCallbackView.getCurrentPage();
        AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, currentPage);
        DebugLogUtil.d(TAG, "callCurrentCardVisible curCard:" + curCard);
        if (curCard != null) {
            curCard.show(isResumed);
        }
    }

    /**
     * Reports a switch with the caller's entry code (1 from drag, 2 from tab click) and a refresh
     * event with the fixed code 6 for the same channel.
     */
    private void channelSwitchStatistics(MultiChannel channel, int enterFrom) {
        SmartInfoStatsUtils.smart_info_switch(channel, enterFrom);
        SmartInfoStatsUtils.smart_info_refresh(channel, 6);
    }

    /**
     * Returns true when a class of that fully qualified name can be loaded; a missing class is
     * logged and yields false.
     */
    private static boolean checkSdkExists(String sdkName) {
        try {
            Class.forName(sdkName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 此方法可能操作控件，不允许放到子线程执行
     *
     * @param tempCards
     * @param channel
     */
    private void createNewsCardView(List<AbsNewsCardView> tempCards, MultiChannel channel) {
        // Branches are tested in order and the first matching channel type wins. A channel that
        // matches none adds no card, so tempCards can be shorter than the channel list, and
        // isChannelsChanged then sees a size mismatch on the next refresh.
        if (channel.isTTNewsContentChannel() || channel.isTTSmallVideoChannel() || channel.isTTDramaChannel()) {
            TTNewsCardView ttNewsCardView = new TTNewsCardView(mContext, channel, mSmartInfoPage);
            // Descendant focus is blocked on every card type created here.
            ttNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tempCards.add(ttNewsCardView);
        } else if (channel.isBDChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> ");
            BDNewsCardView cardView = new BDNewsCardView(mContext, channel, mSmartInfoPage);
            cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tempCards.add(cardView);
        } else if (channel.isHotWordChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            HotNewsCardView hotNewsCardView = new HotNewsCardView(mContext, channel, mSmartInfoPage, R$layout.smart_info_news_card_hot_word_merge);
            // The hot-word card skips the cache and keeps its data when refreshed, unlike the
            // local and native cards.
            hotNewsCardView.setSupportCache(false);
            hotNewsCardView.setHotWordCardView(true);
            hotNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            hotNewsCardView.setDarkMode(darkMode);
            hotNewsCardView.setSideMargin(0);
            hotNewsCardView.setNoTitle(true);
            hotNewsCardView.setContainerType(2);
            tempCards.add(hotNewsCardView);
            hotNewsCardView.setAllowClearDataWhenRefresh(false);
            hotNewsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (channel.isLocalChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            LocalNewsCardView hotNewsCardView = new LocalNewsCardView(mContext, channel, mSmartInfoPage, R$layout.smart_info_news_card_view_layout_merge);
            hotNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            hotNewsCardView.setDarkMode(darkMode);
            hotNewsCardView.setSideMargin(0);
            hotNewsCardView.setNoTitle(true);
            hotNewsCardView.setContainerType(2);
            tempCards.add(hotNewsCardView);
            // The loader may be null when no CPU app sid is configured; the card receives it as it
            // is.
            hotNewsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (channel.isNativeContent()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            NewsCardView newsCardView = new NewsCardView(mContext, channel, mSmartInfoPage, R$layout.smart_info_news_card_view_layout_merge);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            tempCards.add(newsCardView);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (channel.isBdCpuVideoChannel()){
            DebugLogUtil.d(TAG, "create BDCardView --> ");
            CpuCardViewVideo cardView = new CpuCardViewVideo(mContext,channel, mSmartInfoPage);
            cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tempCards.add(cardView);
        } else if (channel.isBdCpuNovelChannel()){
            CpuNovelCardView cardView = new CpuNovelCardView(mContext,channel, mSmartInfoPage);
            cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tempCards.add(cardView);
        } else if (channel.isTTNovelChannel()){
            TTNovelCardView cardView = new TTNovelCardView(mContext,channel, mSmartInfoPage);
            cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tempCards.add(cardView);
        }
    }

    /**
     * Linear search for the first card whose channel isSameChannel as the given one; a card
     * without a channel ends the search with null, even if a later card would match.
     */
    private NewsCardView findCardByChannel(List<NewsCardView> views, MultiChannel multiChannel) {
        for (NewsCardView view : views) {
            MultiChannel channel = view.getChannel();
            if (channel == null) {
                return null;
            }
            if (channel.isSameChannel(multiChannel)) {
                return view;
            }
        }
        return null;
    }

    /**
     * 处理nativecontent channel
     *
     * @param multiChannels
     */
    private List<AbsNewsCardView> handleAllChannelData(List<MultiChannel> multiChannels , List<AbsNewsCardView> oldDataList
                                                       , List<AbsNewsCardView> tempCards) {
        // Strips BD channels from multiChannels in place first, so the list must be mutable and
        // the caller's list is changed.
        handleBDVideo(multiChannels);

        //只负责加载推荐列表信息,频道缓存在对应的cardview中,用户进入频道即使cpunativedataloader不存在仍然需要创建cardview执行
        //频道信息请求数据逻辑
        String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        // The loader is created before any card, so all hot-word, local and native cards built
        // below share the same instance.
        if (!TextUtils.isEmpty(bdCpuAppSid)){
            if (CpuManager.getInstance().isSupportCpuSdk()){
                mCpuNativeDataLoader = new CpuNativeDataLoader(mContext,mCallbackView.getPositionId(),bdCpuAppSid);
            }
        }

        // Cards are appended in channel order; sortCards reorders them by sort value afterwards.
        for (MultiChannel channel : multiChannels) {
            createNewsCardView(tempCards, channel);
        }
        return tempCards;
    }

    private void handleBDVideo(List<MultiChannel> multiChannels) {
        // Only the first BD channel's SDK settings are used for init, because the loop breaks
        // there.
        int channelSize = multiChannels.size();
        for (int i = 0; i < channelSize; i++) {
            MultiChannel channel = multiChannels.get(i);
            if (channel == null) {
                continue;
            }
            if (channel.isBDChannel()) {
                // 非Activity时BD频道会在下面被移除
                if (mContext instanceof Activity) {
                    mIsBDSDKInit = initBDSdk(((Activity)mContext).getApplication(),channel.getFirstChannel().getSDKBean());
                }
                DebugLogUtil.d(TAG, "hasBDChannel: mIsBDSDKInit = ? " + mIsBDSDKInit);
                break;
            }
        }

        // The code only obtains the Application from an Activity, so outside an Activity all BD
        // channels are removed. Inside one, they are removed unless both the reflective init flag
        // and BDVSDK report success.
        if (mContext instanceof Activity) {
            if (!mIsBDSDKInit || !BDVSDK.isSDKInited()) {
                DebugLogUtil.d(TAG, "init bdv state fail.");
                removeBDChannelData(multiChannels);
            }
        } else {
            DebugLogUtil.d(TAG, "can't support bd sdk.");
            removeBDChannelData(multiChannels);
        }
    }

    /**
     * Initialises the Baidu video SDK by reflection. It looks up a public method
     * onCreate(Application, String, String, String) on the application's runtime class and invokes
     * it with a null receiver, so that method must be static. Returns false when the SDK package
     * is in the disabled list, or when lookup or invocation throws; any exception, including one
     * from a null sdkBean, is logged and swallowed.
     */
    public static boolean initBDSdk(Application application,ChannelBean.SDKBean sdkBean) {
        if(SmartInfoStream.getInstance().getDisableSdkList().contains("com.xiaodutv.libbdvsdk")){
            DebugLogUtil.d(TAG,"BDSdk已禁用");
            return false;
        }
        try {
            Class sdkInitClazz = application.getClass();
            Method method = sdkInitClazz.getMethod("onCreate", new Class[]{Application.class, String.class, String.class, String.class});
            DebugLogUtil.d(TAG,String.format("bd init -> appid= %s", sdkBean.getAppid()));
            method.invoke(null, new Object[]{application, sdkBean.getAppid(), sdkBean.getAk(), sdkBean.getSk()});
            return true;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Order-insensitive comparison of channels against the cards on screen. A size mismatch or a
     * card without a channel counts as changed; otherwise each card counts once if some channel
     * isSameChannel. Example: cards [A, B] and channels [B, A] give same = 2, which equals size 2,
     * so nothing changed and no rebuild happens.
     */
    private boolean isChannelsChanged(List<MultiChannel> availChannels) {
        if (availChannels.size() != mCards.size()) {
            return true;
        }
        int same = 0;
        for (AbsNewsCardView card : mCards) {
            MultiChannel channelInPager = card.getMultiChannel();
            if (channelInPager == null) {
                return true;
            }
            for (MultiChannel channel : availChannels) {
                if (channelInPager.isSameChannel(channel)) {
                    same ++;
                    break;
                }
            }
        }
        return same == availChannels.size() ? false : true;
    }

    /**
     * Hides the card at the given index; an index that does not resolve to a card is ignored.
     */
    private void pageHide(int position) {
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
        if (card != null) {
            card.hide();
        }
    }

    /**
     * 拿去预加载精选入口元素
     *
     * @param multiChannels
     */
    private void postPreloadKsEntry(final List<MultiChannel> multiChannels) {
        if (CommonUtils.isEmpty(multiChannels)) {
            return;
        }
        final List<Long> csjContentPosIds = new ArrayList<>();//每个频道的精选内容广告位id
        // Only channels without their own position id, or with the pager's position id,
        // contribute. Ids are deduplicated: for example, channels with [1, 2] and [2, 3] yield [1,
        // 2, 3].
        for (int i = 0; i < multiChannels.size(); i++) {
            MultiChannel channel = multiChannels.get(i);
            if (channel.getPositionId() == null//所有频道共用一个
                    || channel.getPositionId().equals(mCallbackView.getPositionId())) {
                List <Long> posIds = channel.getTTContentIds();
                if (!CommonUtils.isEmpty(posIds)){
                    for (int j = 0; j < posIds.size(); j++) {
                        long posId = posIds.get(j);
                        if (!csjContentPosIds.contains(posId)) {
                            csjContentPosIds.add(posId);
                        }
                    }
                }
            }
        }

        if (csjContentPosIds.size() > 0) {
            // Preloading is posted to the main thread because this method is called from the
            // refresh worker.
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < csjContentPosIds.size(); j++) {
                        mSmartInfoPage.getEntryElementCache().preload(mContext, mCallbackView.getPositionId(), csjContentPosIds.get(j));
                    }
                }
            });
        }
    }

    /**
     * Order matters: cards are created without loading, then only the current one is shown with
     * the current resume state, and the callback is told last.
     */
    private void refreshChannelPager() {
        callAllCardsCreate();
        callCurrentCardVisible(mIsResumed);
        mCallbackView.onChannelPagerRefreshed();
    }

    /**
     * Uses the iterator's remove so that BD channels can be dropped during iteration without a
     * ConcurrentModificationException; the list's iterator must support removal.
     */
    private void removeBDChannelData(List<MultiChannel> multiChannels) {
        Iterator<MultiChannel> iterator = multiChannels.iterator();
        while (iterator.hasNext()) {
            MultiChannel channel = iterator.next();
            if (channel.isBDChannel()){
                iterator.remove();
                DebugLogUtil.d(TAG,"removeChannelData channel = "+channel.getName());
            }
        }
    }

    /**
     * Sorts in place by ascending channel sort value and returns the same list. Collections.sort
     * is stable, so equal sort values keep their creation order. Every card must have a non-null
     * channel.
     */
    private List<AbsNewsCardView> sortCards(List<AbsNewsCardView> cards) {
        if (CommonUtils.getListSize(cards) > 1) {
            Collections.sort(cards, new Comparator<AbsNewsCardView>() {
                @Override
                public int compare(AbsNewsCardView o1, AbsNewsCardView o2) {
                    return o1.getMultiChannel().getSort() - o2.getMultiChannel().getSort();
                }
            });
        }
        return cards;
    }

    /**
     * Same ascending, stable, in-place ordering for channels; for example, sort values 3, 1, 2
     * become 1, 2, 3.
     */
    private List<MultiChannel> sortChannelBean(List<MultiChannel> channelBeanList) {
        if (CommonUtils.getListSize(channelBeanList) > 1) {
            Collections.sort(channelBeanList, new Comparator<MultiChannel>() {
                @Override
                public int compare(MultiChannel o1, MultiChannel o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        return channelBeanList;
    }

    /**
     * Delegates to the current card so that it can consume back navigation; returns false when no
     * card resolves at the current page.
     */
    public boolean onBackPressed(boolean clearPage) {
        int currentPage = mCallbackView.getCurrentPage();
        AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, currentPage);
        if (curCard != null) {
            return curCard.onBackPressed(clearPage);
        }
        return false;
    }

    public void onCardCreate() {
        onRequestRefreshChannel(REFRESH_CHANNEL_FROM_CREATE_VIEW);
    }

    /**
     * Hides the current card before destroying all cards, then releases every ad view held by the
     * shared AdViewCache.
     */
    public void onCardDestroy() {
        callCurrentCardInvisible();
        callAllCardsDestroy();
        AdViewCache.getInstance().releaseAllAdView();
    }

    /**
     * Calls releaseCard on each card. Unlike onCardDestroy, it neither hides nor destroys them,
     * and it keeps mCards.
     */
    public void onDetachedFromWindow() {
        for (AbsNewsCardView card : mCards) {
            card.releaseCard();
        }
    }

    public void onInvisible() {
        // Cleared first, so a refresh that finishes after this point shows its current card as not
        // resumed.
        mIsResumed = false;
        callCurrentCardInvisible();
        callAllCardsPause();
    }

    /**
     * Forwards permission results to every card, since no record is kept of which card made the
     * request.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (AbsNewsCardView card : mCards) {
            card.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRequestRefreshChannel(final String fromWhere) {
        DebugLogUtil.d(TAG, "NewsCardPagerPresenter.onRequestRefreshChannel fromWhere: " + fromWhere);
        // Only user-visible sources show the refresh view; a version-change refresh updates
        // without it.
        if (REFRESH_CHANNEL_FROM_CREATE_VIEW.equals(fromWhere)
                || REFRESH_CHANNEL_FROM_CLICK.equals(fromWhere)) {
            mCallbackView.showRefreshView();
        }

        if (mWorkerPool == null) {
            mWorkerPool = new WorkerPool(1);
        }
        mWorkerPool.execute(new Worker("REFRESH_CHANNELS") {
            @Override
            protected void runTask() {
                // Version 0 with no network ends the refresh on the no-network view. With a
                // non-zero version or an available network, the channel request proceeds.
                long ver = InfoStreamManager.getInstance().getChannelResponse().getVer();
                if (ver == 0 && !NetWorkUtils.isNetworkAvailable(mContext)) {
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbackView.showNoNetView();
                        }
                    });
                    return;
                }
                List<MultiChannel> availChannels = mInfoStreamPortContext.getChannel(mContext,mCallbackView.getPositionId());
                // Preloading starts before sorting; it only reads the channels, so their order
                // does not affect it.
                postPreloadKsEntry(availChannels);
                availChannels = sortChannelBean(availChannels);
                DebugLogUtil.d(TAG, "show available channels " + availChannels);
                // The comparison against mCards happens here on the worker thread, before BD
                // channels are stripped on the main thread.
                boolean isChannelChanged = isChannelsChanged(availChannels);//channel是否不同
                // Only a non-empty, changed list replaces the cache; an unchanged result leaves
                // the cache as it is.
                if (!availChannels.isEmpty() && isChannelChanged) {//获取的频道非空且和当前页面展示不同，设置cache
                    mInfoStreamChannelCache.setCachedChannels(availChannels);
                } else if (availChannels.isEmpty()) {
                    // An empty remote result falls back to the cached channels and is compared
                    // again. If the cache is empty too, the UI later shows the empty or no-network
                    // view.
                    availChannels.addAll(mInfoStreamChannelCache.getCachedChannels());
                    isChannelChanged = isChannelsChanged(availChannels);
                    DebugLogUtil.d(TAG, "get no channel from remote ,try get it from cache " + availChannels);
                }

                final List<MultiChannel> finalAvailChannels = availChannels;
                final boolean finalIsNeedRefreshChannel = isChannelChanged;
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finalAvailChannels.isEmpty()) {
                            // The callback receives the list before handleAllChannelData removes
                            // unsupported BD channels from the same list object.
                            mCallbackView.onChannelInfoLoadComplete(finalAvailChannels);

                            // 刷新频道列表
                            if (finalIsNeedRefreshChannel ) {
                                DebugLogUtil.d(TAG, "update pager!");
                                // The old list is kept so that its cards are destroyed only after
                                // the new cards are installed and shown.
                                List<AbsNewsCardView> oldCards = mCards;
                                List<AbsNewsCardView> tempCards = new ArrayList<>();
                                tempCards = handleAllChannelData(finalAvailChannels , oldCards , tempCards);
                                List<AbsNewsCardView> availCardViews = sortCards(tempCards);

                                // mCards must be swapped before refreshChannelPager, which walks
                                // mCards and indexes it by the current page.
                                mCards = availCardViews;
                                mCallbackView.setCardViews(availCardViews);

                                refreshChannelPager();
                                for (AbsNewsCardView oldCard: oldCards) {
                                    oldCard.destroy();
                                }
                            }
                        } else {
                            // No channels came from the remote source or the cache, so the network
                            // state decides between the empty and no-network views.
                            if (NetWorkUtils.isNetworkAvailable(mContext)) {
                                mCallbackView.showEmptyView();
                            } else {
                                mCallbackView.showNoNetView();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the card at the callback's current page, then hides the card at the given position,
     * and releases all video playback.
     */
    public void onSelectedPageChanged(int position) {
        callCurrentCardVisible(mIsResumed);
        pageHide(position);
        SmartAbsVideoView.releaseAllVideos();
    }

    public void onStop() {
        // Only the current page's card is stopped; the other cards are left as they are.
        callCurrentCardStop();
    }

    public void onTabClickStatistics(int position) {
        // Entry code 2 marks a tab click; an index without a card records nothing.
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
        if (card != null) {
            channelSwitchStatistics(card.getMultiChannel(), 2);
        }
    }

    public void onUserDefaultEnterStatistics(int position) {
        // Reports only a switch with code 3, without the refresh event that
        // channelSwitchStatistics adds.
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
        if (card != null) {
            SmartInfoStatsUtils.smart_info_switch(card.getMultiChannel(), 3);
        }
    }

    public void onUserDragStatistics(long duration, int oldPosition, int newPosition) {
        // Reports the card at newPosition with code 1.
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, newPosition);
        if (card != null) {
            channelSwitchStatistics(card.getMultiChannel(), 1);
        }
    }


    public void onVisible() {
        // All cards resume first, then only the current one is shown with resumed set to true.
        mIsResumed = true;
        callAllCardsResume();
        callCurrentCardVisible(mIsResumed);
    }

    public void setDarkMode(boolean darkMode) {
        // Stored for cards created later, and applied to every existing card whatever its type.
        this.darkMode = darkMode;
        for (int i = 0; i < mCards.size(); i++) {
            mCards.get(i).setDarkMode(darkMode);
        }
    }
}
