/*
 * Base for feed row holders. Binding stores the item and its position; recycling runs the subclass
 * hook with them and then clears both. The notify methods pass click, mislike, exposure and
 * favorite events to the adapter's listener. Taps on the whole row are reported as non-artificial
 * clicks.
 */
package com.zz.app.todayNews.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zz.app.todayNews.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Class name plus the identity hash in hex, e.g. "BigImageHolder-1f2e3d", so logs from
     * different holder instances can be told apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    private final Context mContext;
    protected final int mItemViewType;
    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    protected NewsCardItem mBaseNews;
    protected int mPosition;

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView);
        mContext = itemView.getContext();
        this.mItemViewType = itemViewType;
        this.mSmartInfoPage = smartInfoPage;
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Subclasses call this first so mBaseNews and mPosition are set before they bind views or fire
     * events.
     */
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;
    }

    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {

    }

    /**
     * Runs the subclass hook while the item is still known, then clears it. getCurBaseNews()
     * returns null afterwards, which lets late async callbacks see that the holder no longer shows
     * their item.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        this.mOnRvItemEventListener = onRvItemEventListener;
    }

    /**
     * Each notify method does nothing when no listener is set. artificial is true when a subclass
     * reports a click itself, as AdPlaceHolder does, and false for taps on the row.
     */
    protected final void notifyItemClick(boolean artificial) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(artificial, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClickMisLike() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * Without a listener, the end callback runs at once so callers waiting on it still continue.
     */
    protected final void notifyClickFavorite(boolean anim, Runnable onAnimEnd) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, anim, onAnimEnd);
        } else {
            if (onAnimEnd != null) {
                onAnimEnd.run();
            }
        }
    }

    /**
     * Requires the page's widget params to be present.
     */
    protected final int getImageCornerRadius() {
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }

    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }


    @Override
    public void onClick(View v) {
        if (v == itemView) {
            notifyItemClick(false);
        }
    }
}
