/*
 * A news card that embeds a Baidu CPU novel view the first time it is shown. show triggers the
 * fetch only while no novel view exists yet. The fetch initializes the novel SDK if needed and
 * installs a trace delegate that only logs reader events. It then builds a request with the user
 * id and a lock-news extra, creates the CPUNovelAd and adds its view to fill the card.
 * dispatchTouchEvent keeps the parent from taking over gestures that start near the top.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.baiducpu.CpuManager;
import com.zalriren.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.android.todayNews.baiducpu.CpuUtils;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.MultiChannel;

/**
 * description : 百度cpu的小说view
 */

public class CpuNovelCardView extends AbsNewsCardView {

    private static final String TAG = "CpuNovelCardView";
    /**
     * Null until a fetch returns a view, and show uses null as the cue to fetch. A fetch whose
     * view comes back null is therefore tried again on the next show.
     */
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage page) {
        super(context, multiChannel, page);
    }

    private void fetchCPUVideo() {
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        // The SDK is attached once, with the application context cast to Application.
        if (!initNovelSDK) {
            NovelSDKConfig.attachBaseContext((Application)getContext().getApplicationContext(), CpuManager.getInstance().getBdNovelAppSid(), SmartInfoStream.getInstance().getAppName());
        }
        final NovelTraceDelegate novelTraceDelegate = new NovelTraceDelegate() {
            @Override
            public void enterReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "enterReader: " + novelInfo.novelName);
            }

            @Override
            public void feedDuration(float v) {
                DebugLogUtil.d(TAG, "feedDuration: v = " + v);
            }

            @Override
            public void feedQuit(long l) {
                DebugLogUtil.d(TAG, "feedQuit: l = " + l);
            }

            @Override
            public void feedShow(long l) {
                DebugLogUtil.d(TAG, "feedShow: l = " + l);
            }

            @Override
            public void quitReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "quitReader: " + novelInfo.readerDuration);
            }
        };
        // The delegate is set through a static call, so each card's fetch replaces the delegate
        // set by any earlier fetch.
        NovelTraceApi.setTraceDelegate(novelTraceDelegate);
        CPUWebAdRequestParam requestParam =
                new CPUWebAdRequestParam.Builder().setCustomUserId(CpuNativeDataLoader.getUserId(getContext())).addExtra("locknews", CpuUtils.getLockNewsValue()).build();
        // The listener callbacks only log.
        CPUNovelAd cpuNovelAd = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(), requestParam, new CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdClick() {
                DebugLogUtil.e(TAG, "onAdClick: ");

            }

            @Override
            public void onAdImpression() {
                DebugLogUtil.e(TAG, "onAdImpression: ");

            }

            @Override
            public void onReadTime(long l) {
                DebugLogUtil.e(TAG, "onReadTime:  = " + l);
            }
        });

        mNovelView = cpuNovelAd.getNovelView();
        if (mNovelView != null) {
            // The novel view fills the card in both directions and is centered.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, layoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Y is in pixels relative to this view. A touch starting in the top 300 px asks the parent
        // not to intercept, so the whole gesture reaches the novel view. Lower touches leave the
        // parent free to take over, for example to scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < 300) {
            //点击到上半部分的时候，不允许上级拦截点击事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void show(boolean firstShow) {
        // The base show runs first, then the novel view is fetched only if none exists yet.
        super.show(firstShow);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }
}
