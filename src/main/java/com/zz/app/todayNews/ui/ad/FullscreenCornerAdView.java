/*
 * Builds a small padded native-ad card with a rounded thumbnail, a title, an action button and a
 * close button. The constructor inflates the layout and caches its children. fillAdData then binds
 * a single AdSdkNativeAd to them, registers mOnStatusListener on it and passes the views to the
 * ad's registerViewForInteraction with a view binder. Status callbacks from the ad come back
 * through that listener: download progress relabels the action button, and clicks and removal go
 * on to mAdViewEventListener. destroy detaches the listener again.
 */
package com.zz.app.todayNews.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.videoplayer.widget.RoundFrameLayout;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AdSdkNativeAd;
import com.zz.app.todayNews.entity.AppDownStatus;
import com.zz.app.todayNews.widget.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 右下角角标广告
 */
public class FullscreenCornerAdView extends AbsNativeAdView {

    static final String TAG = "FullscreenCornerAdView";
    public static final int AD_WIDTH_DP = 78;

    private RoundFrameLayout mVgThumb;
    private TextView mTvTitle;
    private TextView mBtnAction;
    private View mBtnClose;

    private ImageView mIvThumb;

    private View mVgThumbAdLogo;
    private ImageView mIvNewsAdLogo;

    /**
     * The ad bound by the first fillAdData call. Once set, every later fillAdData call returns
     * early, even for a different ad, and destroy does not clear it.
     */
    private AdSdkNativeAd mNativeAd;

    public FullscreenCornerAdView(Context context) {
        this(context, null);
    }

    public FullscreenCornerAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenCornerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all end here. The 5 dp padding is converted to pixels before it is
     * applied on all four sides. The layout is inflated into this view itself, so the findViewById
     * calls below find its children.
     */
    public FullscreenCornerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int padding = ViewUtils.dip2px(context, 5);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.smart_info_fullscreen_bottom_corner_ad, this);

        mTvTitle = findViewById(R.id.tvTitle);
        mBtnAction = findViewById(R.id.btnAction);
        mIvThumb = findViewById(R.id.ivThumb);
        mBtnClose = findViewById(R.id.btnClose);

        mVgThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvNewsAdLogo = findViewById(R.id.ivAdLogo);
        mVgThumb = findViewById(R.id.vgThumb);
        mVgThumb.setCornerRadius(4);
    }

    /**
     * Receives the ad's callbacks once fillAdData registers it. Click and removal events are
     * forwarded only when mAdViewEventListener is set; otherwise they are just logged.
     */
    private final AdSdkNativeAd.OnNewsStatusListener mOnStatusListener = new AdSdkNativeAd.OnNewsStatusListener() {
        @Override
        public void onAdClick(AdSdkNativeAd ad) {
            DebugLogUtil.d(TAG, "onAdClick " + ad);
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onAdClick();
            }
        }

        @Override
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd ad, @Nullable String appIcon, AppDownStatus downStatus, int progress) {
            DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + appIcon + ", downStatus:" + downStatus
                    + ", progress:" + progress);
            updateDownloadStatus(downStatus, progress);
        }

        @Override
        public void onClickRemoved() {
            DebugLogUtil.d(TAG, "onClickRemoved ");
            // Runs the listener type's own onClickRemoved before notifying the view's event
            // listener.
            super.onClickRemoved();
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };

    /**
     * The label for each status and progress value is decided entirely by
     * AppDownStatus.getBtnText. This is called once on the initial fill and again on every
     * download status callback.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {
        mBtnAction.setText(AppDownStatus.getBtnText(downStatus, progress));
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    /**
     * Precondition: the view's context must be an Activity, because it is cast for
     * registerViewForInteraction at the end; any other context throws ClassCastException.
     */
    public void fillAdData(AdSdkNativeAd ad) {
        if (mNativeAd != null) {
            return;
        }
        mNativeAd = ad;
        ad.setNativeAdView(this);

        // 广告内容
        String imageUrl = CommonUtils.getListIndex(ad.getImageUrlList(), 0);

        DebugLogUtil.d(TAG, "fillAdData imageUrl:" + imageUrl);
        // Only the first image URL is used. When there is none, the whole rounded thumbnail
        // container is hidden rather than left empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(SmartInfoStream.getAppCtx()).load(imageUrl).into(mIvThumb);
        } else {
            mVgThumb.setVisibility(GONE);
        }

        String title = ad.getTitle();
        String desc = ad.getDesc();

        int strTitleLen = CommonUtils.getTextLength(title);
        int strDescLen = CommonUtils.getTextLength(desc);
        // Example: a 4-character title with a 20-character description shows the description,
        // while a 4-character title with a 3-character description keeps the title.
        if (strTitleLen <= 5 && strDescLen > strTitleLen) {// 取文案作为标题
            title = desc;
        }
        mTvTitle.setText(title);

        // 广告操作
        boolean isDownLoadType = ad.isAppDownload();
        if (isDownLoadType) {
            updateDownloadStatus(ad.getAppDownStatus(), ad.getAppDownProgress());
        } else {
            mBtnAction.setText("查看详情");
        }
        // 设置监听器
        ad.setNewsStatusListener(mOnStatusListener);

        // Exactly one of the two lists gets the same four views. For a download ad with the
        // confirm-download config flag on, taps on them go through a confirmation dialog;
        // otherwise they act directly. The other list is passed empty.
        List<View> clickableViews = new ArrayList<>();// 点击区域
        List<View> confirmPolicyViews = new ArrayList<>();// 点击后弹出确认框
        if (isDownLoadType && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            confirmPolicyViews.add(this);
            confirmPolicyViews.add(mTvTitle);
            confirmPolicyViews.add(mVgThumb);
            confirmPolicyViews.add(mBtnAction);
        } else {
            clickableViews.add(this);
            clickableViews.add(mTvTitle);
            clickableViews.add(mVgThumb);
            clickableViews.add(mBtnAction);
        }

        int actionId = mBtnAction.getId();

        // Maps the layout's child ids to the ad's roles, so the close button serves as the dislike
        // control and the action button as the call-to-action.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_fullscreen_bottom_corner_ad)
                .mainImageId(mIvThumb.getId())
                .dislikeId(mBtnClose.getId())
                .titleId(mTvTitle.getId())
                .callToActionId(actionId)
                .logoLayoutId(R.id.vgThumbAdLogo)// 广告标志整体视图ID
                .build();

        // 广告标记
        String adLogoUrl = ad.getAdLogo();
        // The logo container is shown only when a logo URL exists, and the image is loaded with
        // the view's own context.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(GONE);
        }
        // 注册
        ad.registerViewForInteraction((Activity) getContext(), FullscreenCornerAdView.this, clickableViews, confirmPolicyViews, viewBinder);
    }

}
