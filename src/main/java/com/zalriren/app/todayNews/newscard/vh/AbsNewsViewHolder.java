/*
 * Binds an InfoStreamNewsBean to a news or video card: the title, the bottom info bar (ComBoxView)
 * and, for app-download ads, a download bar. The constructor looks up the views and applies the
 * page's text sizes. onBindViewHolder fills the views; for ads it also attaches a status listener
 * and registers click and creative views through the news item, then reports exposure. onClick
 * drives the download button by download state, toggles the favourite with immediate feedback, and
 * reports dislikes. onViewRecycled detaches the listener and clears the avatar image load.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.baiducpu.FeedParseHelper;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AppDownStatus;
import com.zalriren.app.todayNews.entity.IBaseNews;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zalriren.app.todayNews.newscard.view.ComBoxDownload;
import com.zalriren.app.todayNews.newscard.view.ComBoxView;

import java.util.ArrayList;

/**
 * 新闻、视频
 */

public abstract class AbsNewsViewHolder extends BaseViewHolder {
    /**
     * Reused across binds; it is cleared and refilled for each ad, so registration receives only
     * the current item view.
     */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    /**
     * Refilled only when binding an app-download ad, with the download bar's logo.
     */
    private final ArrayList<View> mCreativeViews = new ArrayList<>();
    // 标题
    protected TextView mTvTitle;
    /**
     * Separate from the layoutResId passed to super; it is set only through setLayoutResId.
     */
    @LayoutRes
    private int mLayoutResId;


    // 底部布局
    @NonNull
    protected ComBoxView mComBoxView;
    // app下载
    protected ComBoxDownload mComBoxDownload;

    public AbsNewsViewHolder(@NonNull View itemView, int layoutResId, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(itemView, layoutResId, page, multiChannel);
        mTvTitle = itemView.findViewById(R.id.tvTitle);
        SmartInfoWidgetParams params = page.getSmartInfoWidgetParams();
        CommonUtils.setTextSize(mTvTitle, params.getTextSizeTitle());

        mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
        mComBoxView.inflate(getComBoxViewType());
        // Routes the bar's child taps, such as favourite and dislike, to this holder's onClick.
        mComBoxView.setChildViewClickListener(this);
        mComBoxView.setTextSize(params.getTextSizeLabel());

        mComBoxDownload = (ComBoxDownload) itemView.findViewById(R.id.comBoxDownload);
    }

    /**
     * Hides the bar for items that are not app-download, so a recycled holder does not keep
     * showing it.
     */
    private void fillAppDownloadView(InfoStreamNewsBean news) {
        if (news.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(news.getAppNameOrBrandName());
            // 更新下载状态
            updateDownloadStatus(news.getAppDownStatus(), news.getAppDownProgress());
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }


    /**
     * 监听cpu新闻的状态信息
     */
    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {

        // An ad click reported by the news item is forwarded as an item click.
        @Override
        public void onAdClick(IBaseNews baiDuNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baiDuNews);
            notifyItemClick(true);
        }

        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews news, @Nullable String appName, AppDownStatus downStatus, int progress) {
            // Ignores updates from a news object that is no longer the one bound to this holder.
            if (news == getCurBaseNews()) {
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + appName + ", downStatus:" + downStatus + ", progress:" + progress);
                updateDownloadStatus(downStatus, progress);
            }
        }
    };

    /**
     * Shows the inverted state at once and disables the button until notifyClickFavorite runs the
     * Runnable. The Runnable re-enables the button and resets the icon to the bean's status. For
     * example, a non-favourite item first shows as favourited, then shows whatever the bean holds
     * when the Runnable runs.
     */
    private void handleComBoxFavClick() {
        InfoStreamNewsBean news = (InfoStreamNewsBean) mBaseNews;
        final View btnFavorite = mComBoxView.getBtnFavorite();
        boolean curFavStatus = news.isFavStatus();
        // 取反表示点击收藏后的状态
        final boolean favStatus = !curFavStatus;
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + curFavStatus);
        // 点击收藏按钮之后更新收藏状态视图
        mComBoxView.setFavoriteStatus(favStatus);
        btnFavorite.setClickable(false);

        notifyClickFavorite(favStatus, new Runnable() {
            @Override
            public void run() {
                btnFavorite.setClickable(true);
                boolean curFavStatus2 = ((InfoStreamNewsBean) mBaseNews).isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + curFavStatus2);
                mComBoxView.setFavoriteStatus(curFavStatus2);
            }
        });

    }

    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {
        // The button text comes from AppDownStatus.getBtnText, for example a progress value while
        // downloading.
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, progress));
    }

    /**
     * 填充combox的ui
     */
    protected void fillComBoxView(InfoStreamNewsBean news) {
        String authorText = null;
        String tvTimeText = null;
        // Ads get no label, no time text and a fixed author text. The dislike entry here shows
        // only for ads that are not app-download; download ads use the download bar's dislike id
        // in the binder.
        if (news.isAd()) {
            mComBoxView.setLabelText(null);//标签
            mComBoxView.setTextParams(null,
                    mSmartInfoPage.isSupportComBoxAdLogo(), 0);
            authorText = "精选推荐";
            mComBoxView.setAuthorText(authorText);

            if (!news.isAppDownload()) {
                mComBoxView.setMisLikeVisibility(View.VISIBLE);
            } else {
                mComBoxView.setMisLikeVisibility(View.GONE);
            }
        } else {
            // 类型为9的样式不显示更新时间
            if (9 != mItemViewType) {
                // 如果支持更新时间,那么就显示
                if (mSmartInfoPage.isSupportComBoxUpdateTime()) {
                    tvTimeText = FeedParseHelper.getTransformedDateString(news.getNewsUpdateTime());
                }
            }
            mComBoxView.setLabelText(news.getLabel());//标签

            authorText = news.getOrigin();
            mComBoxView.setAuthorText(authorText);
            // Regular news never shows the ad logo and passes its play count.
            mComBoxView.setTextParams(tvTimeText, false, news.getPlayCounts());
            mComBoxView.setMisLikeVisibility(View.GONE);
        }


        // 设置作者布局
        View llAuth = mComBoxView.getVgAuthor();
        // The author group and its children may be absent in some bar layouts, hence the null
        // checks.
        if (llAuth != null) {
            if (mSmartInfoPage.isSupportComBoxAvatar()) {
                llAuth.setVisibility(View.VISIBLE);
                String iconUrl = news.getIconUrl();
                // 设置作者头像显示
                ImageView ivAuthIcon = mComBoxView.getIvAuthorIcon();
                if (ivAuthIcon != null) {
                    if (news.isAd() || TextUtils.isEmpty(iconUrl)) {
                        ivAuthIcon.setVisibility(View.GONE);
                    } else {
                        // 显示作者头像
                        Glide.with(getContext())
                                .load(iconUrl)
                                .into(ivAuthIcon);
                        ivAuthIcon.setVisibility(View.VISIBLE);
                    }
                }

                // 设置CP的logo
                View IvCpLogo = mComBoxView.getIvCpLogo();
                if (IvCpLogo != null) {
                    // Must run after the avatar branch: the CP logo shows only when the avatar is
                    // visible and DataCheckHelper.isYilan matches.
                    if (ivAuthIcon == null || ivAuthIcon.getVisibility() != View.VISIBLE) {
                        IvCpLogo.setVisibility(View.GONE);
                    } else if (DataCheckHelper.isYilan(news)) {
                        IvCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        IvCpLogo.setVisibility(View.VISIBLE);
                    } else {
                        IvCpLogo.setVisibility(View.GONE);
                    }
                }
            } else {
                llAuth.setVisibility(View.GONE);
            }
        }

        // Reset on every bind so a recycled holder reflects this item's favourite state.
        mComBoxView.setFavoriteStatus(news.isFavStatus());
    }

    public ComBoxDownload getComBoxDownload() {
        return mComBoxDownload;
    }

    /**
     * Called from the constructor, so an override runs before subclass fields are initialised.
     */
    protected int getComBoxViewType() {
        // 是否收藏页面
        if (mSmartInfoPage.isFavoritePage()) {
            return 4;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        InfoStreamNewsBean news = (InfoStreamNewsBean) item;
        // 标题文案
        String title = news.getTitle();
        mTvTitle.setText(title);
        // combox布局
        fillComBoxView(news);
        // AppDownload布局
        fillAppDownloadView(news);
        // Ads get the status listener so click and download-state reports update this card.
        if (news.isAd()) {
            // 注册广告状态监听
            news.setNewsStatusListener(mOnStatusListener);
            // 添加广告点击视图
            mClickViews.clear();
            mClickViews.add(itemView);
            if (news.isAppDownload()) {
                // 下载广告的创意视图
                mCreativeViews.clear();
                // logo
                mCreativeViews.add(mComBoxDownload.getIvAdLogo());
                // Routes the download button to this holder's onClick.
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }
            // The binder's dislike view depends on whether the ad is app-download. The
            // registration below casts the context to Activity, so the holder must be created with
            // an Activity context.
            JJAdNativeBaseViewBinder adViewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_rv_item_left_img_right_txt)
                    .mainImageId(R.id.ivThumb)
                    .dislikeId(news.isAppDownload() ? R.id.downTvMisLike : R.id.bottom_container_mislike)
                    .titleId(R.id.tvTitle)
                    .callToActionId(R.id.rootView)
                    .build();

            // 注册广告交互 信息流广告
            news.registerViewForInteraction((Activity) getContext(), itemView, mClickViews,
                    mCreativeViews, adViewBinder);
        }
        // 页面如果是收藏页面
        if (mSmartInfoPage.isFavoritePage()) {
            // On the favourite page, the divider tag is FALSE for the last favourite of a day and
            // TRUE otherwise.
            if (news.isLastFavOfDay()) {
                itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);
            } else {
                itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.TRUE);
            }
        }
        //上报曝光
        notifyItemExposure();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);
        // Running pauses and DownPaused resumes. Success, failure and installed states click the
        // ad logo, the creative view registered at bind. Any other state reads the config's
        // confirm-policy flag: true clicks the whole item, false clicks the logo.
        if (v == mComBoxDownload.getBtnDownload()) {
            InfoStreamNewsBean news = (InfoStreamNewsBean) mBaseNews;
            AppDownStatus appDownStatus = news.getAppDownStatus();
            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + appDownStatus);
            if (AppDownStatus.Running == appDownStatus) {
                news.pauseAppDownload();
            } else if (AppDownStatus.DownPaused == appDownStatus) {
                news.resumeAppDownload();
            } else if (AppDownStatus.DownSuccessful == appDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.DownFailed == appDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.InstallSuccessful == appDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else {
                boolean downAPPConfirmPolicy = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                if(downAPPConfirmPolicy){
                    itemView.performClick();
                }else{
                    mComBoxDownload.getIvAdLogo().performClick();
                }
            }
        } else if (v == mComBoxView.getBtnFavorite()) {
            handleComBoxFavClick();
        } else if (v == mComBoxView.getTvMisLike()) {
            DebugLogUtil.d(TAG, "点击[不喜欢]");
            notifyItemClickMisLike();
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);
        // Detaches the listener so status reports for this item stop reaching a reused holder.
        if (item != null) {
            ((InfoStreamNewsBean) item).setNewsStatusListener(null);
        }
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }

    /**
     * @return 返回布局资源id
     */
    @LayoutRes
    public final int getLayoutResId() {
        // Returns 0 if setLayoutResId was never called.
        return mLayoutResId;
    }

    public final void setLayoutResId(@LayoutRes int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public final TextView getTitleView() {
        return mTvTitle;
    }
}
