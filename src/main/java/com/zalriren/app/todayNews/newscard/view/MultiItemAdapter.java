/*
 * Picks the view holder for each feed item type. It first defers to BaseMultiItemAdapter and only
 * uses its own switch when the base returns null. Each branch inflates the layout for one type,
 * then builds the matching holder with the same view type, page and channel.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.vh.AdPlaceHolder;
import com.zalriren.app.todayNews.newscard.vh.BaseViewHolder;
import com.zalriren.app.todayNews.newscard.vh.BigImageHolder;
import com.zalriren.app.todayNews.newscard.vh.HotWordHolder;
import com.zalriren.app.todayNews.newscard.vh.LeftImgRightTxtHolder;
import com.zalriren.app.todayNews.newscard.vh.PureImageHolder;
import com.zalriren.app.todayNews.newscard.vh.PureTextHolder;
import com.zalriren.app.todayNews.newscard.vh.ThreeImageHolder;
import com.zalriren.app.todayNews.newscard.vh.TwoImageHolder;
import com.zalriren.app.todayNews.newscard.vh.TxtImgHolder;
import com.zalriren.app.todayNews.newscard.vh.VideoHolder;
import com.zalriren.app.todayNews.ui.favorite.vh.FavDateViewHolder;

/**
 * 信息流多条目数据填充适配器
 */
public class MultiItemAdapter extends BaseMultiItemAdapter {

    /**
     * Static but not final, and not read in this class.
     */
    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(@NonNull Context context, @NonNull RecyclerView recyclerView, @NonNull SmartInfoPage smartInfoPage, @NonNull MultiChannel multiChannel) {
        super(context, recyclerView, smartInfoPage, multiChannel);
    }

    /**
     * 创建样式的时候，需要根据类型创建不同的vh
     *
     * @param parent   父布局
     * @param viewType item的样式类型 与item类型一一对应
     * @return 创建完成的VH
     */

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //base类进行了部分功能的实现
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // The base class gets the first chance at every type. A type it already builds never
        // reaches the switch below.
        if (baseViewHolder != null) {
            return baseViewHolder;
        }
        // Each case hands the holder its own viewType, so a holder can read back the type it was
        // created for.
        switch (viewType) {
            case 10: { // 热搜视图
                View view = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, parent, false);
                baseViewHolder = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 6:
                //创建文字图片的样式时
                //对应的 item布局文件
                View view;
                // Type 6 is the only type whose layout depends on the page: favorite pages get
                // their own text-and-image layout.
                if (mPage.isFavoritePage()) {
                    view = layoutInflater.inflate(R.layout.smart_info_rv_item_txt_img_fav, parent, false);
                } else {
                    view = layoutInflater.inflate(R.layout.smart_info_rv_item_txt_img, parent, false);
                }
                //对应的 viewholder
                baseViewHolder = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 1:
                //纯文字
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, parent, false);
                baseViewHolder = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 2: {
                // 大图布局
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img, parent, false);
                baseViewHolder = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 3: {
                // 2图布局
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, parent, false);
                baseViewHolder = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 4: {
                // 3图布局
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, parent, false);
                baseViewHolder = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 5: {
                // 纯图
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, parent, false);
                baseViewHolder = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 11: {
                // 左图右文
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, parent, false);
                baseViewHolder = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 9: {
                // 视频
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_video, parent, false);
                baseViewHolder = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 103: {
                // 收藏列表中的收藏日期分割条
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, parent, false);
                baseViewHolder = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case -21: {
                // 广告占位
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace, parent, false);
                baseViewHolder = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            // A type matched neither by the base class nor by any case returns null here.
            default:
                break;
        }
        return baseViewHolder;
    }

}
