/*
 * Shows a native ad as a rounded image beside its title, plus one of two bottom strips.
 * App-download ads get a download box with the app name, a download button and a dislike control.
 * Other ads get a plain author strip with its own dislike control. The constructor inflates the
 * layout and caches the children; fillAdData binds one AdSdkNativeAd, picks the strip, registers
 * mOnStatusListener and passes the views to registerViewForInteraction. Download progress reaches
 * the download button through the listener, clicks and removal are forwarded to
 * mAdViewEventListener, and destroy detaches the listener.
 */
package com.zz.app.todayNews.ui.ad;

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
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AdSdkNativeAd;
import com.zz.app.todayNews.entity.AppDownStatus;
import com.zz.app.todayNews.entity.TextSize;
import com.zz.app.todayNews.newscard.combox.ComBoxDownload2;

import java.util.ArrayList;
import java.util.List;

/**
 * 左图右文原生广告视图
 */
public class ImgTxtAdView extends AbsNativeAdView {

    static final String TAG = "LeftImgRightTxtView";

    private TextView mTvTitle;
    private View mTitleSpace;

    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;

    private View mVgThumbAdLogo;
    private ImageView mIvNewsAdLogo;

    /**
     * Strip shown for non-download ads: an author label and a dislike control.
     */
    private View mComBoxView;
    private TextView mComBoxAuthor;
    private View mComBoxMisLike;

    /**
     * Strip shown for download ads. Its button text follows the download status, and its dislike
     * control takes the place of mComBoxMisLike in the binder.
     */
    protected ComBoxDownload2 mComBoxDownload;

    /**
     * Set by the first fillAdData call and never cleared, so the view keeps the first ad it is
     * given.
     */
    private AdSdkNativeAd mNativeAd;

    /**
     * There is no AttributeSet constructor, so this view cannot be inflated from XML and has to be
     * created in code.
     */
    public ImgTxtAdView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.smart_info_native_ad_left_img_right_txt, this);

        mTvTitle = findViewById(R.id.tvTitle);
        mTitleSpace = findViewById(R.id.titleSpace);

        mVgThumb = findViewById(R.id.vgThumb);
        mIvThumb = findViewById(R.id.ivThumb);

        mVgThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvNewsAdLogo = findViewById(R.id.ivAdLogo);

        mComBoxView = findViewById(R.id.comBox);
        mComBoxAuthor = findViewById(R.id.comBoxAuthor);
        mComBoxMisLike = findViewById(R.id.comBoxMisLike);

        mComBoxDownload = findViewById(R.id.comBoxDownload);


        // Rounded clipping with radius 8 is switched on explicitly; setting the radius alone is
        // not relied on here.
        mVgThumb.setCornerRadius(8);
        mVgThumb.setRoundShapeEnable(true);
    }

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
            DebugLogUtil.d(TAG, "onClickRemoved");
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };

    /**
     * Writes to the download box's button even while the box is hidden. The text comes from
     * AppDownStatus.getBtnText.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {

        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, progress));
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    /**
     * Precondition: the context must be an Activity, since it is cast for
     * registerViewForInteraction at the end; any other context throws ClassCastException.
     */
    @Override
    public void fillAdData(AdSdkNativeAd ad) {
        if (mNativeAd != null) {
            return;// 只注册一次
        }
        DebugLogUtil.d(TAG, "fillAdData %s", ad);
        mNativeAd = ad;
        ad.setNativeAdView(this);

        // 广告内容
        String imageUrl = CommonUtils.getListIndex(ad.getImageUrlList(), 0);// 多图广告也只用第一张图片

        DebugLogUtil.d(TAG, "fillAdData imageUrl:" + imageUrl);
        // When there is no first image, the whole rounded thumbnail container is hidden, leaving
        // the title row without an image.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(SmartInfoStream.getAppCtx()).load(imageUrl).into(mIvThumb);
        } else {
            mVgThumb.setVisibility(GONE);
        }

        String title = ad.getTitle();
        String desc = ad.getDesc();
        int strTitleLen = CommonUtils.getTextLength(title);
        int strDescLen = CommonUtils.getTextLength(desc);
        // Example: a 3-character title with a 15-character description shows the description,
        // while a 3-character title with a 2-character description keeps the title.
        if (strTitleLen <= 5 && strDescLen > strTitleLen) {// 标题过短时取描述作为标题
            title = desc;
        }
        mTvTitle.setText(title);

        boolean isDownLoadType = ad.isAppDownload();
        // Download ads show the download box with the app or brand name and hide both the author
        // strip and the title spacer. Other ads do the reverse and give the author strip a fixed
        // recommendation label.
        if (isDownLoadType) {
            updateDownloadStatus(ad.getAppDownStatus(), ad.getAppDownProgress());
            mComBoxDownload.setVisibility(VISIBLE);
            mComBoxDownload.geTvAppName().setText(ad.getAppNameOrBrandName());// 显示应用名称或品牌名
            mComBoxView.setVisibility(GONE);
            mTitleSpace.setVisibility(GONE);
        } else {
            mComBoxDownload.setVisibility(GONE);
            mComBoxView.setVisibility(VISIBLE);
            mTitleSpace.setVisibility(VISIBLE);
            mComBoxAuthor.setText("精选推荐");
        }

        // 设置监听器
        ad.setNewsStatusListener(mOnStatusListener);

        // Exactly one list is filled. For a download ad with the confirm-download config flag on,
        // taps go through a confirmation dialog; otherwise they act directly, and the other list
        // is passed empty.
        List<View> clickableViews = new ArrayList<>();// 点击区域
        List<View> confirmPolicyViews = new ArrayList<>();// 点击后弹出确认框
        if (isDownLoadType && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            confirmPolicyViews.add(this);
            confirmPolicyViews.add(mTvTitle);
            confirmPolicyViews.add(mVgThumb);
            confirmPolicyViews.add(mComBoxDownload.geTvAppName());
            confirmPolicyViews.add(mComBoxDownload.getBtnDownload());
        } else {
            // The download box's name and button are added here even for non-download ads, where
            // the box is GONE.
            clickableViews.add(this);
            clickableViews.add(mTvTitle);
            clickableViews.add(mVgThumb);
            clickableViews.add(mComBoxDownload.geTvAppName());
            clickableViews.add(mComBoxDownload.getBtnDownload());
        }

        int actionId = mComBoxDownload.getBtnDownload().getId();

        // The dislike id follows whichever strip was made visible above: the download box's
        // control for download ads, and the author strip's control otherwise.
        JJAdNativeBaseViewBinder binder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_native_ad_left_img_right_txt)
                .mainImageId(R.id.ivThumb)
                .dislikeId(isDownLoadType ? mComBoxDownload.getBtnMisLike().getId() : mComBoxMisLike.getId())
                .titleId(R.id.tvTitle)
                .callToActionId(actionId)
                .logoLayoutId(R.id.vgThumbAdLogo)// 广告标志整体视图ID
                .build();

        // 广告标记
        String adLogoUrl = ad.getAdLogo();
        DebugLogUtil.d(TAG, "fillAdData adLogoUrl:" + adLogoUrl);
        // The logo container is shown only when a logo URL exists, and the image is loaded with
        // the view's own context.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(GONE);
        }
        // 注册
        ad.registerViewForInteraction((Activity) getContext(), this, clickableViews, confirmPolicyViews, binder);
    }

    @Override
    public void setTextSize(TextSize titleSize, TextSize descSize) {
        CommonUtils.setTextSize(mTvTitle, titleSize);
        CommonUtils.setTextSize(mComBoxAuthor, descSize);

    }
}
