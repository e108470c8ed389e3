/*
 * Binds a card with a title above three equal images in one row. The constructor finds the views,
 * rounds the corners of the two outer images, sets the title font and then sizes all three images:
 * the first keeps its layout position, the middle one is centred and the last is aligned to the
 * parent's end. setNewsBean sets the title, fills the shared text area, gives the images paths 0,
 * 1 and 2 in the order addImageViews registers them, calls setImageViews, and colours the title by
 * the read flag.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.FontCacheUtil;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, View itemView, BitmapDisplayManager adapter, boolean mDarkMode, SmartInfoPage pages) {
        super(context, itemView, adapter, mDarkMode, pages);
        this.mDarkMode = mDarkMode;
        mFirstImage = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_threeImage_threeImage);
        // The first and last images take the radius in complementary argument positions; the
        // middle image gets no corner radius call.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mThreeImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_threeImage_title);
        // Type code 4 for the three-image layout.
        this.mType = 4;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams  flayoutParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
        // The margin resource is subtracted once from the total and the rest is split three ways
        // using integer division. With 1000 px and a 30 px margin, each image is 970 / 3 = 323 px
        // wide and (int)(323 * 0.6494845) = 209 px high.
        flayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        flayoutParams.height = (int) (flayoutParams.width * 0.6494845f);

        RelativeLayout.LayoutParams  slayoutParams = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        slayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // The height comes from the first image's width, which equals this image's width, so all
        // three heights match.
        slayoutParams.height = (int) (flayoutParams.width * 0.6494845f);
        // Centring the middle image and pinning the third to the end spreads the leftover space
        // into the two gaps between images.
        slayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams  tlayoutParams = (RelativeLayout.LayoutParams) mThreeImage.getLayoutParams();
        tlayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        tlayoutParams.height = (int) (flayoutParams.width * 0.6494845f);
        tlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

        // The params are applied only after all three sizes are computed, and each view's fixed
        // size is set to match its params.
        mFirstImage.setLayoutParams(flayoutParams);
        mFirstImage.setFixdWidth(flayoutParams.width);
        mFirstImage.setFixdHeight(flayoutParams.height);
        mSecondImage.setLayoutParams(slayoutParams);
        mSecondImage.setFixdWidth(slayoutParams.width);
        mSecondImage.setFixdHeight(slayoutParams.height);
        mThreeImage.setLayoutParams(tlayoutParams);
        mThreeImage.setFixdWidth(tlayoutParams.width);
        mThreeImage.setFixdHeight(tlayoutParams.height);


        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = "
                + String.valueOf(flayoutParams.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = "
                + flayoutParams.height);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> data) {
        // The order of registration matches the image indexes 0, 1 and 2 used in setNewsBean.
        data.add(mFirstImage);
        data.add(mSecondImage);
        data.add(mThreeImage);
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) bean;
        setTitleTextView(streamNewsBean.getTitle());
        fillComBoxView(streamNewsBean);
        // The item's image list must hold at least three paths, or one of these get calls throws.
        mFirstImage.setImagePath(streamNewsBean.getImages().get(0));
        mSecondImage.setImagePath(streamNewsBean.getImages().get(1));
        mThreeImage.setImagePath(streamNewsBean.getImages().get(2));
        setImageViews();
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

    /**
     * Public setter that only replaces the title text; setNewsBean uses it to set the title.
     */
    public void setTitleTextView(String title) {
        mTitleTextView.setText(title);
    }
}
