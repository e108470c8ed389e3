/*
 * Card page that hosts one SDK content wrapper, with the wrapper type chosen from the channel's cp
 * key and SDK channel id. The wrapper is created lazily by createTTNewsIfNeed, which is tried from
 * show, from onAttachedToWindow and from a successful DPStartEvent on the bus. It only succeeds
 * once show has run, the card is in the foreground, the context is an Activity, the view is
 * attached and the SDK reports it has started. Until then the error view shows a loading page, or
 * an error page with a retry button if the SDK start failed. show, hide, back presses and destroy
 * are forwarded to the wrapper once it exists.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.R$layout;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.tt.DPHolder;
import com.zalriren.android.todayNews.tt.TTContentWrapper;
import com.zalriren.android.todayNews.tt.TTDoubleFeedVideo;
import com.zalriren.android.todayNews.tt.TTDrawDrama;
import com.zalriren.android.todayNews.tt.TTDrawVideo;
import com.zalriren.android.todayNews.tt.TTGridVideo;
import com.zalriren.android.todayNews.tt.TTNews;
import com.zalriren.android.todayNews.ui.bus.Bus;
import com.zalriren.android.todayNews.ui.bus.BusEvent;
import com.zalriren.android.todayNews.ui.bus.IBusListener;
import com.zalriren.android.todayNews.ui.bus.event.DPStartEvent;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;
import com.zalriren.android.todayNews.widget.ViewUtils;

/**
 * 头条新闻卡片页面
 *
 */
public class TTNewsCardView extends AbsNewsCardView {
    public static final String TAG = "TTNewsCardView";
    /**
     * Kept so destroy can unregister the same instance that the constructor registered.
     */
    private IBusListener mIBusListener;
    /**
     * Null until initTTContent matches a content type; if the channel matches none, it stays null
     * and every later trigger tries again.
     */
    private TTContentWrapper mTTContentWrapper;
    private NewsCardPagerErrorView mErrorView;
    private FrameLayout mContentCntr;
    private ChannelBean mChannelResp;
    /**
     * Set on the first show and never cleared; creation is refused before then.
     */
    private boolean mShowCalled = false;

    public TTNewsCardView(Context context, MultiChannel channelResp, SmartInfoPage
            smartInfoPage) {
        super(context, channelResp, smartInfoPage);
        inflate(context, R$layout.smart_info_tt_news_card_view, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorPage);
        mContentCntr = (FrameLayout) findViewById(R$id.ttNewsCardCntr);
        // Only the first channel of the MultiChannel drives what content is created.
        mChannelResp = channelResp.getFirstChannel();

        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());

        Bus bus = Bus.getInstance();
        mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent busEvent) {
                if (busEvent instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", busEvent);
                    DPStartEvent event = (DPStartEvent) busEvent;
                    // A success still goes through every check in createTTNewsIfNeed, so content
                    // is not built for a card that is hidden or not yet shown. A failure shows the
                    // error page whatever the card's state.
                    if (event.isSuccess) {
                        createTTNewsIfNeed();
                    } else {
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        };
        bus.addListener(mIBusListener);
    }

    @Override
    public void show(boolean isVisible) {
        super.show(isVisible);
        DebugLogUtil.d(TAG, "show foreground:" + isVisible);
        // The flag is set before the create attempt, so the first show can build the wrapper; the
        // wrapper then receives this same show call.
        mShowCalled = true;
        createTTNewsIfNeed();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.show(isVisible);
        }
        if (isVisible) {
            // A null result means no start outcome yet. Only an explicit false shows the error
            // page. Null or true with no wrapper yet, for example because the view is not yet
            // attached, shows the loading page. show(false) leaves the error view as it is.
            Boolean startDPSdkResult = DPHolder.getInstance().getStartDPSdkResult();
            if (startDPSdkResult != null && startDPSdkResult == false) {
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else {
                if (mTTContentWrapper == null) {
                    mErrorView.showLoadingPage();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        // Covers the case where show ran before the view was attached, when the create attempt in
        // show returned early.
        createTTNewsIfNeed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    /**
     * Checks run in a fixed order; the first one that fails logs and returns, leaving the wrapper
     * null so a later trigger can retry. Once a wrapper exists, later calls do nothing.
     */
    private void createTTNewsIfNeed() {
        //show 未调用
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        //卡片没有在前台显示, 不加载
        if (!isCardForeground()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }
        //已经初始化
        if (mTTContentWrapper != null) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper has init");
            return;
        }
        //不是 Activity
        if (!(getContext() instanceof Activity)) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        //view 没有依附到界面
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        //sdk 启动成功才加载
        boolean startSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", startSuccess);
        if (startSuccess) {
            initTTContent();
        }
    }

    /**
     * Maps the channel to a wrapper type. For example, cp key "chuanshanjia-xiaoshipin" with SDK
     * id "grid" gives TTGridVideo, and any other SDK id under that key gives nothing. Video and
     * image-text keys share TTNews.
     */
    private void initTTContent() {
        // The cast relies on createTTNewsIfNeed having already checked that the context is an
        // Activity.
        Activity ctx = (Activity) getContext();
        //小视频
        if ("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())) {
            String sdkChannelId = mChannelResp.getSdkChannelId();
            if ("draw".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDrawVideo(ctx, mContentCntr, mErrorView, mChannelResp);
            } else if ("grid".equals(sdkChannelId)) {
                mTTContentWrapper = new TTGridVideo(ctx, mContentCntr, mErrorView, mChannelResp);
            } else if ("double_feed".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDoubleFeedVideo(ctx, mContentCntr, mErrorView,
                        mChannelResp);
            }
        }
        //视频 和 图文
        else if ("chuanshanjia-shipin".equals(mChannelResp.getCpKey()) ||
                "chuanshanjia-tuwen".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTNews(ctx, mContentCntr, mErrorView, mChannelResp);
        } else if ("chuanshanjia-drama".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTDrawDrama(ctx, mContentCntr, mErrorView, mChannelResp);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.hide();
        }
        // The error view is hidden on every hide, whether or not a wrapper exists.
        mErrorView.setGone();
    }

    @Override
    public void destroy() {
        // Unregistering here keeps the Bus from reaching this card after destroy; the wrapper is
        // told to release its resources.
        Bus.getInstance().removeListener(mIBusListener);
        if (mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }

    /**
     * The loading page is shown before the retry starts, so the user sees progress while DPHolder
     * initialises the SDK again.
     */
    View.OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    @Override
    public boolean onBackPressed(boolean realExit) {
        // realExit is only logged. The wrapper decides whether the back press is consumed, and
        // with no wrapper false is returned so the caller handles it.
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + realExit + ", mTTContentWrapper:" +
                mTTContentWrapper);
        if (mTTContentWrapper != null) {
            return mTTContentWrapper.onBackPressed();
        }
        return false;
    }
}
