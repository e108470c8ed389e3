/*
 * A news card page that hosts content from the DP SDK once that SDK has started.
 * createTTNewsIfNeed builds the content object lazily and is retried from show, from
 * onAttachedToWindow and from a bus event carrying the SDK start result. It builds only after show
 * has run, while the card is in the foreground and attached, when its context is an Activity and
 * no content exists yet. Until then, or on failure, the error view shows a loading page or a retry
 * page. Show, hide, back and destroy calls are forwarded to the content object once it exists.
 */
package com.zz.android.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.tt.DPHolder;
import com.zz.android.todayNews.tt.TTContentWrapper;
import com.zz.android.todayNews.tt.TTDoubleFeedVideo;
import com.zz.android.todayNews.tt.TTDrawDrama;
import com.zz.android.todayNews.tt.TTDrawVideo;
import com.zz.android.todayNews.tt.TTGridVideo;
import com.zz.android.todayNews.tt.TTNews;
import com.zz.android.todayNews.ui.bus.Bus;
import com.zz.android.todayNews.ui.bus.BusEvent;
import com.zz.android.todayNews.ui.bus.IBusListener;
import com.zz.android.todayNews.ui.bus.event.DPStartEvent;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;
import com.zz.android.todayNews.widget.ViewUtils;

public class TTNewsCardView extends AbsNewsCardView {

    public static final String TAG = "TTNewsCardView";
    private ChannelBean mChannelResp;
    private FrameLayout mContentCntr;
    private boolean mShowCalled = false;
    private NewsCardPagerErrorView mErrorView;
    private TTContentWrapper mTTContentWrapper;
    private IBusListener mIBusListener;
    /**
     * A retry only restarts SDK init. The outcome comes back as a DPStartEvent through the bus
     * listener, which then builds the content or shows the error page again.
     */
    View.OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    public TTNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage performance) {
        super(context, multiChannel, performance);
        // Inflates the card layout into this view, so errorPage and ttNewsCardCntr must exist in
        // that layout.
        RelativeLayout.inflate(context, R$layout.smart_info_tt_news_card_view,this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorPage);
        mContentCntr = (FrameLayout) findViewById(R$id.ttNewsCardCntr);
        // Only the first channel is used; its cp key and SDK channel id later select the content
        // type.
        mChannelResp = multiChannel.getFirstChannel();
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG,"TTNewsCardView view id:" + getId());
        Bus bus = Bus.getInstance();
        mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent busEvent) {
                if (busEvent instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG,"onBusEvent %s",busEvent);
                    // A success result builds the content only if the other conditions also hold;
                    // otherwise the next show or attach builds it.
                    if (((DPStartEvent) busEvent).isSuccess) {
                        createTTNewsIfNeed();
                    } else {
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        };
        // The listener stays registered until destroy removes it, so destroy must be called before
        // the bus stops holding this view.
        bus.addListener(mIBusListener);
    }

    /**
     * Each early return leaves the content unbuilt and queues nothing, so a later caller must try
     * again.
     */
    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed show not called");
            return;
        }
        if (!isCardForeground()) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }
        // Keeps the card to at most one content object, even though three paths call this method.
        if (mTTContentWrapper != null) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed mTTContentWrapper has init");
            return;
        }
        Context ctx = getContext();
        if (!(ctx instanceof Activity)) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed ctx is not Activity");
            return;
        }
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }

        boolean initDPSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG,"createTTNewsIfNeed isStartSuccess[%s]", initDPSuccess);
        // If the SDK has not started yet, nothing is built here; the DPStartEvent handler calls
        // this again.
        if(initDPSuccess) {
            initTTContent();
        }
    }

    /**
     * Example: cp key chuanshanjia-xiaoshipin with channel id grid builds a TTGridVideo. A key or
     * id that matches no branch leaves the content null, so the card stays on whatever page the
     * error view is showing.
     */
    private void initTTContent() {
        Activity ttNewsActivity = (Activity) getContext();
        if ("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())) {
            String type = mChannelResp.getSdkChannelId();
            if ("draw".equals(type)) {
                mTTContentWrapper = new TTDrawVideo(ttNewsActivity, mContentCntr, mErrorView, mChannelResp);

            } else if ("grid".equals(type)) {
                mTTContentWrapper = new TTGridVideo(ttNewsActivity, mContentCntr, mErrorView, mChannelResp);

            } else if ("double_feed".equals(type)) {
                mTTContentWrapper = new TTDoubleFeedVideo(ttNewsActivity, mContentCntr, mErrorView, mChannelResp);
            }

        } else if ("chuanshanjia-shipin".equals(mChannelResp.getCpKey())
                || "chuanshanjia-tuwen".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTNews(ttNewsActivity, mContentCntr, mErrorView, mChannelResp);

        } else if ("chuanshanjia-drama".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTDrawDrama(ttNewsActivity, mContentCntr, mErrorView, mChannelResp);

        }
    }

    @Override
    public void destroy() {
        Bus bus = Bus.getInstance();
        bus.removeListener(mIBusListener);
        // The content is destroyed but the reference is kept, so createTTNewsIfNeed will not build
        // a new one afterwards.
        if (mTTContentWrapper!= null) {
            mTTContentWrapper.onDestroy();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mTTContentWrapper!= null) {
            mTTContentWrapper.hide();
        }
        // Hides the loading or error page along with the content.
        mErrorView.setGone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG,"onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public boolean onBackPressed(boolean back2Top) {
        DebugLogUtil.d(TAG,"onBackPressed realExit:" + back2Top + ", mTTContentWrapper:" + mTTContentWrapper );
        // With no content, false tells the caller the back press was not handled.
        if (mTTContentWrapper == null) {
            return false;
        }
        return mTTContentWrapper.onBackPressed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG,"onAttachedToWindow " + getId());
    }

    @Override
    public void show(boolean isFromPageScroll) {
        super.show(isFromPageScroll);
        DebugLogUtil.d(TAG,"show foreground:" + isFromPageScroll);
        // Must be set before createTTNewsIfNeed, which refuses to build until show has been
        // called.
        mShowCalled = true;
        createTTNewsIfNeed();
        // Runs after the build attempt, so content created by this same call is shown at once.
        if (mTTContentWrapper!= null) {
            mTTContentWrapper.show(isFromPageScroll);
        }
        if (isFromPageScroll) {
            // The result is a Boolean where false means the start failed and null is treated as
            // pending. Both null and true show the loading page while the content is still
            // missing.
            Boolean isStartDPSuccess = DPHolder.getInstance().getStartDPSdkResult();
            if(isStartDPSuccess != null && isStartDPSuccess == false) { //没初始化
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else if (mTTContentWrapper == null) {
                mErrorView.showLoadingPage();
            }
        }
    }
}
