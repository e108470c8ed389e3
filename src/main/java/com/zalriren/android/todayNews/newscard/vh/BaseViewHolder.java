/*
 * Common base for the feed's ViewHolders: it records the bound item and position, reports
 * exposure, click, dislike and favorite events to an optional adapter listener, and turns taps on
 * the whole row into non-ad clicks. Subclasses extend onBindViewHolder and the protected
 * onViewRecycled hook, while the final onViewRecycled() runs that hook and then clears the
 * binding.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zalriren.android.todayNews.newscard.view.MultiItemAdapter;

/**
 * 基类
 */

public class BaseViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
    /**
     * The hex hash code keeps log lines from different holders of the same class apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    private final Context mContext;
    protected final int mItemViewType;

    /**
     * Null before the first bind and after onViewRecycled(). Asynchronous callbacks compare
     * against it to tell whether their item is still bound.
     */
    protected NewsCardItem mBaseNews;
    protected int mPosition;

    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;

    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;


    /**
     * 构造函数
     * @param itemView View
     * @param itemViewType 条目类型
     * @param smartInfoPage SmartInfoPage
     */
    public BaseViewHolder(@NonNull View itemView,int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        // The holder registers itself as the row's click listener; subclasses that handle clicks
        // themselves clear this listener after calling super.
        super(itemView);
        mContext = itemView.getContext();
        mItemViewType  = itemViewType;

        mSmartInfoPage = smartInfoPage;

        //有不想要点击的，需要删除这个点击事件
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    /**
     * Reads the widget params without a null check, so they must be set before any subclass calls
     * this.
     */
    protected final int getImageCornerRadius() {
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }

    /**
     * 绑定数据，记录当前条目和位置
     */
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        mBaseNews = newsCardItem;
        mPosition = position;
    }

    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {

    }

    /**
     * The hook receives the old item and position before they are cleared. Afterwards
     * getCurBaseNews returns null and the position is 0.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the row itself count, and they are reported with isNewsAd set to false.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }

    /**
     * Each notify method does nothing when no listener is set. They pass the current item and
     * position, which are null and 0 after recycling.
     */
    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClickMisLike() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClick(boolean isNewsAd) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(isNewsAd, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * When nobody listens, the caller's finishRunnable runs immediately so its completion step is
     * not lost; a null runnable is skipped.
     */
    protected final void notifyClickFavorite(boolean collect, Runnable finishRunnable) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, collect, finishRunnable);
        } else if (finishRunnable != null) {
            finishRunnable.run();
        }
    }
}
