/*
 * Shows a native ad as a compact corner card with a rounded thumbnail, a title, an action button,
 * an ad logo and a close control, all inflated from one layout in the constructor. fillAdData
 * binds one AdSdkNativeAd. It fills the views, attaches a status listener, and registers the views
 * with the ad last. The listener forwards clicks and removals to the inherited event listener and
 * rewrites the button on download progress. destroy only detaches that listener; the ad reference
 * is kept, so the view cannot be refilled afterwards.
 */
package com.zalriren.app.todayNews.ui.ad;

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
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;
import com.zalriren.app.todayNews.entity.AppDownStatus;
import com.zalriren.app.todayNews.widget.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FullscreenCornerAdView extends AbsNativeAdView {
    public final static int AD_WIDTH_DP = 78;
    static final String TAG = "FullscreenCornerAdView";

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
     * Pads all four sides by 5 dp before inflating, so the inflated children sit inside that
     * border; every child lookup below depends on the ids in
     * smart_info_fullscreen_bottom_corner_ad.
     */
    public FullscreenCornerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        int borderPadding = ViewUtils.dip2px(context, 5f);
        setPadding(borderPadding, borderPadding, borderPadding, borderPadding);

        inflate(context, R.layout.smart_info_fullscreen_bottom_corner_ad, this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mBtnAction = (TextView) findViewById(R.id.btnAction);
        mIvThumb = (ImageView) findViewById(R.id.ivThumb);
        mBtnClose = findViewById(R.id.btnClose);
        mVgThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvNewsAdLogo = (ImageView) findViewById(R.id.ivAdLogo);
        mVgThumb = (RoundFrameLayout) findViewById(R.id.vgThumb);
        mVgThumb.setCornerRadius(4);
    }

    private TextView mTvTitle;
    private TextView mBtnAction;
    private ImageView mIvThumb;

    private View mBtnClose;
    private View mVgThumbAdLogo;

    private ImageView mIvNewsAdLogo;
    private RoundFrameLayout mVgThumb;

    private AdSdkNativeAd mNativeAd;
    /**
     * Each callback logs first. The inherited mAdViewEventListener is null-checked because no
     * event listener may have been set.
     */
    private final AdSdkNativeAd.OnNewsStatusListener mOnStatusListener = new AdSdkNativeAd.OnNewsStatusListener() {
        @Override
        public void onAdClick(AdSdkNativeAd adData) {
            DebugLogUtil.d(TAG, "onAdClick " + adData);
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onAdClick();
            }
        }

        @Override
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd ad, @Nullable String packageName, AppDownStatus downStatus, int progress) {
            DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + packageName + ", downStatus:" + downStatus + ", progress:" + progress);
            updateDownloadStatus(downStatus, progress);
        }

        @Override
        public void onClickRemoved() {
            DebugLogUtil.d(TAG, "onClickRemoved ");
            super.onClickRemoved();
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };

    /**
     * Both the initial fill and later download callbacks take the button text from
     * AppDownStatus.getBtnText, so a given status and progress always gives the same wording.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {
        mBtnAction.setText(AppDownStatus.getBtnText(downStatus, progress));
    }

    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    /**
     * Binds once: any later call returns immediately, even with a different ad. data must be
     * non-null, and the view's context must be an Activity because the final registration casts
     * it.
     */
    public void fillAdData(AdSdkNativeAd data) {
        if (mNativeAd != null) {
            return;
        }
        mNativeAd = data;
        mNativeAd.setNativeAdView(this);

        // Only the first image URL is used; with none, the whole rounded thumbnail container is
        // hidden rather than left empty.
        String imageUrl = CommonUtils.getListIndex(data.getImageUrlList(), 0);
        DebugLogUtil.d(TAG, "fillAdData imageUrl:" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(SmartInfoStream.getAppCtx()).load(imageUrl).into(mIvThumb);
        } else {
            mVgThumb.setVisibility(GONE);
        }


        String title = data.getTitle();
        String desc = data.getDesc();
        int titleLength = CommonUtils.getTextLength(title);
        int descLength = CommonUtils.getTextLength(desc);
        // A title measuring at most 5 (per CommonUtils.getTextLength) gives way to a longer
        // description: title 3 with description 12 shows the description, while any title of 6 or
        // more shows the title.
        mTvTitle.setText((titleLength <= 5 && descLength > titleLength) ? desc : title);

        boolean isAppDownload = data.isAppDownload();
        // Download ads start from the ad's current status and progress, and the listener attached
        // next keeps the button current; other ads get a fixed label.
        if (isAppDownload) {
            updateDownloadStatus(mNativeAd.getAppDownStatus(), mNativeAd.getAppDownProgress());
        } else {
            mBtnAction.setText("查看详情");
        }

        mNativeAd.setNewsStatusListener(mOnStatusListener);

        List<View> clickViewList = new ArrayList<>();
        List<View> downloadClickViewList = new ArrayList<>();
        // Exactly one list receives the card, title, thumbnail and button, and the other is passed
        // empty. The download list is used only for download ads when the remote config enables
        // the download-confirm policy.
        if (isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            downloadClickViewList.add(this);
            downloadClickViewList.add(mTvTitle);
            downloadClickViewList.add(mVgThumb);
            downloadClickViewList.add(mBtnAction);
        } else {
            clickViewList.add(this);
            clickViewList.add(mTvTitle);
            clickViewList.add(mVgThumb);
            clickViewList.add(mBtnAction);
        }

        // Maps the child ids to ad roles, with the close control serving as the dislike view.
        JJAdNativeBaseViewBinder baseViewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_fullscreen_bottom_corner_ad)
                .mainImageId(mIvThumb.getId())
                .dislikeId(mBtnClose.getId())
                .titleId(mTvTitle.getId())
                .callToActionId(mBtnAction.getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();

        String adLogoUrl = data.getAdLogo();
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(GONE);
        }

        data.registerViewForInteraction((Activity) getContext(), this, clickViewList, downloadClickViewList, baseViewBinder);

    }

}
