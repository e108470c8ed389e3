/*
 * Binds a ranked hot-word item to a list row, showing a rank number, a hot word, a viewer count
 * and one image. The bound item must be a CpuNativeCardItem. The rank text, the rank color and the
 * icon's visibility all come from the adapter position.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder { //热点

    /**
     * Colors for positions 0, 1 and 2. Every position from 3 onward reuses the third color.
     */
    private static final int[] mRankColor = {
            R.color.smart_info_red,
            R.color.smart_info_darkorange,
            R.color.smart_info_khaki
    };

    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;

    public CpuHotWordViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean isPrivacyDataLoadSuccess, SmartInfoPage page) {
        super(context, view, bitmapDisplayManager, isPrivacyDataLoadSuccess, page);
        titleTv = view.findViewById(R.id.item_title);
        iconImg = view.findViewById(R.id.item_icon);
        randTv = view.findViewById(R.id.item_rank);
        randomTv = view.findViewById(R.id.item_hotlevel);

        // Set up once here, with no animation and the base class's corner radius. addImageViews
        // then gives it to the base image loader.
        imgView = view.findViewById(R.id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {
        // Clearing the list first leaves the base class exactly one image to load, this row's
        // imgView.
        bitmapDisplayViews.clear();
        bitmapDisplayViews.add(imgView);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int titleColor) {
        //不能设主题色
    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // Binding an item of any other type throws ClassCastException.
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsBean;
        // The score is scaled by one million and rounded. For example, a score of 0.0123 shows
        // 12300 followed by the suffix.
        randomTv.setText(Math.round(cpuNativeCardItem.getScore() * 1000000.0) + "人在看");

        // The rank is shown 1-based, so position 0 displays 1.
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(cpuNativeCardItem.getHotWord());

        // The first three positions each get their own color and show the icon. Position 3 and
        // later use the third color with the icon set to GONE, which also hides an icon left
        // visible by a recycled row.
        if (position == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }

        // The https: prefix is added to the stored value as it is, with no check for an existing
        // scheme.
        imgView.setImagePath(("https:" + cpuNativeCardItem.getImage()));

        setImageViews();
    }
}
