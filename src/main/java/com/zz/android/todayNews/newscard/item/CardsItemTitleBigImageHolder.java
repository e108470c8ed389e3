/*
 * Binds a card with a title and one large image that can also show an app-download row. The
 * constructor finds the views, applies Roboto Light to the title, count and app name, sets type 2
 * and sizes the image to the full child width. setInfoStreamChannelBean stores the channel whose
 * position id setNewsBean passes when it builds a download controller. For download items,
 * setNewsBean shows the row and makes the controller handle clicks and touches; for other items it
 * hides the row and makes the holder itself the touch listener.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.appdownload.AppDownloadControlManager;
import com.zz.android.todayNews.appdownload.AppDownloadController;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.FontCacheUtil;
import com.zz.android.todayNews.download.DownloadLayout;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;
    /**
     * Kept so setNewsBean can swap the touch listener on the whole card.
     */
    private View mItemView;
    private boolean mDarkMode;

    /**
     * Rebuilt on each bind that shows the download row.
     */
    private AppDownloadController mController;
    /**
     * Must be set through setInfoStreamChannelBean before a download item is bound, since
     * setNewsBean calls getPositionId on it.
     */
    private MultiChannel mChannelBean;

    private DownloadLayout mDownloadLayout;
    private TextView mAppName;
    private RelativeLayout mDownloadLayoutParent;

    public CardsItemTitleBigImageHolder(Context context, View itemView,
            BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
            SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mItemView = itemView;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
        mDownloadLayoutParent = (RelativeLayout) itemView.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) itemView.findViewById(R.id.cards_bigImage_download_layout);

        mAppName = (TextView) itemView.findViewById(R.id.cards_bigImage_app_name);
        mType = 2;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        // 图片高宽比
        float finalScale = 0.557047f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        // This card uses the full child width with no 1 dp trim; 720 px gives a height of 720
        // times 0.557047, or 401.
        layoutParams.width = mLayoutChildsWidth;
        layoutParams.height = (int) (layoutParams.width * finalScale);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mImageView);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel channel) {
        super.setInfoStreamChannelBean(channel);
        this.mChannelBean = channel;
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int pos) {
        super.setNewsBean(newsItem, pos);
        InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
        // Needs at least one image path at index 0.
        mImageView.setImagePath(news.getImages().get(0));
        fillComBoxView(news);
        //设置图片
        setImageViews();
        mTitleTextView.setText(news.getTitle());
        // The app name follows the same read or unread colour as the title.
        if(news.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
        }

        // The row shows only when the download URL is non-null and the download flag is set;
        // either one alone hides it.
        if (news.getAppDownloadUrl() != null && news.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(news.getAppName());
            // The controller is built from the news item, the channel's position id and this
            // layout, so mChannelBean being null fails here.
            mController = AppDownloadControlManager.getInstance(mContext).buildController(news,
                    mChannelBean.getPositionId(), mDownloadLayout);
            // Pushes the controller's current state onto the layout, so a row that was reused
            // shows this item's state and not the last one's.
            mController.setState(mController.getCurrentState(), mDownloadLayout);

            mDownloadLayout.setOnClickListener(mController);
            // From here the controller gets touches on the whole card as well as clicks on the
            // download layout.
            mItemView.setOnTouchListener(mController);
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
            // Restores the holder as the touch listener, since a controller set by an earlier
            // download bind would otherwise stay attached to this view.
            mItemView.setOnTouchListener(this);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }

}
