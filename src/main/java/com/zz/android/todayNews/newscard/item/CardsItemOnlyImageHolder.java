/*
 * Binds a news card that shows a single image and no title. The constructor finds the image view,
 * sets type 5 and sizes the image once from the base class's child width. setNewsBean gives the
 * image the first path in the item's image list, then calls setImageViews in the base class.
 * addImageViews hands this one view to the base class's list, and supportLabel returns false.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, View itemView,
            BitmapDisplayManager bitmapDisplayManager,
            boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_only_Image);
        mType = 5;
        // Must run after super and after mImageView is found, because it reads that view along
        // with mLayoutChildsWidth and mImageCornerRadius.
        initImages();
    }

    private void initImages() {
        // 图片高宽比
        float finalScale = 0.557047f;
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        int rc_w = mLayoutChildsWidth;
        // Width is the child width less 1 dp, and height is width times 0.557047, truncated; a
        // 1000 px width gives a 557 px height.
        layoutParams.width =  rc_w - DeviceUtils.dp2px(mContext, 1);
        layoutParams.height = (int) (layoutParams.width * finalScale);
        mImageView.setLayoutParams(layoutParams);
        // The same computed size is stored as the view's fixed width and height, so these match
        // the layout params.
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "OnlyImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int pos) {
        super.setNewsBean(newsItem, pos);
        InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
        // Only index 0 is read, so the image list must hold at least one path; the path is set
        // before setImageViews so the load sees the new item.
        mImageView.setImagePath(news.getImages().get(0));
        setImageViews();
    }

    @Override
    public void setTitleColor(int titleColor) {}

}
