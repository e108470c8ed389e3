/*
 * Shows a Baidu CpuAdView content feed inside a news card, with an error/loading overlay on top of
 * it. The CpuAdView is created and loaded lazily, the first time the card is shown in the
 * foreground; later foreground shows only resume it. While data loads, the overlay shows a loading
 * page. That page is hidden by a delayed runnable or by the first ad/content impression, and is
 * replaced by a network-error or load-error page when loading fails; tapping either error page
 * retries. SDK callbacks send click and impression events to StatsAgent and pass landing-page
 * status to the host's event callback. The card's hide, back and destroy hooks are forwarded to
 * the CpuAdView.
 */
package com.zalriren.android.todayNews.baiducpu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.zalriren.android.todayNews.SmartInfoConfig;
import com.zalriren.android.todayNews.SmartInfoEventCallback;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.view.AbsNewsCardView;
import com.zalriren.android.todayNews.stats.DataMap;
import com.zalriren.android.todayNews.stats.StatsAgent;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 * @Descrip  百度视频
 */
public class CpuCardViewVideo extends AbsNewsCardView {

    private static final String TAG = "CpuCardViewVideo";

    /**
     * Fallback channel id, passed to CommonUtils.parseInt when the first channel's SDK channel id
     * is turned into the id used for the CpuAdView.
     */
    private static final int CHANNEL_ID = 1085;//默认栏目


    /**
     * Read only when the request params are built; within this class it keeps its initial false
     * value.
     */
    private boolean isDarkMode = false;
    /**
     * Stays null until the first foreground show, which is why every use is null-checked.
     */
    private CpuAdView mCpuView;
    /**
     * Covers the whole card from construction on, before any CpuAdView exists, so loading and
     * error states can be drawn over the feed.
     */
    private final NewsCardPagerErrorView mErrorView;
    /**
     * Retry path shared by the network-error and load-error pages: asks for data again, shows
     * loading, and gives it 4000 ms instead of the 2000 ms used on the first load.
     */
    private OnClickListener mErrorPageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            CpuCardViewVideo.this.postDelayed(mPendingHideLoading, 4000);
        }
    };
    /**
     * Fallback that hides the loading page if no impression callback arrives in time;
     * loadDataError and destroy remove it so it does not fire after an error or teardown.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    public CpuCardViewVideo(Context context, MultiChannel channel, SmartInfoPage page) {
        super(context, channel, page);
        mErrorView = new NewsCardPagerErrorView(context);
        // An opaque white background keeps the feed beneath from showing through the overlay.
        mErrorView.setBackgroundColor(0xffffffff);
        addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Shows loading first, then builds the request params, creates the CpuAdView, adds it under
     * the overlay and requests data, in that order.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        this.postDelayed(mPendingHideLoading, 2000);

        SmartInfoStream smartInfoStream = SmartInfoStream.getInstance();
        SmartInfoConfig smartInfoConfig = smartInfoStream.getSmartInfoConfig();

        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(smartInfoConfig.getFontSize()))  // 可选：设置落地页字号
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))  // 可选：指定该用户的唯一标识
                .build();

        // Declared final because the anonymous listener below captures it for every stats event.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        // getBdCpuAppSid returns null when the Baidu SDK class is not found, so the app sid may be
        // null here.
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, requestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String msg) {
                DebugLogUtil.d(TAG, "loadDataError message:" + msg);
                // The network check decides which error page is shown: network error when offline,
                // load error otherwise.
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + msg + ", netEnable:" + netEnable);
                // Cancels the pending hide so the delayed runnable cannot act on the overlay after
                // the error page is shown.
                CpuCardViewVideo.this.removeCallbacks(mPendingHideLoading);
                if (!netEnable) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                } else {
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click", DataMap.get().append("posId", getPositionId()).append("sdkChannelId", channelId));
            }

            @Override
            public void onAdImpression(String message) {
                DebugLogUtil.d(TAG, "onAdImpression " + message + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                // Reports 1 only when the card is both foreground and resumed; for example,
                // foreground but paused gives 0.
                int isVisibleToUser = (isCardForeground() && isCardResume() ? 1 : 0);
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression", DataMap.get().append("posId", getPositionId()).append("sdkChannelId", channelId).append("isVisibleToUser", isVisibleToUser));
                // The first impression shows that content arrived, so loading is hidden without
                // waiting for the delayed runnable.
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click", DataMap.get().append("posId", getPositionId()).append("sdkChannelId", channelId));
            }

            @Override
            public void onContentImpression(String message) {
                DebugLogUtil.d(TAG, "onContentImpression " + message + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                int isVisibleToUser = (isCardForeground() && isCardResume() ? 1 : 0);
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression", DataMap.get().append("posId", getPositionId()).append("sdkChannelId", channelId).append("isVisibleToUser", isVisibleToUser));
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Landing-page status goes to the host only when it registered an event callback
                // in its widget params.
                SmartInfoEventCallback smartInfoEventCallback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if (smartInfoEventCallback != null)
                    smartInfoEventCallback.onLpContentStatus(map);
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts the feed first in the child order, so the error overlay added in the
        // constructor is drawn above it.
        addView(mCpuView, 0, layoutParams);

        mCpuView.requestData();

        // The view tree is searched right after requestData, so only WebViews present in the
        // hierarchy at that moment are found.
        ArrayList<WebView> webViewList = new ArrayList<>();
        findCpuWebView(mCpuView, webViewList);
        setWebViewTextZoom(webViewList);

    }


    /**
     * Depth-first walk that collects every WebView in the subtree, including the root view itself
     * if it is a WebView.
     */
    private void findCpuWebView(View view, ArrayList<WebView> viewArrayList) {
        if (view instanceof WebView) {
            viewArrayList.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findCpuWebView(viewGroup.getChildAt(i), viewArrayList);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> viewArrayList) {
        for (WebView wv : viewArrayList) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // A text zoom of 100 stops the system font scale from enlarging page text; font size
            // comes from setLpFontSize instead.
            wv.getSettings().setTextZoom(100);
        }
    }


    @Override
    public void destroy() {
        // Removes the pending hide so the runnable does not touch the overlay after teardown.
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide -->");
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }

    @Override
    public boolean onBackPressed(boolean fromUser) {
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    @Override
    public void show(boolean foreground) {
        DebugLogUtil.d(TAG, "show -->foreground:" + foreground);
        super.show(foreground);
        if (foreground) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }

}
