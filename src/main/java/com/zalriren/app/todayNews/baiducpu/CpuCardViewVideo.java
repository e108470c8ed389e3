/*
 * Hosts an SDK CpuAdView video feed inside a news card, underneath a full-size loading and error
 * overlay. The SDK view is built on the first foreground show and requests data at once. Later
 * foreground shows only resume it, hide pauses it and destroy tears it down. A delayed runnable
 * hides the loading page after a timeout unless an impression callback hides it first. A load
 * error cancels that runnable and shows a network or load error page, and clicking that page
 * retries the request. Click and impression callbacks are sent to StatsAgent with the position id
 * and the resolved SDK channel id.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoEventCallback;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.view.AbsNewsCardView;
import com.zalriren.app.todayNews.stats.DataMap;
import com.zalriren.app.todayNews.stats.StatsAgent;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

/**
 * cpu封装的
 */

public class CpuCardViewVideo extends AbsNewsCardView {
    /**
     * Default passed to CommonUtils.parseInt when fetchCPUVideo resolves the channel id from the
     * first channel's sdkChannelId.
     */
    private static final int CHANNEL_ID = 1085;
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Null until the first foreground show. Every method that uses it checks for null, so destroy,
     * hide, back presses and retries before that point do nothing to it.
     */
    private CpuAdView mCpuView;
    private final NewsCardPagerErrorView mErrorView;
    /**
     * Only ever set to false in this class, so setLpDarkMode always receives false.
     */
    private boolean isDarkMode = false;

    /**
     * Retry handler for both error pages. It re-requests on the existing SDK view and shows the
     * loading page for up to 4 seconds (1000 * 4 ms). An impression can hide the loading page
     * sooner.
     */
    private View.OnClickListener mErrorPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 1000 * 4);
        }
    };

    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    /**
     * The overlay is added first, at full size with a white background. fetchCPUVideo later
     * inserts the SDK view at index 0, so this overlay stays drawn above it.
     */
    public CpuCardViewVideo(@NonNull Context context,
                       @NonNull MultiChannel multiChannel,
                       @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void destroy() {
        // Removes a pending loading timeout so it does not run after the card is destroyed.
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
    public boolean onBackPressed(boolean isKeyBack) {
        // Reports false, meaning not consumed, while no SDK view exists. Otherwise the SDK's
        // onKeyBackDown result decides.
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
        // Only a foreground show touches the SDK view. The first one creates it, and later ones
        // resume it after hide paused it.
        if (foreground) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }

    /**
     * Runs once per card, because show calls it only while mCpuView is null. Here the loading page
     * gets a 2-second timeout, shorter than the 4 seconds used on retry.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading, 1000 * 2);

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        CPUWebAdRequestParam lpParams = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(smartInfoConfig.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();


        // The resolved value is captured as final so every stats event below reports the same
        // sdkChannelId.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);

        // getBdCpuAppSid returns null when the SDK class is not on the classpath, and the view is
        // then built with that null sid.
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, lpParams, new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void loadDataError(String message) {
                DebugLogUtil.d(TAG, "loadDataError message:" + message);
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());

                DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + netEnable);

                // The timer is removed before the error page is shown, so it cannot call
                // hideLoadingPage afterwards. Being offline picks the network error page; being
                // online picks the load error page.
                removeCallbacks(mPendingHideLoading);
                if (!netEnable) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                } else {
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }


            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");

                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click", DataMap.get().append("posId", getPositionId())
                        .append("sdkChannelId", channelId));
            }

            @Override
            public void onAdImpression(String reason) {
                DebugLogUtil.d(TAG, "onAdImpression " + reason + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());

                // Logs 1 only when the card is both foreground and resumed. An impression reported
                // while paused or in the background logs 0.
                int visibility = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression", DataMap.get().append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", visibility));
                // The first impression ends the loading page without waiting for the timeout.
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");

                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click", DataMap.get().append("posId", getPositionId())
                        .append("sdkChannelId", channelId));
            }

            @Override
            public void onContentImpression(String reason) {
                DebugLogUtil.d(TAG, "onContentImpression " + reason + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                int visibility = isCardForeground() && isCardResume() ? 1 : 0;

                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression", DataMap.get().append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", visibility));
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Landing-page status maps are passed unchanged to the host's event callback when
                // one is set; otherwise they are only logged.
                SmartInfoEventCallback eventCallback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if (eventCallback != null) {
                    eventCallback.onLpContentStatus(map);
                }
            }
        });

        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 places the SDK view beneath mErrorView, so the loading and error pages cover it
        // until they are hidden.
        this.addView(mCpuView, 0, lParams);
        mCpuView.requestData();

        // Only WebViews already in the SDK view's tree right after requestData are found. Any
        // created later keep their own text zoom.
        ArrayList<WebView> webViewList = new ArrayList<>();
        findCpuWebView(mCpuView, webViewList);
        setWebViewTextZoom(webViewList);
    }

    /**
     * Depth-first walk that appends every WebView in the subtree, without descending into a
     * WebView's own children.
     */
    private void findCpuWebView(View view, ArrayList<WebView> webViewList) {
        if (view instanceof WebView) {
            webViewList.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                findCpuWebView(child, webViewList);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> webViewList) {
        for (WebView wv : webViewList) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // Pins text zoom to 100 percent, replacing whatever value the log line above shows.
            wv.getSettings().setTextZoom(100);
        }
    }
}
