/*
 * Binds a Baidu feed item (CpuNativeCardItem) to a news card, showing either a content info bar or
 * an app-download bar. setNewsBean is the entry point: it records the item as the bound one, sets
 * up the author avatars, then calls initWidgetWithData, reports an impression and colours the
 * title by read state. initWidgetWithData fills the title and bars by item type and registers a
 * status listener that refreshes the download button only while that item is still the bound one.
 * onViewRecycled detaches the listener and clears the binding, and onClick removes the card when
 * the dislike control in either bar is tapped.
 */
package com.zz.app.todayNews.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.activity.VideoInfoActivity;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AppDownStatus;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.DarkModeHelper;
import com.zz.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.app.todayNews.newscard.view.ComBoxDownload;
import com.zz.app.todayNews.newscard.view.ComBoxTop;
import com.zz.app.todayNews.newscard.view.ComBoxView;
import com.zz.app.todayNews.widget.AvatarImageView;

import java.util.List;

public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder";

    protected Context mCtx;
    /**
     * Used without null checks throughout, so every layout bound to this holder must contain
     * R.id.comBox.
     */
    @NonNull
    protected ComBoxView mCommonBoxView;
    /**
     * Optional in the layout; each use below is null-checked.
     */
    @Nullable
    protected ComBoxTop mComBoxTop;

    /**
     * Optional like mComBoxTop; each use is null-checked, and it is shown only for ads that need
     * an app download.
     */
    protected ComBoxDownload mComBoxDownload;
    protected TextView titleView;
    protected List<String> imageList, smallImageList;
    /**
     * Item currently bound to this holder; set in setNewsBean, cleared in onViewRecycled, and
     * compared by identity in the status callback to drop updates for an item the view no longer
     * shows.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;

    /**
     * Chooses between the dark and light read/unread title colours in setNewsBean.
     */
    protected boolean mDarkMode;

    public AbsCpuViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mCtx = itemView.getContext();
        mDarkMode = darkMode;
        titleView = (TextView) itemView.findViewById(R.id.textView);
        mComBoxDownload = itemView.findViewById(R.id.download_container);

        mCommonBoxView = itemView.findViewById(R.id.comBox);
        mComBoxTop = itemView.findViewById(R.id.comBoxTop);
    }

    /**
     * Sets the button text from AppDownStatus.getBtnText for the given status and progress; does
     * nothing when the layout has no download bar.
     */
    private void updateDownloadStatus(AppDownStatus downloadStatus, int downProgress) {
        if (mComBoxDownload != null) {
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downloadStatus, downProgress));
        }
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Only avatars with a non-empty image path are added, so avatars hidden in setNewsBean (ads or
     * no icon URL) are left out unless they still hold an earlier path; the top bar's avatar is
     * added before the common bar's.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        AvatarImageView avatarIV = null;
        if(mComBoxTop != null){
            avatarIV = mComBoxTop.getIvAuthorIcon();
        }
        if (avatarIV != null && !TextUtils.isEmpty(avatarIV.getImagePath())) {
            imageViews.add(avatarIV);
        }

        avatarIV = mCommonBoxView.getIvAuthorIcon();
        if (avatarIV != null && !TextUtils.isEmpty(avatarIV.getImagePath())) {
            imageViews.add(avatarIV);
        }
    }

    /**
     * 设置列表项
     */
    public void initWidgetWithData(final CpuNativeCardItem nrAd, int position) {
        // nrAd must be non-null because toString is called on it here, and getType below must be
        // non-null because equalsIgnoreCase is called on its result.
        DebugLogUtil.d(AbsCpuViewHolder.TAG, "initWidgetWithData:" + nrAd.toString());
        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();

        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }

        // Hidden first so that only the ad branch with an app download can show it again; a
        // recycled view would otherwise keep the previous card's download bar.
        if (mComBoxDownload != null) {
            mComBoxDownload.setVisibility(View.GONE);
        }
        if (mComBoxTop != null) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }


        // "news" and "image" items show the formatted update time, "video" items show the play
        // count with no date, and any other type is treated as an ad with the fixed author text
        // and a visible dislike control.
        String type = nrAd.getType();
        if (type.equalsIgnoreCase("news")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("image")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("video")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {
            // 广告
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            // Routes clicks on the bar's child views to this holder's onClick, which is where the
            // dislike control removes the card.
            mCommonBoxView.setChildViewClickListener(this);

            // A download ad swaps the common bar for the download bar, whose own dislike control
            // is also wired to onClick.
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }
                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress);
                // Sets the button from the item's current status right away, so a rebound view
                // shows the correct progress before any status callback arrives.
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
        // The label is applied even when the common bar has just been hidden for a download ad.
        mCommonBoxView.setLabelText(nrAd.getLabel());
        // Replaces any earlier listener on the item; onViewRecycled clears it again.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdStatusChanged(String s, int progress) {
                // setNewsBean assigns mCpuNativeCardItem before calling this method, so updates
                // pass the identity check for the current binding; once the holder is rebound or
                // recycled the check fails and the late callback changes nothing.
                if (nrAd == mCpuNativeCardItem && mComBoxDownload != null) {
                    AppDownStatus downStatus = nrAd.getAppDownStatus();
                    int downProgress = nrAd.getAppDownProgress();
                    DebugLogUtil.d(TAG, nrAd.getTitle() + " onAdStatusChanged s:" + s + ", progress:" + progress + ", downStatus:" + downStatus + ", downProgress:" + downProgress);
                    updateDownloadStatus(downStatus, downProgress);
                }
            }

            // The remaining status callbacks have no effect on the card.
            @Override
            public void onAdDownloadWindowShow() {

            }

            @Override
            public void onPermissionShow() {

            }

            @Override
            public void onPermissionClose() {

            }

            @Override
            public void onPrivacyClick() {

            }

            @Override
            public void onPrivacyLpClose() {

            }

            @Override
            public void onNotifyPerformance(String s) {

            }
        });

        // Only when logcat logging is enabled does tapping the common bar open VideoInfoActivity
        // with the item's title, thumbnail, video URL, click URL, play count, duration and custom
        // intent.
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
    public void onViewRecycled() {
        super.onViewRecycled();
        // Precondition: setNewsBean must have run since the last recycle, otherwise
        // mCpuNativeCardItem is null and this line throws.
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        // Detaching the listener stops the item from calling back into a holder that may now show
        // a different item.
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    @Override
    public void setNewsBean(NewsCardItem nb, int position) {
        super.setNewsBean(nb, position);
        // Throws ClassCastException if the bean is not a CpuNativeCardItem. The item is stored
        // before initWidgetWithData so the status listener's identity check matches this binding.
        CpuNativeCardItem nrAd = (CpuNativeCardItem) nb;
        mCpuNativeCardItem = nrAd;
        String iconUrl = nrAd.getIconUrl();

        AvatarImageView avatarView = null;
        if(mComBoxTop != null){
            avatarView = mComBoxTop.getIvAuthorIcon();
        }
        if (avatarView != null) {
            // Ads and items without an icon URL get no avatar; otherwise the avatar is sized to
            // mAvatarIconSize and given the icon path that addImageViews later checks.
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                avatarView.setVisibility(View.GONE);
            } else {
                // The default bitmap is shown first so a recycled view does not keep displaying
                // the previous item's icon while the new one loads.
                avatarView.displayDefaultBitmap();
                avatarView.setImagePath(iconUrl);
                avatarView.setFixdWidth(mAvatarIconSize);
                avatarView.setFixdHeight(mAvatarIconSize);
                avatarView.setVisibility(View.VISIBLE);
            }
        }

        avatarView = mCommonBoxView.getIvAuthorIcon();
        if (avatarView != null) {
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                avatarView.setVisibility(View.GONE);
            } else {
                avatarView.displayDefaultBitmap();
                avatarView.setImagePath(iconUrl);
                avatarView.setFixdWidth(mAvatarIconSize);
                avatarView.setFixdHeight(mAvatarIconSize);
                avatarView.setVisibility(View.VISIBLE);
            }
        }
        initWidgetWithData(nrAd, position);
        // The impression is reported on every bind, including rebinding the same item after
        // scrolling.
        nrAd.onImpression(itemView);

        // The title colour follows the item's read flag and the holder's dark-mode setting.
        if (nrAd.isRead()) {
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
    public void setViewTextSize(SmartInfoWidgetParams widgetParams) {
        super.setViewTextSize(widgetParams);
        CommonUtils.setTextSize(titleView, widgetParams.getTextSizeTitle());
        mCommonBoxView.setTextSize(widgetParams.getTextSizeLabel());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dislike control may be in the common bar or in the download bar; either one removes
        // this card's bean at its adapter index.
        if (v == mCommonBoxView.getTvMisLike() || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        }
    }


}
