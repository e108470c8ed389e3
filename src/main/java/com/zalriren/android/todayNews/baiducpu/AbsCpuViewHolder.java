/*
 * Binds one CpuNativeCardItem from the Baidu content SDK into a feed card and keeps its download
 * button in step with the SDK. setNewsBean records the item as the bound one and fills the author
 * icons. It then calls initWidgetWithData, which sets the title and picks the footer: the common
 * box for news, image and video items, and for other types either the common box with a dislike
 * button or, when an app download is needed, the download box. A status listener registered on the
 * item refreshes the button text only while that item is still the bound one, and onViewRecycled
 * clears both the listener and the binding.
 */
package com.zalriren.android.todayNews.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.activity.VideoInfoActivity;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.AppDownStatus;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;
import com.zalriren.android.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.android.todayNews.newscard.view.ComBoxDownload;
import com.zalriren.android.todayNews.newscard.view.ComBoxTop;
import com.zalriren.android.todayNews.newscard.view.ComBoxView;
import com.zalriren.android.todayNews.widget.AvatarImageView;

import java.util.List;

public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder";
    protected List<String> imageList;
    protected List<String> smallImageList;
    protected TextView titleView;
    protected Context mCtx;
    protected boolean mDarkMode;

    /**
     * Used without null checks throughout, so every layout bound to this holder must contain
     * R.id.comBox.
     */
    @NonNull
    protected ComBoxView mCommonBoxView;
    @Nullable
    protected ComBoxTop mComBoxTop;
    /**
     * May be absent from a layout; every use checks it first, and the status callback returns
     * early without it.
     */
    protected ComBoxDownload mComBoxDownload;

    /**
     * The item currently bound. It is set in setNewsBean, compared by identity in the status
     * callback, and reset to null on recycle.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;

    public AbsCpuViewHolder(Context context, View itemView, BitmapDisplayManager manager,
                            boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, manager, isDarkMode, smartInfoPage);
        mCtx = itemView.getContext();
        mDarkMode = isDarkMode;
        titleView = (TextView) itemView.findViewById(R.id.textView);
        mComBoxDownload = itemView.findViewById(R.id.download_container);
        mCommonBoxView = itemView.findViewById(R.id.comBox);
        mComBoxTop = itemView.findViewById(R.id.comBoxTop);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Only icons that already have a non-empty image path are added. The top box icon is added
     * first, when that box exists.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        AvatarImageView imageViewn = null;
        if (mComBoxTop != null) {
            imageViewn = imageViewn == null ? mComBoxTop.getIvAuthorIcon() : null;
        }
        if (imageViewn != null && !TextUtils.isEmpty(imageViewn.getImagePath())) {
            imageViews.add(imageViewn);
        }
        AvatarImageView iv = mCommonBoxView.getIvAuthorIcon();
        if (iv != null && !TextUtils.isEmpty(iv.getImagePath())) {
            imageViews.add(iv);
        }
    }

    /**
     * Must run after mCpuNativeCardItem has been set to nrAd, as setNewsBean does; otherwise every
     * status update for nrAd is ignored by the listener below.
     */
    public void initWidgetWithData(final CpuNativeCardItem nrAd, int typeCode) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());
        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();
        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }
        if (mComBoxDownload != null) {
            mComBoxDownload.setVisibility(View.GONE);
        }

        if (mComBoxTop != null) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }
        // getType must not return null, because equalsIgnoreCase is called on it. Matching ignores
        // case, so "News" also takes the first branch.
        String pageType = nrAd.getType();
        if (pageType.equalsIgnoreCase("news")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (pageType.equalsIgnoreCase("image")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (pageType.equalsIgnoreCase("video")) {
            // Video footers show the play count and pass null in place of a publish-time string.
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else { // 百青藤ads
            // Every type other than news, image or video lands here: a fixed author label, no
            // time, and a visible dislike button whose clicks reach onClick.
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);

            // For download ads the download box replaces the common box. Its button text is set
            // from the item's current status and progress before it is shown, so a reused row does
            // not keep the previous item's label.
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }

                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress);
                updateDownloadStatus(downloadStatus, downProgress);

                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }
        // Runs after every branch, so the label is set even when the common box has just been
        // hidden.
        mCommonBoxView.setLabelText(nrAd.getLabel());

        // Each bind sets a fresh listener on nrAd, replacing any listener left there by an earlier
        // bind of the same item.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onNotifyPerformance(String trackingUrl) {

            }

            @Override
            public void onAdStatusChanged(String status, int progress) {
                // 仅处理当前绑定的条目
                if (nrAd != mCpuNativeCardItem) {
                    return;
                }
                if (mComBoxDownload == null) {
                    return;
                }
                // The button text comes from the item's own status and progress. The status and
                // progress arguments of this callback are only logged.
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                int downProgress = nrAd.getAppDownProgress();
                DebugLogUtil.d(TAG, nrAd.getTitle() + " onAdStatusChanged s:" + status + ", progress:" + progress
                        + ", downStatus:" + downloadStatus + ", downProgress:" + downProgress);
                updateDownloadStatus(downloadStatus, downProgress);
            }

            @Override
            public void onAdDownloadWindowShow() {

            }

            // 弹框展示
            @Override
            public void onPermissionShow() {
            }

            @Override
            public void onPermissionClose() {
            }

            // 隐私链接点击
            @Override
            public void onPrivacyClick() {
            }

            @Override
            public void onPrivacyLpClose() {
            }
        });

        // 调试模式下点击可打开视频详情页
        if (DebugLogUtil.isLogcatEnable()) {
            // Installed only when logcat output is enabled. In that case, tapping the footer opens
            // the video detail screen with this item's fields.
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(),
                            nrAd.getThumbUrl(), nrAd.getVUrl(), nrAd.getClickUrl(), nrAd.getPlayCounts(),
                            nrAd.getDuration(), nrAd.getCustomIntent());
                }
            });
        }
    }

    /**
     * super.onClick runs first for every click. A dislike tap from either the common box or the
     * download box removes this card from the adapter at its current index.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCommonBoxView.getTvMisLike() || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        }
    }

    @Override
    public void onViewRecycled() {
        // Requires an earlier setNewsBean, because mCpuNativeCardItem is dereferenced here without
        // a null check.
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        // 容易造成内存泄漏，取消bind关系
        this.mCpuNativeCardItem.setStatusListener(null);
        // With the field null, any status callback still held for the old item fails the identity
        // check and returns early.
        this.mCpuNativeCardItem = null;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int adapterIndex) {
        super.setNewsBean(newsBean, adapterIndex);
        // newsBean must be a CpuNativeCardItem, or this cast throws ClassCastException.
        CpuNativeCardItem nrAd = (CpuNativeCardItem) newsBean;
        // Stored before initWidgetWithData is called, so the status listener registered there
        // matches the bound item.
        this.mCpuNativeCardItem = nrAd;
        String iconUrl = nrAd.getIconUrl();

        AvatarImageView imageViewn = null;
        if (mComBoxTop != null) {
            imageViewn = imageViewn == null ? mComBoxTop.getIvAuthorIcon() : null;
        }
        if (imageViewn != null) {
            // The icon is hidden for ads and for items without an icon URL. Otherwise the default
            // bitmap is shown first, and then the path and the mAvatarIconSize bounds are set.
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                imageViewn.setVisibility(View.GONE);
            } else {
                imageViewn.displayDefaultBitmap();
                imageViewn.setImagePath(iconUrl);
                imageViewn.setFixdWidth(mAvatarIconSize);
                imageViewn.setFixdHeight(mAvatarIconSize);
                imageViewn.setVisibility(View.VISIBLE);
            }
        }

        AvatarImageView imageViewPubtime = null;
        // The icon inside the common box follows the same rule and uses the same URL.
        imageViewPubtime = imageViewPubtime == null ? mCommonBoxView.getIvAuthorIcon() : null;
        if (imageViewPubtime != null) {
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                imageViewPubtime.setVisibility(View.GONE);
            } else {
                imageViewPubtime.displayDefaultBitmap();
                imageViewPubtime.setImagePath(iconUrl);
                imageViewPubtime.setFixdWidth(mAvatarIconSize);
                imageViewPubtime.setFixdHeight(mAvatarIconSize);
                imageViewPubtime.setVisibility(View.VISIBLE);
            }
        }

        initWidgetWithData(nrAd, adapterIndex);
        // Reported only after all views have been filled, passing the whole item view.
        nrAd.onImpression(itemView);

        // The title colour follows the item's read flag and the dark mode given at construction.
        if (nrAd.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoParams) {
        super.setViewTextSize(smartInfoParams);
        CommonUtils.setTextSize(titleView, smartInfoParams.getTextSizeTitle());
        // Only the title and the common box text are resized here; the download box keeps its
        // size.
        mCommonBoxView.setTextSize(smartInfoParams.getTextSizeLabel());
    }

    /**
     * Does nothing when the layout has no download box. AppDownStatus.getBtnText turns the status
     * and progress into the label.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {
        if (mComBoxDownload != null) {
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, progress));
        }
    }
}
