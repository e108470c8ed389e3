/*
 * Creates the view holders for feed rows. The base adapter gets the first chance for each view
 * type, and only when it returns null does the switch here pick a layout and holder class for the
 * numeric type. Every holder gets the same view type, page and channel, so the holders can adapt
 * to the page they render in.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.vh.AdPlaceHolder;
import com.zz.app.todayNews.newscard.vh.BaseViewHolder;
import com.zz.app.todayNews.newscard.vh.BigImageHolder;
import com.zz.app.todayNews.newscard.vh.HotWordHolder;
import com.zz.app.todayNews.newscard.vh.LeftImgRightTxtHolder;
import com.zz.app.todayNews.newscard.vh.PureImageHolder;
import com.zz.app.todayNews.newscard.vh.PureTextHolder;
import com.zz.app.todayNews.newscard.vh.ThreeImageHolder;
import com.zz.app.todayNews.newscard.vh.TwoImageHolder;
import com.zz.app.todayNews.newscard.vh.TxtImgHolder;
import com.zz.app.todayNews.newscard.vh.VideoHolder;
import com.zz.app.todayNews.ui.favorite.vh.FavDateViewHolder;

public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage page, MultiChannel channel) {
        super(context, recyclerView, page, channel);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type the base class handles never reaches this switch, even if a case below
        // matches it.
        BaseViewHolder vh = super.onCreateViewHolder(parent, viewType);
        if (vh != null) {
            return vh;
        }

        View view;
        switch (viewType) {
            case 1: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, parent, false);
                vh = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 2: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img, parent, false);
                vh = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 5: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, parent, false);
                vh = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 3: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, parent, false);
                vh = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 4: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, parent, false);
                vh = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 6: {
                // Type 6 uses a separate layout on the favorites page but the same holder class on
                // every page.
                final int layoutId = mPage.isFavoritePage() ? R.layout.smart_info_rv_item_txt_img_fav : R.layout.smart_info_rv_item_txt_img;
                view = layoutInflater.inflate(layoutId, parent, false);
                vh = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 11: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, parent, false);
                vh = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 9: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_video, parent, false);
                vh = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            case 10: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, parent, false);
                vh = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            // The negative type -21 is the ad placeholder row.
            case -21: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace, parent, false);
                vh = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;
            }

            // Type 103 builds the date header row with the holder from the favorites UI, so
            // favorite lists can reuse this adapter.
            case 103: {
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, parent, false);
                vh = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
        }

        return vh;
    }

}
