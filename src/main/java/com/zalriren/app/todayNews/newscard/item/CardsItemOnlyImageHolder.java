/*
 * Binds an item that shows a single wide image with no title text. The constructor sizes the image
 * from mLayoutChildsWidth, which the base class must have set by the time super returns.
 * supportLabel opts out of labels. setNewsBean passes the first image path to the view and then
 * calls setImageViews.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, View itemView, BitmapDisplayManager adapter, boolean mDarkMode, SmartInfoPage pages) {
        super(context, itemView, adapter, mDarkMode, pages);
        mImageView = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_only_Image);
        // Type code 5 for the image-only layout.
        this.mType = 5;
        initImages();
    }

    @Override
    protected boolean supportLabel() {
        // Returning false tells the base class this layout has no label.
        return false;
    }

    private void initImages() {
        RelativeLayout.LayoutParams  flayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // One dp is taken off the available width. With mLayoutChildsWidth 1000 px and 1 dp equal
        // to 3 px, width is 997 and height is (int)(997 * 0.557047) = 555.
        flayoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        flayoutParams.height = (int)(flayoutParams.width* 0.557047f);
        mImageView.setLayoutParams(flayoutParams);

        // The fixed size is set to the same numbers as the layout params, so both agree.
        mImageView.setFixdWidth(flayoutParams.width);
        mImageView.setFixdHeight(flayoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "OnlyImage_height =  "
                + String.valueOf(flayoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  "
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
        // Only the first image path is used; the list must not be empty.
        mImageView.setImagePath(streamNewsBean.getImages().get(0));
        setImageViews();
    }

    @Override
    public void setTitleColor(int titleColor) {
    }
}
