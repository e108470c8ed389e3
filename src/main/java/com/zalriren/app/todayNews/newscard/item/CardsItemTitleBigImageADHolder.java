/*
 * Binds a large-image card with a title and a count view, under type code -10. Its layout mirrors
 * the type 2 big-image holder but has no download area. Here the image is one dp narrower, and the
 * image view's fixed width and height are set to 0 while its layout params carry the computed
 * size. setNewsBean sets the image path, fills the shared text area, calls setImageViews, then
 * sets the title and colours it by the read flag.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.common.util.FontCacheUtil;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {
    private TextView mCount;
    private CardsItemImageView mImageView;
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, View itemView, BitmapDisplayManager adapter, boolean mDarkMode, SmartInfoPage pages) {
        super(context, itemView, adapter, mDarkMode, pages);
        this.mDarkMode = mDarkMode;
        mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
        // Type code -10, separate from the 2 used by the big-image holder that has a download
        // area.
        this.mType = -10;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf",context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams  flayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Example: mLayoutChildsWidth 1000 px with 1 dp equal to 3 px gives width 997 and height
        // (int)(997 * 0.557047) = 555.
        flayoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        flayoutParams.height = (int)(flayoutParams.width* 0.557047f);
        mImageView.setLayoutParams(flayoutParams);

        // Only the layout params hold the computed size; the image view's fixed width and height
        // are given 0.
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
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
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) bean;
        // Only the first image path is used, so the list needs at least one entry. The path is set
        // before setImageViews runs.
        mImageView.setImagePath(streamNewsBean.getImages().get(0));
        fillComBoxView(streamNewsBean);
        setImageViews();
        mTitleTextView.setText(streamNewsBean.getTitle());
        // The read flag and mDarkMode together choose the title colour.
        if (streamNewsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView,mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView,mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }

}
