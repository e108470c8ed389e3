/*
 * Binds a large-image card that can also show an app download row. The constructor looks up the
 * title, image, count and download views, sets fonts, and sizes the image to the full child width.
 * setInfoStreamChannelBean must be called before a download item is bound, because setNewsBean
 * reads the channel's position id when building an AppDownloadController. For download items the
 * controller handles both download-button clicks and touches on the whole card; for other items
 * the card's touch listener goes back to this holder and the download row is hidden.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.appdownload.AppDownloadControlManager;
import com.zalriren.app.todayNews.appdownload.AppDownloadController;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.FontCacheUtil;
import com.zalriren.app.todayNews.download.DownloadLayout;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {
    private TextView mCount;
    private CardsItemImageView mImageView;
    /**
     * Set only by setInfoStreamChannelBean. If it is still null when a download item is bound,
     * getPositionId throws a NullPointerException.
     */
    private MultiChannel mChannelBean;
    private boolean mDarkMode;
    private DownloadLayout mDownloadLayout;
    private TextView mAppName;
    private RelativeLayout mDownloadLayoutParent;
    /**
     * A new controller replaces this on each download bind; a non-download bind leaves the old one
     * here but detaches it from the views.
     */
    private AppDownloadController mController;
    /**
     * The root view is kept so its touch listener can be swapped on every bind.
     */
    private View mItemView;

    public CardsItemTitleBigImageHolder(Context context, View itemView, BitmapDisplayManager adapter, boolean mDarkMode, SmartInfoPage pages) {
        super(context, itemView, adapter, mDarkMode, pages);
        this.mDarkMode = mDarkMode;
        mItemView = itemView;
        mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
        mDownloadLayoutParent = (RelativeLayout) itemView.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) itemView.findViewById(R.id.cards_bigImage_download_layout);
        mAppName = (TextView) itemView.findViewById(R.id.cards_bigImage_app_name);
        // Type code 2 for the big-image card with the download area.
        this.mType = 2;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf",context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf",context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams  flayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // The full child width is used with no dp taken off, so 1000 px gives height (int)(1000 *
        // 0.557047) = 557.
        flayoutParams.width = mLayoutChildsWidth;
        flayoutParams.height = (int)(flayoutParams.width* 0.557047f);
        mImageView.setLayoutParams(flayoutParams);

        mImageView.setFixdWidth(flayoutParams.width);
        mImageView.setFixdHeight(flayoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  "
                + String.valueOf(flayoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  "
                + String.valueOf(flayoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> data) {
        data.add(mImageView);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel infoStreamChannelBean) {
        // The base class still receives the channel, and a copy is kept here for building the
        // download controller.
        super.setInfoStreamChannelBean(infoStreamChannelBean);
        mChannelBean = infoStreamChannelBean;
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) bean;
        mImageView.setImagePath(streamNewsBean.getImages().get(0));
        fillComBoxView(streamNewsBean);
        setImageViews();
        mTitleTextView.setText(streamNewsBean.getTitle());
        if (streamNewsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView,mDarkMode);
            // The app name is coloured along with the title even when the download row ends up
            // hidden.
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName,mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView,mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName,mDarkMode);
        }
        // Both a non-null URL and the download flag are needed; if either is missing, the card
        // takes the plain branch.
        if (streamNewsBean.getAppDownloadUrl() != null && streamNewsBean.isAppDownload()) {//如果是下载类型，显示带app名称的下载项
            //download part start
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(streamNewsBean.getAppName());
            AppDownloadControlManager manager = AppDownloadControlManager.getInstance(mContext);
            // A controller is built for each bind from the bean, the channel's position id and
            // this card's download layout.
            mController = manager.buildController(streamNewsBean, mChannelBean.getPositionId(),mDownloadLayout);
            // Pushes the controller's current state into the layout, so a reused row shows this
            // item's download state and not the last item's.
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            mDownloadLayout.setOnClickListener(mController);
            // The controller takes the card's touches as well as the download button's clicks.
            mItemView.setOnTouchListener(mController);
            //download part end
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
            // Restores the holder itself as touch listener, since an earlier bind of this reused
            // row may have installed a controller.
            mItemView.setOnTouchListener(this);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }
}
