/*
 * A news card that shows content from the DPSdk feed once the SDK has started. It listens on the
 * Bus singleton for DPStartEvent. createTTNewsIfNeed is tried from that event, from
 * onAttachedToWindow and from show, so the content wrapper is built by whichever comes last once
 * every guard holds. initTTContent picks a TTContentWrapper subclass from the channel's cpKey and
 * sdkChannelId. Until a wrapper exists, the error view shows a loading page, or a retry page when
 * the SDK start failed. destroy unregisters from the Bus.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.tt.DPHolder;
import com.zalriren.app.todayNews.tt.TTContentWrapper;
import com.zalriren.app.todayNews.tt.TTDoubleFeedVideo;
import com.zalriren.app.todayNews.tt.TTDrawDrama;
import com.zalriren.app.todayNews.tt.TTDrawVideo;
import com.zalriren.app.todayNews.tt.TTGridVideo;
import com.zalriren.app.todayNews.tt.TTNews;
import com.zalriren.app.todayNews.ui.bus.Bus;
import com.zalriren.app.todayNews.ui.bus.BusEvent;
import com.zalriren.app.todayNews.ui.bus.IBusListener;
import com.zalriren.app.todayNews.ui.bus.event.DPStartEvent;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;
import com.zalriren.app.todayNews.widget.ViewUtils;

public class TTNewsCardView extends AbsNewsCardView {
    public static final String TAG = "TTNewsCardView";
    private FrameLayout mContentCntr;
    private TTContentWrapper mTTContentWrapper;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Set by the first show call and never cleared; no content is built before it is set.
     */
    private boolean mShowCalled = false;
    private IBusListener mIBusListener;
    private ChannelBean mChannelResp;
    /**
     * Swaps the error page for a loading page and asks DPHolder to initialize the SDK again; the
     * bus listener reacts to any DPStartEvent that follows.
     */
    View.OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    public TTNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage infoPage) {
        super(context, multiChannel, infoPage);
        inflate(context, R.layout.smart_info_tt_news_card_view, this);
        mErrorView = findViewById(R.id.errorPage);
        mContentCntr = findViewById(R.id.ttNewsCardCntr);
        mChannelResp = multiChannel.getFirstChannel();
        // Each card gets a generated id, which the log lines use to tell cards apart.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
        Bus bus = Bus.getInstance();
        mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent event) {
                // Other event types are ignored. On success the guarded create is tried; on
                // failure the retry page replaces whatever the error view showed.
                if (event instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", event);
                    if (((DPStartEvent) event).isSuccess) {
                        createTTNewsIfNeed();
                    } else {
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        };
        bus.addListener(mIBusListener);
    }

    /**
     * Each failed guard logs and returns. Content needs show to have been called, the card in the
     * foreground, no wrapper yet, an Activity context for the wrappers and an attached view. Then
     * DPSdk must report a successful start. Nothing is queued: a failed check is simply tried
     * again on the next call.
     */
    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if (!isCardForeground()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }
        if (mTTContentWrapper != null) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper has init");
            return;
        }
        if (!(getContext() instanceof Activity)) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        boolean sdkStartSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", sdkStartSuccess);
        if (sdkStartSuccess) {
            initTTContent();
        }
    }

    /**
     * For "chuanshanjia-xiaoshipin", sdkChannelId chooses draw, grid or double_feed; each other
     * listed cpKey maps to one wrapper. Any other combination leaves mTTContentWrapper null, so
     * later calls run this again.
     */
    private void initTTContent() {
        Activity activity = (Activity) getContext();
        if ("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())) {
            String type = mChannelResp.getSdkChannelId();
            if ("draw".equals(type)) {
                mTTContentWrapper = new TTDrawVideo(activity, mContentCntr, mErrorView, mChannelResp);
            } else if ("grid".equals(type)) {
                mTTContentWrapper = new TTGridVideo(activity, mContentCntr, mErrorView, mChannelResp);
            } else if ("double_feed".equals(type)) {
                mTTContentWrapper = new TTDoubleFeedVideo(activity, mContentCntr, mErrorView, mChannelResp);
            }
        } else if ("chuanshanjia-shipin".equals(mChannelResp.getCpKey()) || "chuanshanjia-tuwen".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTNews(activity, mContentCntr, mErrorView, mChannelResp);
        } else if ("chuanshanjia-drama".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTDrawDrama(activity, mContentCntr, mErrorView, mChannelResp);
        }
    }

    /**
     * Removing the listener stops this card from receiving further DPStartEvent callbacks after it
     * is destroyed.
     */
    @Override
    public void destroy() {
        Bus.getInstance().removeListener(mIBusListener);
        if (mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }

    /**
     * The error view is hidden whatever its state; show brings it back only when the card is in
     * the foreground.
     */
    @Override
    public void hide() {
        super.hide();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.hide();
        }
        mErrorView.setGone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + realExit + ", mTTContentWrapper:" + mTTContentWrapper);
        if (mTTContentWrapper != null) {
            if (mTTContentWrapper.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    @Override
    public void show(boolean isForeground) {
        super.show(isForeground);
        DebugLogUtil.d(TAG, "show foreground:" + isForeground);
        mShowCalled = true;
        createTTNewsIfNeed();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.show(isForeground);
        }
        if (isForeground) {
            // A false result shows the retry page. A null or true result with no wrapper yet shows
            // the loading page.
            Boolean sdkStartResult = DPHolder.getInstance().getStartDPSdkResult();
            if (sdkStartResult != null && !sdkStartResult) {
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else if (mTTContentWrapper == null) {
                mErrorView.showLoadingPage();
            }
        }
    }
}
