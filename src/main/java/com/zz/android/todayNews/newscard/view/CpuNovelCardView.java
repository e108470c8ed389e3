/*
 * Card that shows a novel feed view from the Baidu mobads novel SDK, built lazily when show is
 * called. fetchCPUVideo attaches the novel SDK to the application if needed and installs a trace
 * delegate and an ad listener that only log. It then builds the request with a custom user id and
 * a locknews extra, and adds the returned view so it fills the card. Touch handling keeps the
 * parent from taking gestures that start near the top of the card.
 */
package com.zz.android.todayNews.newscard.view;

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
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.baiducpu.CpuManager;
import com.zz.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.android.todayNews.baiducpu.CpuUtils;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {
    private final static String TAG = "CpuNovelCardView";
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
    }


    private void fetchCPUVideo() {
        // The SDK is attached only when not yet initialised. It uses the application context cast
        // to Application, the novel app sid from CpuManager and the host app name.
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        if (!initNovelSDK) {
            NovelSDKConfig.attachBaseContext((Application) getContext().getApplicationContext(),
                    CpuManager.getInstance().getBdNovelAppSid(), SmartInfoStream.getInstance().getAppName());

        }
        // Every callback only writes a log line; this card keeps no reading state.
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
        // 初始化小说reqParam
        CPUWebAdRequestParam reqParam = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))    // 自定义用户ID
                .addExtra("locknews", CpuUtils.getLockNewsValue()).build(); // 锁定频道
        // The ad object is local, so only the view it returns is kept. Its listener callbacks only
        // log clicks, impressions and read time.
        CPUNovelAd mCpuNovelAd = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(), reqParam, new CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdClick() {
                DebugLogUtil.e(TAG, "onAdClick: ");
            }

            @Override
            public void onAdImpression() {
                DebugLogUtil.e(TAG, "onAdImpression: ");
            }

            @Override
            public void onReadTime(long readTime) {
                DebugLogUtil.e(TAG, "onReadTime:  = " + readTime);
            }
        });

        // 获取小说View
        mNovelView = mCpuNovelAd.getNovelView();
        // When the SDK returns no view, nothing is added and mNovelView stays null, so the next
        // show call tries again. Otherwise the view fills the card, centred.
        if (mNovelView != null) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, params);
        }
    }

    /**
     * A press that starts less than 300 pixels from the top of this view asks the parent to stop
     * intercepting the gesture, so the novel view receives the moves that follow. Presses lower
     * down keep the parent's normal handling, and every event is still dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < 300) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fetches on any show call while no novel view exists, whatever isVisibleToUser is, after the
     * base show has run.
     */
    @Override
    public void show(boolean isVisibleToUser) {
        super.show(isVisibleToUser);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }
}
