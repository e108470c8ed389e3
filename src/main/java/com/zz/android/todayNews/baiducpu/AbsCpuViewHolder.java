/*
 * Binds one Baidu content-feed card to a list row. setNewsBean stores the CpuNativeCardItem and
 * fills the author avatars, then calls initWidgetWithData, which sets the title and chooses the
 * footer from the item's type. News, image and video items get the common footer with a date or a
 * play count; any other type is treated as an ad, which shows either the common footer with a
 * dislike button or, when the ad needs an app download, the download bar. A status listener on the
 * item rewrites the download button text as progress changes, and onViewRecycled detaches it
 * again.
 */
package com.zz.android.todayNews.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.activity.VideoInfoActivity;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.AppDownStatus;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;
import com.zz.android.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.android.todayNews.newscard.view.ComBoxDownload;
import com.zz.android.todayNews.newscard.view.ComBoxTop;
import com.zz.android.todayNews.newscard.view.ComBoxView;
import com.zz.android.todayNews.widget.AvatarImageView;

import java.util.List;

public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder";

    protected Context mCtx;
    protected boolean mDarkMode;

    protected TextView titleView;
    @NonNull
    protected ComBoxView mCommonBoxView;
    /**
     * The item currently bound, set in setNewsBean and cleared in onViewRecycled; the status
     * listener compares against it to ignore callbacks for an item this row no longer shows.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;
    @Nullable
    protected ComBoxTop mComBoxTop;
    protected ComBoxDownload mComBoxDownload;

    /**
     * Copied from the item on each bind; this class only assigns these lists, for subclasses to
     * read.
     */
    protected List<String> imageList;
    protected List<String> smallImageList;


    public AbsCpuViewHolder(Context ctx, View itemView, BitmapDisplayManager mgr, boolean darkMode, SmartInfoPage newsCardFragment) {
        super(ctx, itemView, mgr, darkMode, newsCardFragment);
        mCtx = itemView.getContext();
        this.mDarkMode = darkMode;

        // findViewById returns null for an id missing from the layout; the download bar and top
        // box are checked before use, while comBox is used without a check and so must exist in
        // every layout.
        titleView = (TextView) itemView.findViewById(R.id.textView);
        mComBoxDownload = (ComBoxDownload) itemView.findViewById(R.id.download_container);
        mCommonBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
        mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {
        // Adds each avatar view, from the top box when it exists and from the common footer, to
        // the caller's list only when it already has an image path; setNewsBean assigns that path
        // for non-ad items with an icon URL.
        AvatarImageView avatarImageView = null;
        if ( null != mComBoxTop ) {
            avatarImageView = mComBoxTop.getIvAuthorIcon();
        }
        if (null != avatarImageView && !TextUtils.isEmpty(avatarImageView.getImagePath())) {
            imageViewList.add(avatarImageView);
        }
        avatarImageView = mCommonBoxView.getIvAuthorIcon();
        if (null != avatarImageView && !TextUtils.isEmpty(avatarImageView.getImagePath())) {
            imageViewList.add(avatarImageView);
        }
    }

    @Override
    protected boolean supportLabel() {
        // Opts these cards out of the base holder's label support; initWidgetWithData instead
        // writes the item's label straight into the common footer.
        return false;
    }

    public void initWidgetWithData(final CpuNativeCardItem nrAd, int position) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());

        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();

        if (null != titleView) {
            titleView.setText(nrAd.getTitle());
        }

        // 隐藏掉 底部的 下载View
        if (null != mComBoxDownload) mComBoxDownload.setVisibility(View.GONE);
        if (null != mComBoxTop) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }

        // getType() must be non-null here since equalsIgnoreCase is called on it; case is ignored,
        // and any value other than news, image or video takes the ad branch.
        String type = nrAd.getType();
        if (type.equalsIgnoreCase("news")) {   // 图文
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            // News and image items show the same footer: author plus the update time formatted by
            // FeedParseHelper, with the ad flag off and no count.
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("image")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("video")) {   // video
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            // Video footers pass no date and show the play count instead.
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {   // ad 广告
            // Ads get a fixed author text, the ad flag on and a visible dislike button whose click
            // lands in onClick below.
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);

            // 需要下载应用的广告
            if (nrAd.isNeedDownloadApp()) {
                // For download ads the app name goes into the bar and the bar's own dislike button
                // is wired to onClick; the button text is then set from the item's current status
                // and progress, so a rebound row shows its progress at once.
                if (null != mComBoxDownload) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }

                final int appDownProgress = nrAd.getAppDownProgress();
                final AppDownStatus appDownStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + appDownStatus + ", downProgress:" + appDownProgress);
                updateDownloadStatus(appDownStatus, appDownProgress);
                if (null != mComBoxDownload) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (null != mComBoxDownload) mComBoxDownload.setVisibility(View.GONE);
            }
        }

        // Applied in every branch, including download ads whose common footer is hidden.
        mCommonBoxView.setLabelText(nrAd.getLabel());

        /**
         * 广告状态监听设定
         */
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdStatusChanged(String s, int progress) {
                // 广告状态变化时，更新下载按钮的状态和进度
                if (nrAd != mCpuNativeCardItem) {
                    return;
                }
                if (null != mComBoxDownload) {
                    // Status and progress are read back from the item; the callback's own
                    // arguments are only logged.
                    final AppDownStatus downloadStatus1 = nrAd.getAppDownStatus();
                    final int progress1 = nrAd.getAppDownProgress();
                    DebugLogUtil.d(TAG, "" + nrAd.getTitle() + " onAdStatusChanged s:" + s + ", progress:" + progress + ", downStatus:" + downloadStatus1
                            + ", downProgress:" + progress1);
                    updateDownloadStatus(downloadStatus1, progress1);
                }
            }

            @Override
            public void onAdDownloadWindowShow() {
            }

            @Override
            public void onPermissionClose() {
            }

            @Override
            public void onPermissionShow() {
            }

            @Override
            public void onNotifyPerformance(String performance) {
            }

            @Override
            public void onPrivacyClick() {
            }

            @Override
            public void onPrivacyLpClose() {
            }
        });

        // Only while logcat logging is enabled, tapping the footer opens VideoInfoActivity with
        // the item's fields.
        if (DebugLogUtil.isLogcatEnable()) {
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(), nrAd.getThumbUrl(), nrAd.getVUrl(), nrAd.getClickUrl(), nrAd.getPlayCounts(), nrAd.getDuration(), nrAd.getCustomIntent());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; then a tap on either dislike button, in the common footer
        // or in the download bar, removes this row's item from the adapter at its current index.
        super.onClick(v);
        if (v == mCommonBoxView.getTvMisLike() || (null != mComBoxDownload && mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        }
    }

    @Override
    public void onViewRecycled() {
        // Detaches the status listener and drops the item reference; mCpuNativeCardItem must be
        // non-null here, meaning setNewsBean ran since the last recycle, or the log call throws.
        super.onViewRecycled();
        //nrAd视图复用的处理
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    /**
     * Only the button text changes, taken from AppDownStatus.getBtnText for the given status and
     * progress; nothing happens when the layout has no download bar.
     */
    private void updateDownloadStatus(AppDownStatus appDownStatus, int appDownProgress) {
        if (null != mComBoxDownload) {
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(appDownStatus, appDownProgress));
        }
    }

    @Override
    public void setNewsBean(NewsCardItem item, int position) {
        super.setNewsBean(item, position);

        // The cast throws ClassCastException for any other NewsCardItem, so this holder must only
        // be bound to CpuNativeCardItem rows.
        CpuNativeCardItem nrAd = (CpuNativeCardItem) item;

        // Stored before initWidgetWithData so the status listener's identity check matches this
        // item.
        mCpuNativeCardItem = nrAd;

        String avatar = nrAd.getIconUrl();
        AvatarImageView avatarImageView = null;
        if ( null != mComBoxTop ) {
            avatarImageView = mComBoxTop.getIvAuthorIcon();
        }
        if (null != avatarImageView) {
            // Avatars appear only for non-ad items with a non-empty icon URL: the view shows the
            // default bitmap, records the path and gets a fixed size of mAvatarIconSize; otherwise
            // it is hidden.
            if (!nrAd.isAd() && !TextUtils.isEmpty(avatar)) {
                avatarImageView.displayDefaultBitmap();
                avatarImageView.setImagePath(avatar);
                avatarImageView.setFixdWidth(mAvatarIconSize);
                avatarImageView.setFixdHeight(mAvatarIconSize);
                avatarImageView.setVisibility(View.VISIBLE);
            } else {
                avatarImageView.setVisibility(View.GONE);
            }
        }
        avatarImageView = mCommonBoxView.getIvAuthorIcon();
        if (null != avatarImageView) {
            // Same rule for the common footer's avatar.
            if (!nrAd.isAd() && !TextUtils.isEmpty(avatar)) {
                avatarImageView.displayDefaultBitmap();
                avatarImageView.setImagePath(avatar);
                avatarImageView.setFixdWidth(mAvatarIconSize);
                avatarImageView.setFixdHeight(mAvatarIconSize);
                avatarImageView.setVisibility(View.VISIBLE);
            } else {
                avatarImageView.setVisibility(View.GONE);
            }
        }
        initWidgetWithData(nrAd, position);

        // 广告曝光统计
        nrAd.onImpression(itemView);

        // Title colour follows read state and dark mode and is reapplied on every bind because the
        // TextView is reused across rows.
        if (item.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {
        super.setViewTextSize(params);

        // Title and footer label sizes come from the params after the base class has applied its
        // own sizes.
        CommonUtils.setTextSize(titleView, params.getTextSizeTitle());
        mCommonBoxView.setTextSize(params.getTextSizeLabel());
    }
}
