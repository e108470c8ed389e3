/*
 * Binds a news item as a title on the left with one fixed-size image on the right. The constructor
 * looks up both views, sets the title font and sizes and rounds the image from dimension
 * resources. setNewsBean fills the title and the shared text area through fillComBoxView, gives
 * the image view the item's first image path and then calls setImageViews, which works with the
 * views this holder registers in addImageViews. The title colour follows the item's read flag and
 * the dark-mode flag stored at construction.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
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

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mRightImageView;
    private boolean mDarkMode;

    public CardsItemLeftTextRightImageHolder(Context context, View itemView, BitmapDisplayManager imageLoaderAdapter, boolean darkMode, SmartInfoPage pages) {
        super(context, itemView, imageLoaderAdapter, darkMode, pages);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Type code for this holder; each holder in this package sets its own value (6 here).
        this.mType = 6;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // getDimension returns a float pixel size, and the int cast drops the fraction, so 120.75
        // px becomes 120.
        mRightImageView.setFixdWidth((int) mContext.getResources().
                getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));

        mRightImageView.setFixdHeight((int) mContext.getResources().
                getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image", "rightImage_height =  "
                + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  "
                + String.valueOf(mRightImageView.getFixedWidth()));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> data) {
        // The list passed in receives this holder's single image view.
        data.add(mRightImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Every item bound here must be an InfoStreamNewsBean; any other NewsCardItem subtype
        // fails this cast with a ClassCastException.
        InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) bean;
        DebugLogUtil.d("TextImageHolder", streamNewsBean.toString());

        mTitleTextView.setText(streamNewsBean.getTitle());
        fillComBoxView(streamNewsBean);
        // Only the first image path is used, so the item's image list must hold at least one
        // entry.
        mRightImageView.setImagePath(streamNewsBean.getImages().get(0));
        // Runs after the path is assigned, so the image view already carries this item's path when
        // setImageViews is called.
        setImageViews();
        // The read flag picks the title colour, and mDarkMode decides which palette DarkModeHelper
        // uses.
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
