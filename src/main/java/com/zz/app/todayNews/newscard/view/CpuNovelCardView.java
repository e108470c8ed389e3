/*
 * Card that embeds the novel feed view from the Baidu mobads SDK. Loading is lazy: the first show
 * call with no view initialises the novel SDK if needed and installs a trace delegate and an ad
 * listener that only write debug logs. It then builds a request carrying the user id and a
 * locknews extra and adds the returned view to fill the card. mNovelView doubles as the loaded
 * flag, so a null result is retried on the next show. Touches that start near the top ask the
 * parent not to intercept, which leaves the gesture to the card.
 */
package com.zz.app.todayNews.newscard.view;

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
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.baiducpu.CpuUtils;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {
    private final static String TAG = "CpuNovelCardView";
    /**
     * Null until a fetch returns a view; show uses it to decide whether to load.
     */
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage page) {
        super(context, multiChannel, page);
    }

    private void fetchCPUVideo() {
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        // Initialises the SDK only when it is not initialised yet, using the application context,
        // the id from getBdNovelAppSid and the host app name.
        if (!initNovelSDK) {
            NovelSDKConfig.attachBaseContext((Application) (getContext().getApplicationContext()),
                    CpuManager.getInstance().getBdNovelAppSid(), SmartInfoStream.getInstance().getAppName());
        }

        // Set again on each fetch; every callback only logs.
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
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
        });

        // The user id and the locknews value come from CpuNativeDataLoader and CpuUtils.
        CPUWebAdRequestParam requestParam =
                new CPUWebAdRequestParam.Builder()
                        .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                        .addExtra("locknews", CpuUtils.getLockNewsValue())
                        .build();

        // Created with the same id as the SDK init; the click, impression and read-time callbacks
        // only log.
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
        // The view fills the card and is centred. If the SDK gives no view, nothing is added and
        // the next show tries again.
        if (mNovelView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, layoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getY is relative to this view, so a press less than 300 px from its top stops the parent
        // from intercepting the rest of that gesture. Presses lower down are left to normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getY() < 300) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void show(boolean isShow) {
        super.show(isShow);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }
}
