/*
 * Builds view holders for a news list with many item styles. The base adapter gets the first
 * chance to handle shared view types, and each remaining integer view type is mapped to an item
 * layout and a matching holder class. Every holder is built from the inflated view, its view type,
 * and the page and channel kept by the base class.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.vh.AdPlaceHolder;
import com.zz.android.todayNews.newscard.vh.BaseViewHolder;
import com.zz.android.todayNews.newscard.vh.BigImageHolder;
import com.zz.android.todayNews.newscard.vh.HotWordHolder;
import com.zz.android.todayNews.newscard.vh.LeftImgRightTxtHolder;
import com.zz.android.todayNews.newscard.vh.PureImageHolder;
import com.zz.android.todayNews.newscard.vh.PureTextHolder;
import com.zz.android.todayNews.newscard.vh.ThreeImageHolder;
import com.zz.android.todayNews.newscard.vh.TwoImageHolder;
import com.zz.android.todayNews.newscard.vh.TxtImgHolder;
import com.zz.android.todayNews.newscard.vh.VideoHolder;
import com.zz.android.todayNews.ui.favorite.vh.FavDateViewHolder;

/**
 * 支持多种样式的adapter
 */
public class MultiItemAdapter extends BaseMultiItemAdapter {
    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(Context context, RecyclerView recyclerView,
                            SmartInfoPage smartInfoPage,
                            MultiChannel multiChannel) {
        super(context, recyclerView, smartInfoPage, multiChannel);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 通用viewType的不需要子类重新复写
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder != null)
            return holder;
        View view;
        switch (viewType) {
            case 1: // 纯文字
                // The parent supplies layout params, while attachToRoot is false so that
                // RecyclerView attaches the view itself.
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, parent, false);
                holder = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 6: // 文字+图片
                // Example: view type 6 on a favorites page inflates the favorite text-and-image
                // layout; on any other page it uses the plain layout, with the same holder class.
                int layoutResId = mPage.isFavoritePage() ? R.layout.smart_info_rv_item_txt_img_fav
                        : R.layout.smart_info_rv_item_txt_img;
                view = layoutInflater.inflate(layoutResId, parent, false);
                holder = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 2: // 大图
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img, parent, false);
                holder = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 3: // 两图
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, parent, false);
                holder = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 4: // 三图
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, parent, false);
                holder = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 5: // 纯图片
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, parent, false);
                holder = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case -21: // 广告位
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace, parent, false);
                holder = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 11: // 左图右文
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, parent, false);
                holder = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 9: // 视频
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_video, parent, false);
                holder = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;
            // Type 103 builds a holder from the favorites UI package rather than the news card
            // holder package.
            case 103: // 收藏日期
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, parent, false);
                holder = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 10: // 热词
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, parent, false);
                holder = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;
            // An unlisted view type leaves holder as the null the base class returned, and that
            // value is what this method returns.
            default:
                break;
        }
        return holder;
    }

}
