/*
 * News card that embeds a Baidu novel feed view the first time it is shown. show calls
 * fetchCPUVideo only while no novel view is attached. That method starts the novel SDK if it is
 * not yet initialized, sets a trace delegate, builds a request with the user id and a locknews
 * extra, and adds the ad's view to fill the card. Touches that begin near the top of the card are
 * kept from the parent's interception.
 */
package com.zalriren.app.todayNews.newscard.view;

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
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.baiducpu.CpuUtils;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {
    private static final String TAG = "CpuNovelCardView";
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel mMultiChannel, SmartInfoPage page) {
        super(context, mMultiChannel, page);
    }

    private void fetchCPUVideo() {
        boolean isInit = NovelSDKConfig.isInitNovelSDK() ;
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + isInit);
        if (!isInit) {
            NovelSDKConfig.attachBaseContext(((Application) getContext().getApplicationContext()), CpuManager.getInstance().getBdNovelAppSid(), SmartInfoStream.getInstance().getAppName());
        }
        // The delegate is replaced on every fetch, and each of its callbacks only writes a debug
        // log.
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
            @Override
            public void enterReader(NovelInfo info) {
                DebugLogUtil.d(TAG, "enterReader: " + info.novelName);
            }

            @Override
            public void quitReader(NovelInfo info) {
                DebugLogUtil.d(TAG, "quitReader: " + info.readerDuration);
            }

            @Override
            public void feedShow(long l) {
                DebugLogUtil.d(TAG, "feedShow: l = " + l);
            }

            @Override
            public void feedQuit(long l) {
                DebugLogUtil.d(TAG, "feedQuit: l = " + l);
            }

            @Override
            public void feedDuration(float v) {
                DebugLogUtil.d(TAG, "feedDuration: v = " + v);
            }
        });
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build();
        // The listener only logs impression, click and read time; nothing is reported further.
        CPUNovelAd cpuNovelAd = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(), param, new CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdImpression() {
                DebugLogUtil.e(TAG, "onAdImpression: ");
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.e(TAG, "onAdClick: ");
            }

            @Override
            public void onReadTime(long l) {
                DebugLogUtil.e(TAG, "onReadTime:  = " + l);
            }
        });

        // If the ad yields no view, mNovelView stays null and the next show call runs the whole
        // fetch again.
        mNovelView = cpuNovelAd.getNovelView();
        if (mNovelView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, layoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 300 is in raw pixels, not dp, so the zone's size on screen varies with screen density. A
        // down event in that zone asks the parent not to intercept for the rest of that gesture,
        // so a scrolling parent does not take over swipes that start there.
        int topZoneHeight = 300;
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < topZoneHeight) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void show(boolean val) {
        // The base show runs first, then the novel view is fetched lazily.
        super.show(val);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }

}
