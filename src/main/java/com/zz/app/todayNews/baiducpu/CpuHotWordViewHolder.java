/*
 * Binds one hot-search entry into a ranked list row: the constructor caches the row's views and
 * turns off animation and sets the corner radius on the image, and setNewsBean fills in the rank
 * number, viewer count, title, icon visibility and image for a given position. The base holder
 * gets the single image view through addImageViews. setImageViews is called last, so the image
 * path set just before it is already in place.
 */
package com.zz.app.todayNews.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.app.todayNews.R$color;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.app.todayNews.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {

    /**
     * Colors for ranks one to three; positions after the third reuse the last entry.
     */
    private static final int[] mRankColor = {
            R$color.smart_info_red,
            R$color.smart_info_darkorange,
            R$color.smart_info_khaki
    };

    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;

    public CpuHotWordViewHolder(Context context,
                                View itemView,
                                BitmapDisplayManager bitmapDisplayManager,
                                boolean useAnim,
                                SmartInfoPage page) {
        super(context, itemView, bitmapDisplayManager, useAnim, page);
        titleTv = itemView.findViewById(R$id.item_title);
        iconImg = itemView.findViewById(R$id.item_icon);
        randTv = itemView.findViewById(R$id.item_rank);
        randomTv = itemView.findViewById(R$id.item_hotlevel);
        imgView = itemView.findViewById(R$id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public int getType() {
        // Fixed type id this holder reports for its row kind.
        return 1004;
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {
        // Clearing first leaves the list holding exactly the one image view, even if the caller
        // passes a filled list.
        bitmapDisplayViews.clear();
        bitmapDisplayViews.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // The cast assumes every bean bound here is a CpuNativeCardItem; any other type throws
        // ClassCastException.
        CpuNativeCardItem item = (CpuNativeCardItem) newsBean;
        // The score is scaled by one million and rounded, so a score of 0.0123 shows "12300人在看".
        randomTv.setText(Math.round(item.getScore() * 1E06)+"人在看");

        // Rank is shown one-based: position 0 displays "1".
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(item.getHotWord());
        // Every branch sets both the rank color and the icon visibility, so no value from an
        // earlier bind is left over; only the top three positions show the icon.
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

        imgView.setImagePath("https:" + item.getImage());

        setImageViews();
    }
}
