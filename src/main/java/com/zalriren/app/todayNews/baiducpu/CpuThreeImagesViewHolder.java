/*
 * Binds a news card that shows three images side by side. The constructor finds the three image
 * views, rounds only the outer ones and sizes all three once from the layout width.
 * initWidgetWithData later gives each view a URL and then calls setImageViews, while addImageViews
 * adds the three views to the list the base class collects.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.item.CardsItemImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 三图样式
 */
public class CpuThreeImagesViewHolder extends AbsCpuViewHolder {
    /**
     * Ordered left, middle, right; the index of each view matches the index of the URL it gets in
     * initWidgetWithData.
     */
    private final CardsItemImageView[] mImageViews = new CardsItemImageView[3];

    public CpuThreeImagesViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean isDisplayTag, SmartInfoPage infoPage) {
        super(context, view, bitmapDisplayManager, isDisplayTag, infoPage);
        mImageViews[0] = (CardsItemImageView) view.findViewById(R.id.image_left);
        mImageViews[1] = (CardsItemImageView) view.findViewById(R.id.image_mid);
        mImageViews[2] = (CardsItemImageView) view.findViewById(R.id.image_right);

        // The first and last views take the radius on opposite pairs of corners and the middle
        // view gets none.
        mImageViews[0].setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mImageViews[1].setCornerRadius(0);
        mImageViews[2].setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        setImagesSize();
    }

    private void setImagesSize() {
        float scaleFactor = 0.6494845f;
        int marginWidth = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_title_threeImage_marginInImage);
        // Two inner margins are taken off the available width and the rest is split three ways,
        // with height a fixed ratio of width; e.g. 1000 px wide with a 20 px margin gives
        // (1000-40)/3 = 320 wide and (int)(320*0.6494845) = 207 high.
        int width = (mLayoutChildsWidth - marginWidth*2) / 3;
        int height = (int)(width * scaleFactor);
        for (CardsItemImageView imageView : mImageViews) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Height goes into the layout params and both sizes into the view's fixed size, set
            // once here so every item bound later uses the same size.
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            imageView.setFixdWidth(width);
            imageView.setFixdHeight(height);
        }
    }

    @Override
    public int getType() {
        return 1002;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> displayViewList) {
        super.addImageViews(displayViewList);
        displayViewList.addAll(Arrays.asList(mImageViews));
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem itemData, int position) {
        super.initWidgetWithData(itemData, position);
        // Ads take the inherited imageList and other items take smallImageList; URL i goes to view
        // i.
        List<String> imageUrls = itemData.isAd() ? imageList : smallImageList;
        for (int i = 0; i < mImageViews.length ; i++) {
            String imagePath = CommonUtils.getListIndex(imageUrls, i);
            mImageViews[i].setImagePath(imagePath);
        }
        // Runs only after all three paths have been assigned.
        setImageViews();
    }
}
