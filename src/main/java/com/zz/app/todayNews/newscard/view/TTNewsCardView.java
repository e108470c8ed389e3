/*
 * A news card that holds one content wrapper inside its container. The wrapper type is chosen by
 * the channel's cp key and sdk channel id. The wrapper is built lazily: the card must have been
 * shown, be in the foreground, be attached, sit in an Activity, and the SDK must report a
 * successful start. show, onAttachedToWindow and a successful DPStartEvent on the bus all attempt
 * creation, and once a wrapper exists later attempts return early. A failed start shows an error
 * page whose retry shows loading and asks DPHolder to re-init the SDK, and the result comes back
 * as another DPStartEvent. destroy unregisters from the bus and destroys the wrapper.
 */
package com.zz.app.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.tt.DPHolder;
import com.zz.app.todayNews.tt.TTContentWrapper;
import com.zz.app.todayNews.tt.TTDoubleFeedVideo;
import com.zz.app.todayNews.tt.TTDrawDrama;
import com.zz.app.todayNews.tt.TTDrawVideo;
import com.zz.app.todayNews.tt.TTGridVideo;
import com.zz.app.todayNews.tt.TTNews;
import com.zz.app.todayNews.ui.bus.Bus;
import com.zz.app.todayNews.ui.bus.BusEvent;
import com.zz.app.todayNews.ui.bus.IBusListener;
import com.zz.app.todayNews.ui.bus.event.DPStartEvent;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;
import com.zz.app.todayNews.widget.ViewUtils;

public class TTNewsCardView extends AbsNewsCardView {

    public static final String TAG = "TTNewsCardView";

    private TTContentWrapper mTTContentWrapper;
    private FrameLayout mContentCntr;
    private ChannelBean mChannelResp;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Kept so destroy can remove this exact listener from the shared bus.
     */
    private IBusListener mIBusListener;

    public TTNewsCardView(Context context, MultiChannel channelBean, SmartInfoPage hostPage) {
        super(context, channelBean, hostPage);
        inflate(context, R.layout.smart_info_tt_news_card_view, this);

        mErrorView = findViewById(R.id.errorPage);
        mContentCntr = findViewById(R.id.ttNewsCardCntr);
        mChannelResp = channelBean.getFirstChannel();
        // A generated id is assigned so the log and the view hierarchy can tell card instances
        // apart.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());

        Bus bus = Bus.getInstance();
        this.mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent event) {
                // Other bus events are ignored. A success still goes through all the guards in
                // createTTNewsIfNeed.
                if (event instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", event);
                    boolean isSuccess = ((DPStartEvent) event).isSuccess;
                    if (isSuccess) {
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
     * The retry result is not handled here. It arrives later through the bus listener as a
     * DPStartEvent.
     */
    View.OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    @Override
    public void hide() {
        super.hide();
        // The wrapper is still null if content was never created.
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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    private boolean mShowCalled = false;

    @Override
    public void show(boolean isForceRefresh) {
        super.show(isForceRefresh);
        DebugLogUtil.d(TAG, "show foreground:" + isForceRefresh);
        // This must be set before createTTNewsIfNeed, which returns early until show has run. An
        // attach or bus event before the first show creates nothing.
        mShowCalled = true;
        createTTNewsIfNeed();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.show(isForceRefresh);
        }

        if (isForceRefresh) {
            // Only an explicit false shows the error page. A null or true result with no wrapper
            // yet shows loading instead.
            Boolean isStartSuccess = DPHolder.getInstance().getStartDPSdkResult();
            if(isStartSuccess!=null && !isStartSuccess){
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            }else if(mTTContentWrapper==null) {
                mErrorView.showLoadingPage();
            }
        }
    }

    /**
     * 创建TTNews
     */
    private void createTTNewsIfNeed() {
        // Each guard returns early and logs, so this can be called repeatedly from show, attach
        // and bus events without side effects.
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if (!isCardForeground()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }
        // This keeps the card to at most one wrapper.
        if (mTTContentWrapper != null) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper has init");
            return;
        }
        if (getContext() instanceof Activity == false) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        if (isAttachedToWindow() == false) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }

        boolean retStartSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", retStartSuccess);
        // If the SDK has not started, nothing is built. A later successful DPStartEvent calls this
        // again.
        if (retStartSuccess) {
            initTTContent();
        }
    }

    /**
     * 初始化TT内容
     */
    private void initTTContent() {
        Activity activity = (Activity) getContext();
        // The cp key selects the family, and for short video the sdk channel id selects the
        // layout. For example, "chuanshanjia-xiaoshipin" with "grid" builds a TTGridVideo. Any
        // other combination leaves the wrapper null, so later calls reach this method again.
        if ("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())) {
            String sdkChannelId = mChannelResp.getSdkChannelId();
            if ("draw".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDrawVideo(activity, mContentCntr, mErrorView, mChannelResp);
            } else if ("grid".equals(sdkChannelId)) {
                mTTContentWrapper = new TTGridVideo(activity, mContentCntr, mErrorView, mChannelResp);
            } else if ("double_feed".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDoubleFeedVideo(activity, mContentCntr, mErrorView, mChannelResp);
            }
        } else if ("chuanshanjia-shipin".equals(mChannelResp.getCpKey())
                || "chuanshanjia-tuwen".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTNews(activity, mContentCntr, mErrorView, mChannelResp);
        } else if("chuanshanjia-drama".equals(mChannelResp.getCpKey())){
            mTTContentWrapper = new TTDrawDrama(activity,mContentCntr,mErrorView,mChannelResp);
        }
    }


    @Override
    public void destroy() {
        // The listener is removed first so a later start event cannot create content in a
        // destroyed card.
        Bus.getInstance().removeListener(mIBusListener);
        if (mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean isFromActivity) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + isFromActivity + ", mTTContentWrapper:" + mTTContentWrapper);
        if (mTTContentWrapper != null) {
            // Back handling is left to the wrapper. Without content this returns false so the
            // caller handles back itself.
            return mTTContentWrapper.onBackPressed();
        }
        return false;
    }
}
