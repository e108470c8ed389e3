/*
 * Creates the view holders for the news card list according to view type. The superclass is asked
 * first, and its holder is used whenever it returns one. Otherwise each listed type inflates its
 * own row layout without attaching it to the parent, then wraps it in the matching holder, built
 * with the adapter's page and channel. A type that is not listed falls to default and returns the
 * null that the superclass gave.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.vh.AdPlaceHolder;
import com.zalriren.android.todayNews.newscard.vh.BaseViewHolder;
import com.zalriren.android.todayNews.newscard.vh.BigImageHolder;
import com.zalriren.android.todayNews.newscard.vh.HotWordHolder;
import com.zalriren.android.todayNews.newscard.vh.LeftImgRightTxtHolder;
import com.zalriren.android.todayNews.newscard.vh.PureImageHolder;
import com.zalriren.android.todayNews.newscard.vh.PureTextHolder;
import com.zalriren.android.todayNews.newscard.vh.ThreeImageHolder;
import com.zalriren.android.todayNews.newscard.vh.TwoImageHolder;
import com.zalriren.android.todayNews.newscard.vh.TxtImgHolder;
import com.zalriren.android.todayNews.newscard.vh.VideoHolder;
import com.zalriren.android.todayNews.ui.favorite.vh.FavDateViewHolder;

public class MultiItemAdapter extends BaseMultiItemAdapter {
    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(context, recyclerView, smartInfoPage, multiChannel);

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Asking the superclass first lets it handle the types it knows, so this switch only
        // covers the types it leaves as null.
        BaseViewHolder item=   super.onCreateViewHolder(parent,viewType);
        if(item != null)
            return item;
        View view;
        switch (viewType) {
            case 1:
                // Inflating with attachToRoot set to false leaves the RecyclerView to add the view
                // itself.
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, parent, false);
                item = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, parent, false);
                item = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 2:
                view = layoutInflater.inflate(
                       R.layout.smart_info_rv_item_big_img, parent, false);
                item = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, parent, false);
                item = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, parent, false);
                item = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 6:
                // Type 6 uses a separate layout on the favorite page, and builds the same
                // TxtImgHolder either way.
                view = layoutInflater.inflate(mPage.isFavoritePage() ?
                        R.layout.smart_info_rv_item_txt_img_fav : R.layout.smart_info_rv_item_txt_img, parent, false);
                item = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 9:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_video, parent, false);
                item = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 11:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, parent, false);
                item = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            case -21:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace, parent, false);
                item = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 10:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, parent, false);
                item = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 103:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, parent, false);
                item = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;
            default:
                break;
        }
        return item;
    }
}
