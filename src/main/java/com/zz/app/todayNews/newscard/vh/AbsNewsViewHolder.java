/*
 * Base view holder for news cards. Its constructor finds the title, the ComBoxView footer and the
 * download row, and applies the page's text sizes. onBindViewHolder fills the title, the footer
 * (label, author, time, avatar, favorite state) and the download row. For ads it also attaches a
 * status listener and registers click and creative views with the ad SDK through a binder. The
 * listener feeds ad clicks and download progress back into this holder, and onViewRecycled
 * detaches it and clears the avatar image load. onClick routes the download button by the item's
 * current download state, toggles favorites, and reports dislikes.
 */
package com.zz.app.todayNews.newscard.vh;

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
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.baiducpu.FeedParseHelper;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AppDownStatus;
import com.zz.app.todayNews.entity.IBaseNews;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zz.app.todayNews.newscard.view.ComBoxDownload;
import com.zz.app.todayNews.newscard.view.ComBoxView;

import java.util.ArrayList;

public abstract class AbsNewsViewHolder extends BaseViewHolder {

    /** 标题 */
    protected TextView mTvTitle;
    /** ComBoxView */
    @NonNull
    protected ComBoxView mComBoxView;

    /**
     * Download row shown only for app-download items; its button text mirrors the bean's download
     * state and progress.
     */
    protected ComBoxDownload mComBoxDownload;

    @LayoutRes
    private int mLayoutResId;

    /** 需要点击的view */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    /** 需要创意互动的view */
    private final ArrayList<View> mCreativeViews = new ArrayList<>();

    /**
     * One listener per holder, attached to each ad bean bound here and detached on recycle, so ad
     * clicks and download updates reach whichever holder currently shows the item.
     */
    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {
        @Override
        public void onAdClick(IBaseNews news) {
            DebugLogUtil.d(TAG, "onAdClick " + news);
            notifyItemClick(true);
        }

        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews news, @Nullable String pkgName, AppDownStatus downStatus, int downProgress) {
            // Compared by identity with the item currently bound, so a late progress event from an
            // item this holder no longer shows cannot overwrite the button of the new item.
            if(news == getCurBaseNews()){
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + pkgName + ", downStatus:" + downStatus + ", progress:" + downProgress);
                updateDownloadStatus(downStatus, downProgress);
            }
        }
    };

    public AbsNewsViewHolder(@NonNull View itemView, int itemViewType,
                             @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        mTvTitle = itemView.findViewById(R.id.tvTitle);
        SmartInfoWidgetParams smartInfoWidgetParams = smartInfoPage.getSmartInfoWidgetParams();
        CommonUtils.setTextSize(mTvTitle, smartInfoWidgetParams.getTextSizeTitle());

        mComBoxView = itemView.findViewById(R.id.comBox);
        // getComBoxViewType is called during construction, so an override runs before the
        // subclass's own fields are initialized; it may rely only on state set by the base
        // constructor, such as mSmartInfoPage.
        mComBoxView.inflate(getComBoxViewType());
        mComBoxView.setChildViewClickListener(this);
        mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());

        mComBoxDownload = itemView.findViewById(R.id.comBoxDownload);
    }

    /**
     * 显示应用下载信息, 按钮显示状态
     */
    private void fillAppDownloadView(InfoStreamNewsBean curNews) {
        // Both branches set visibility explicitly, because a recycled holder may still show the
        // row from a previous download item.
        if (curNews.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(curNews.getAppNameOrBrandName());
            // 获取 按钮当前状态; btn 可能是复用了, 所以每次显示 都需要从 下载信息里 取一下.
            updateDownloadStatus(curNews.getAppDownStatus(), curNews.getAppDownProgress());
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }

    /**
     * 处理【combox收藏 点击】
     */
    private void handleComBoxFavClick() {
        // Optimistic toggle: the icon flips at once and the button is disabled so repeated taps
        // cannot start overlapping requests. When notifyClickFavorite runs the callback, the
        // button is re-enabled and the icon is reset from the bean. For example, if the bean still
        // says false after a failed request, the icon returns to false.
        InfoStreamNewsBean curNews = (InfoStreamNewsBean) mBaseNews;
        final View btnFav = mComBoxView.getBtnFavorite();
        final boolean oldFavStatus = curNews.isFavStatus();
        final boolean updatedFavStatus = !oldFavStatus;
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + oldFavStatus);
        // 先改变视觉状态
        mComBoxView.setFavoriteStatus(updatedFavStatus);
        btnFav.setClickable(false);
        // 通知 收藏 开始
        notifyClickFavorite(updatedFavStatus, new Runnable() {
            @Override
            public void run() {
                // 这个是 回调方法  恢复 收藏按钮 点击状态
                btnFav.setClickable(true);
                boolean newFavStatus = ((InfoStreamNewsBean) mBaseNews).isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + newFavStatus);
                // 通知改变视觉状态
                mComBoxView.setFavoriteStatus(newFavStatus);
            }
        });
    }

    /**
     * 更新有关 app相关 下载状态及进度
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        // The label comes entirely from AppDownStatus.getBtnText for the given state and progress.
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    protected void fillComBoxView(InfoStreamNewsBean curNews){
        boolean isAd = curNews.isAd();
        // <发布时间>
        String updateTime = null;
        // The publish time is shown only for non-ads whose item view type is not 9 and when the
        // page supports it; otherwise updateTime stays null.
        if (!isAd && 9 != mItemViewType && mSmartInfoPage.isSupportComBoxUpdateTime()) {
            updateTime = FeedParseHelper.getTransformedDateString(curNews.getNewsUpdateTime());
        }

        // <标签> <origin>
        if(isAd){
            mComBoxView.setLabelText(null);
            mComBoxView.setTextParams(null, mSmartInfoPage.isSupportComBoxAdLogo(), 0);
            mComBoxView.setAuthorText("精选推荐");
            if(!curNews.isAppDownload()){
                mComBoxView.setMisLikeVisibility(View.VISIBLE);
            }else{
                mComBoxView.setMisLikeVisibility(View.GONE);
            }
        }else{
            mComBoxView.setLabelText(curNews.getLabel());
            mComBoxView.setAuthorText(curNews.getOrigin());
            mComBoxView.setTextParams(updateTime, false, curNews.getPlayCounts());
            mComBoxView.setMisLikeVisibility(View.GONE);
        }

        View vgAuthor = mComBoxView.getVgAuthor();
        // fetch author avatar
        if(vgAuthor != null){
            if(mSmartInfoPage.isSupportComBoxAvatar()){
                vgAuthor.setVisibility(View.VISIBLE);

                String avatarUrl = curNews.getIconUrl();
                ImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
                if(ivAuthorIcon != null){
                    // 广告不显示头像; 只有作者头像非空的时候才显示
                    if(isAd || TextUtils.isEmpty(avatarUrl)){
                        ivAuthorIcon.setVisibility(View.GONE);
                    }else{
                        Glide.with(getContext()).load(avatarUrl).into(ivAuthorIcon);
                        ivAuthorIcon.setVisibility(View.VISIBLE);
                    }
                }

                // yilan cp logo
                View ivCpLogo = mComBoxView.getIvCpLogo();
                if(ivCpLogo != null){
                    // The CP logo depends on the avatar's visibility just set above, so it appears
                    // only beside a shown avatar and only when DataCheckHelper.isYilan is true.
                    if(ivAuthorIcon != null && ivAuthorIcon.getVisibility() == View.VISIBLE
                            && DataCheckHelper.isYilan(curNews)){
                        ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivCpLogo.setVisibility(View.VISIBLE);
                    }else{
                        ivCpLogo.setVisibility(View.GONE);
                    }
                }
            }else{
                vgAuthor.setVisibility(View.GONE);
            }
        }

        // <收藏状态>
        mComBoxView.setFavoriteStatus(curNews.isFavStatus());
    }

    public ComBoxDownload getComBoxDownload() {
        return mComBoxDownload;
    }

    // ComBox视图的风格类型
    protected int getComBoxViewType(){
        // Favorite pages get footer style 4, every other page style 1.
        return mSmartInfoPage.isFavoritePage() ? 4 : 1;
    }

    @LayoutRes
    public final int getLayoutResId() {
        return mLayoutResId;
    }

    public final TextView getTitleView() {
        return mTvTitle;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        // Assumes every item bound to this holder is an InfoStreamNewsBean; another type throws
        // ClassCastException.
        InfoStreamNewsBean curNews = (InfoStreamNewsBean) newsCardItem;

        // <标题>
        String title = curNews.getTitle();
        mTvTitle.setText(title);
        fillComBoxView(curNews);
        fillAppDownloadView(curNews);

        // Ad-only setup: attach the status listener, then hand the click and creative view lists
        // plus the binder to the bean for SDK interaction tracking.
        if(curNews.isAd()){
            curNews.setNewsStatusListener(mOnStatusListener);
            // 需要点击的View
            mClickViews.clear();
            mClickViews.add(itemView);
            // 需要创意互动的View
            if(curNews.isAppDownload()){
                mCreativeViews.clear();
                mCreativeViews.add(mComBoxDownload.getIvAdLogo());
                // 添加监听
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }

            // Maps the card's view ids for the SDK; the dislike id follows the same download check
            // used for the footer dislike.
            JJAdNativeBaseViewBinder binder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_rv_item_left_img_right_txt)
                    .mainImageId(R.id.ivThumb)
                    .dislikeId(curNews.isAppDownload() ? R.id.downTvMisLike : R.id.bottom_container_mislike)
                    .titleId(R.id.tvTitle)
                    .callToActionId(R.id.rootView)
                    .build();

            // Requires the holder's context to be an Activity, otherwise the cast throws.
            curNews.registerViewForInteraction((Activity)getContext(), itemView, mClickViews, mCreativeViews, binder);
        }

        // <收藏列表 divider>
        if (mSmartInfoPage.isFavoritePage()) {
            if (curNews.isLastFavOfDay()) {
                itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);
            } else {
                itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.TRUE);
            }
        }

        // Exposure is reported after all views are filled for this position.
        notifyItemExposure();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);
        // Download button routing by state: Running pauses and DownPaused resumes. DownSuccessful,
        // DownFailed and InstallSuccessful click the ad logo, which is registered as a creative
        // view. Any other state clicks itemView when the config requires a confirmation dialog,
        // and otherwise the ad logo.
        if (v == mComBoxDownload.getBtnDownload()) {
            InfoStreamNewsBean cpuNewsBean = (InfoStreamNewsBean) mBaseNews;
            AppDownStatus cpuDownStatus = cpuNewsBean.getAppDownStatus();
            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + cpuDownStatus);
            if(AppDownStatus.Running == cpuDownStatus){
                cpuNewsBean.pauseAppDownload();
            }else if(AppDownStatus.DownPaused == cpuDownStatus){
                cpuNewsBean.resumeAppDownload();
            }else if (AppDownStatus.DownSuccessful == cpuDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            }else if (AppDownStatus.DownFailed == cpuDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            }else if(AppDownStatus.InstallSuccessful == cpuDownStatus){
                mComBoxDownload.getIvAdLogo().performClick();
            }else if(InfoStreamManager.getInstance()
                    .getConfigResponse().getData().isDownAPPConfirmPolicy()){// 下载需要确认弹窗时, 交给 itemView 进行统一处理
                itemView.performClick();
            } else{
                mComBoxDownload.getIvAdLogo().performClick();
            }
        } else if (v == mComBoxView.getBtnFavorite()) {
            // 【combox收藏】点击
            handleComBoxFavClick();
        } else if (v == mComBoxView.getTvMisLike()) {
            // <不喜欢>
            DebugLogUtil.d(TAG, "点击[不喜欢]");
            notifyItemClickMisLike();
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);
        // Detaching the listener stops the recycled bean from calling back into this holder after
        // it is rebound to another item.
        if(item != null){
            InfoStreamNewsBean curNews = (InfoStreamNewsBean) item;
            curNews.setNewsStatusListener(null);
        }
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }

    public final void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }
}
