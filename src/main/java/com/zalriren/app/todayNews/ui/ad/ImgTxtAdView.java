/*
 * Shows a native ad as a feed card with a rounded thumbnail beside a title and one of two bottom
 * bars. App-download ads get a download box with app name, download button and dislike button; all
 * other ads get a plain bar with an author label and a dislike view. fillAdData binds one
 * AdSdkNativeAd, picks the bar, attaches a status listener that forwards clicks and removals and
 * rewrites the download button text, then registers the views for interaction. destroy detaches
 * the listener, and setTextSize resizes the title and author label.
 */
package com.zalriren.app.todayNews.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.zalriren.app.todayNews.entity.TextSize;
import com.zalriren.app.todayNews.newscard.combox.ComBoxDownload2;

import java.util.ArrayList;
import java.util.List;

public class ImgTxtAdView extends AbsNativeAdView {
    static final String TAG = "LeftImgRightTxtView";

    private TextView mTvTitle;
    private View mTitleSpace;
    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private ImageView mIvNewsAdLogo;

    private View mComBoxView;
    private TextView mComBoxAuthor;
    private View mComBoxMisLike;
    protected ComBoxDownload2 mComBoxDownload;

    private AdSdkNativeAd mNativeAd;

    /**
     * Only this Context constructor exists, so the view is built in code. Child lookups rely on
     * the ids in smart_info_native_ad_left_img_right_txt, and the thumbnail gets corner radius 8
     * with round clipping enabled.
     */
    public ImgTxtAdView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.smart_info_native_ad_left_img_right_txt, this);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTitleSpace = findViewById(R.id.titleSpace);

        mVgThumb = (RoundFrameLayout) findViewById(R.id.vgThumb);
        mIvThumb = (ImageView) findViewById(R.id.ivThumb);
        mVgThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvNewsAdLogo = (ImageView) findViewById(R.id.ivAdLogo);

        mComBoxView = findViewById(R.id.comBox);
        mComBoxAuthor = (TextView) findViewById(R.id.comBoxAuthor);
        mComBoxMisLike = findViewById(R.id.comBoxMisLike);
        mComBoxDownload = (ComBoxDownload2) findViewById(R.id.comBoxDownload);

        mVgThumb.setCornerRadius(8);
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Each callback logs first. Clicks and removals reach the inherited mAdViewEventListener only
     * when one is set, and download changes rewrite the download box button.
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
            DebugLogUtil.d(TAG, "onClickRemoved");
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };

    /**
     * Writes into the download box's button, so the text is only seen for download ads, where that
     * box is visible.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, progress));
    }

    /**
     * Detaches the status listener but keeps mNativeAd, so fillAdData stays a no-op on this view
     * afterwards.
     */
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    /**
     * Binds once; later calls return without effect. data must be non-null and the context an
     * Activity, because the registration at the end casts it.
     */
    public void fillAdData(AdSdkNativeAd data) {
        if (mNativeAd != null) return;

        DebugLogUtil.d(TAG, "fillAdData %s", data);
        mNativeAd = data;
        mNativeAd.setNativeAdView(this);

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
        // Uses the description when the title measures at most 5 and the description is longer.
        // For example, lengths 4 and 9 pick the description, while 4 and 4 keep the title.
        mTvTitle.setText((titleLength <= 5 && descLength > titleLength) ? desc : title);

        boolean isAppDownload = data.isAppDownload();
        // Download ads show the download box with the current status and the app or brand name,
        // and hide both the plain bar and the title spacer. Other ads do the reverse and label the
        // plain bar with fixed text.
        if (isAppDownload) {
            updateDownloadStatus(mNativeAd.getAppDownStatus(), mNativeAd.getAppDownProgress());
            mComBoxDownload.setVisibility(VISIBLE);
            mComBoxDownload.geTvAppName().setText(mNativeAd.getAppNameOrBrandName());
            mComBoxView.setVisibility(GONE);
            mTitleSpace.setVisibility(GONE);
        } else {
            mComBoxDownload.setVisibility(GONE);
            mComBoxView.setVisibility(VISIBLE);
            mTitleSpace.setVisibility(VISIBLE);
            mComBoxAuthor.setText("精选推荐");
        }

        mNativeAd.setNewsStatusListener(mOnStatusListener);

        List<View> clickViewList = new ArrayList<>();
        List<View> downloadClickViewList = new ArrayList<>();
        // All five views go into one list and the other stays empty. The download list is used
        // only for download ads with the confirm policy enabled in the remote config. The download
        // box's name and button are listed even when that box is hidden.
        if (isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            downloadClickViewList.add(this);
            downloadClickViewList.add(mTvTitle);
            downloadClickViewList.add(mVgThumb);
            downloadClickViewList.add(mComBoxDownload.geTvAppName());
            downloadClickViewList.add(mComBoxDownload.getBtnDownload());
        } else {
            clickViewList.add(this);
            clickViewList.add(mTvTitle);
            clickViewList.add(mVgThumb);
            clickViewList.add(mComBoxDownload.geTvAppName());
            clickViewList.add(mComBoxDownload.getBtnDownload());
        }

        // The dislike id follows the visible bar: the download box's dislike button for download
        // ads, the plain bar's view otherwise. The call-to-action is always the download button.
        JJAdNativeBaseViewBinder baseViewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_native_ad_left_img_right_txt)
                .mainImageId(R.id.ivThumb)
                .dislikeId((isAppDownload ? mComBoxDownload.getBtnMisLike() : mComBoxMisLike).getId())
                .titleId(R.id.tvTitle)
                .callToActionId(mComBoxDownload.getBtnDownload().getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();

        String adLogoUrl = data.getAdLogo();
        DebugLogUtil.d(TAG, "fillAdData adLogoUrl:" + adLogoUrl);
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(GONE);
        }

        data.registerViewForInteraction((Activity) getContext(), this, clickViewList, downloadClickViewList, baseViewBinder);

    }

    /**
     * The title takes titleSize and the plain bar's author label takes detailSize; the download
     * box text is left as it is.
     */
    public void setTextSize(TextSize titleSize, TextSize detailSize) {
        CommonUtils.setTextSize(mTvTitle, titleSize);
        CommonUtils.setTextSize(mComBoxAuthor, detailSize);
    }

}
