/*
 * Base class for the card holders in the news list. It records the item and position given at bind
 * time and turns view events into calls on an optional OnRvItemEventListener; each call carries
 * itemView, the bound item, the position and the view type. Subclasses extend onBindViewHolder and
 * override the protected onViewRecycled hook. The public final onViewRecycled() calls that hook
 * and only then resets the bound state.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zalriren.app.todayNews.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Per-instance tag made of the class name and the hex identity hash, so log lines from
     * different holders of one class can be told apart.
     */
    protected final String TAG = this.getClass().getSimpleName() + "-" + Integer.toHexString(this.hashCode());
    private final Context mContext;

    protected final int mItemViewType;
    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    protected NewsCardItem mBaseNews;
    protected int mPosition;

    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView);

        mContext = itemView.getContext();
        mItemViewType = itemViewType;
        mSmartInfoPage = smartInfoPage;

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
     * @return 图片圆角像素
     */
    protected final int getImageCornerRadius() {
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }

    /**
     * With a listener set, the listener receives the runnable along with the item; without one,
     * the runnable runs here so the favorite action still happens.
     */
    protected final void notifyClickFavorite(boolean isFavorite, Runnable doActionRunnable) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, isFavorite, doActionRunnable);
        } else {
            if (doActionRunnable != null) {
                doActionRunnable.run();
            }
        }
    }

    /**
     * Like the other notify methods, this does nothing when no listener is set; isAD separates ad
     * clicks from plain item clicks.
     */
    protected final void notifyItemClick(boolean isAD) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(isAD, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * 点击“不感兴趣”
     */
    protected final void notifyItemClickMisLike() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * 列表项曝光
     */
    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;
    }

    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the whole item count, and they are reported as non-ad; AdPlaceHolder
        // removes this listener, so its clicks never arrive here.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    /**
     * Passes the still-bound item and position to the hook before clearing them, so subclass
     * cleanup can use them; afterwards getCurBaseNews() returns null, which later callbacks
     * compare against.
     */
    public final void onViewRecycled() {
        NewsCardItem baseNews = mBaseNews;
        int position = mPosition;

        onViewRecycled(baseNews, position);

        mBaseNews = null;
        mPosition = 0;
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }
}
