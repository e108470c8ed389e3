/*
 * A news card that lazily builds one content wrapper into its frame container, choosing the
 * wrapper type from the first channel's cp key and sdk channel id. Building waits until show has
 * been called, the card is in the foreground, the view is attached, its context is an Activity and
 * DPSdk reports a successful start. Any of show, attach or a successful DPStartEvent from the
 * global Bus can be the last condition met, so each one retries creation. A failed start shows the
 * error page, whose retry shows loading and asks DPHolder to start again. Show, hide, back and
 * destroy are passed on to the wrapper once it exists.
 */
package com.smart.system.infostream.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoPage;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.tt.DPHolder;
import com.smart.system.infostream.tt.TTContentWrapper;
import com.smart.system.infostream.tt.TTDoubleFeedVideo;
import com.smart.system.infostream.tt.TTDrawDrama;
import com.smart.system.infostream.tt.TTDrawVideo;
import com.smart.system.infostream.tt.TTGridVideo;
import com.smart.system.infostream.tt.TTNews;
import com.smart.system.infostream.ui.bus.Bus;
import com.smart.system.infostream.ui.bus.BusEvent;
import com.smart.system.infostream.ui.bus.IBusListener;
import com.smart.system.infostream.ui.bus.event.DPStartEvent;
import com.smart.system.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.infostream.widget.ViewUtils;

public class TTNewsCardView extends AbsNewsCardView{
    public static final String TAG = "TTNewsCardView";

    private FrameLayout mContentCntr;

    /**
     * Stays null until initTTContent finds a matching type, and stays null if no key matches, so
     * every use checks for null first.
     */
    private TTContentWrapper mTTContentWrapper;
    private ChannelBean mChannelResp;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Set by the first show and never cleared, so an attach or bus event before any show cannot
     * build content.
     */
    private boolean mShowCalled = false;

    private IBusListener mIBusListener;

    public TTNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        RelativeLayout.inflate(context, R.layout.smart_info_tt_news_card_view, this);
        mErrorView = findViewById(R.id.errorPage);
        mContentCntr = findViewById(R.id.ttNewsCardCntr);
        // Only the first channel drives which content type is built.
        mChannelResp = multiChannel.getFirstChannel();
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());

        Bus bus = Bus.getInstance();
        // Registered here and removed only in destroy, so destroy must be called to take this view
        // off the shared Bus.
        mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent bEvent) {
                if(bEvent instanceof DPStartEvent){
                    DebugLogUtil.d(TAG, "onBusEvent %s", bEvent);
                    DPStartEvent dpStartEvent = (DPStartEvent) bEvent;
                    // Success still passes through all of createTTNewsIfNeed's checks, so an event
                    // that arrives while the card is in the background builds nothing until a
                    // later foreground show.
                    if(dpStartEvent.isSuccess){
                        createTTNewsIfNeed();
                    }else{
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        };
        bus.addListener(mIBusListener);
    }

    @Override
    public void hide() {
        super.hide();
        if(mTTContentWrapper != null){
            mTTContentWrapper.hide();
        }
        mErrorView.setGone();
    }

    @Override
    public void show(boolean isForeground) {
        super.show(isForeground);
        DebugLogUtil.d(TAG, "show foreground:" + isForeground);
        mShowCalled = true;
        // Creation runs before the forward below so that a wrapper built by this call also
        // receives show.
        createTTNewsIfNeed();
        if(mTTContentWrapper != null){
            mTTContentWrapper.show(isForeground);
        }
        if(isForeground){
            // The result has three states: null means the start outcome is not known yet. Only an
            // explicit false shows the error page. With null or true and no wrapper, the loading
            // page stays up until a DPStartEvent arrives.
            Boolean startDPSdkResult = DPHolder.getInstance().getStartDPSdkResult();
            if(startDPSdkResult != null && !startDPSdkResult){
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            }else{
                if(mTTContentWrapper == null) {
                    mErrorView.showLoadingPage();
                }
            }
        }
    }

    @Override
    public void destroy() {
        Bus.getInstance().removeListener(mIBusListener);
        if(mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + realExit + ", mTTContentWrapper:" + mTTContentWrapper);
        // Returns whether the wrapper consumed the back press; false leaves it to the caller.
        // realExit is only logged.
        if(mTTContentWrapper != null){
            return mTTContentWrapper.onBackPressed();
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        // Attaching may be the last condition to be met after show and SDK start, so creation is
        // tried again here.
        createTTNewsIfNeed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    /**
     * Each guard returns quietly. If DPSdk has not started, creation is left to the DPStartEvent
     * listener.
     */
    private void createTTNewsIfNeed(){
        if(!mShowCalled){
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if(!isCardForeground()){
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }
        // Keeps creation to at most one wrapper per card.
        if(mTTContentWrapper != null){
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper has init");
            return;
        }
        // initTTContent casts the context to Activity and relies on this check.
        if(!(getContext() instanceof Activity)){
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        if(!isAttachedToWindow()){
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        boolean isStartSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", isStartSuccess);
        if(isStartSuccess) {
            initTTContent();
        }
    }

    private void initTTContent(){
        Activity activity = (Activity) getContext();
        // The small-video cp key picks a wrapper by sdk channel id ("draw", "grid" or
        // "double_feed"). Two other keys both map to TTNews. If no value matches, the field stays
        // null and a later call tries again.
        if("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())){
            String sdkChannelId = mChannelResp.getSdkChannelId();
            if("draw".equals(sdkChannelId)){
                mTTContentWrapper = new TTDrawVideo(activity, mContentCntr, mErrorView, mChannelResp);
            }else if("grid".equals(sdkChannelId)){
                mTTContentWrapper = new TTGridVideo(activity, mContentCntr, mErrorView, mChannelResp);
            }else if("double_feed".equals(sdkChannelId)){
                mTTContentWrapper = new TTDoubleFeedVideo(activity, mContentCntr, mErrorView, mChannelResp);
            }
        }else if("chuanshanjia-shipin".equals(mChannelResp.getCpKey())){
            mTTContentWrapper = new TTNews(activity, mContentCntr, mErrorView, mChannelResp);
        }else if("chuanshanjia-tuwen".equals(mChannelResp.getCpKey())){
            mTTContentWrapper = new TTNews(activity, mContentCntr, mErrorView, mChannelResp);
        }else if("chuanshanjia-drama".equals(mChannelResp.getCpKey())){
            mTTContentWrapper = new TTDrawDrama(activity, mContentCntr, mErrorView, mChannelResp);
        }
    }

    /**
     * Retry only restarts the SDK. The result comes back as a DPStartEvent, which either builds
     * the content or shows the error page again.
     */
    View.OnClickListener mRetryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

}
