/*
 * Base for the feed's view holders. It records the bound item and position on bind and clears them
 * after recycling. It also turns clicks, exposures, favorites and dislikes into calls on an
 * optional OnRvItemEventListener, passing the item view, item, position and view type. Subclasses
 * call super in onBindViewHolder so the item is stored, and they override the protected
 * onViewRecycled hook, which runs while the item is still set.
 */
package com.zz.android.todayNews.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zz.android.todayNews.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Per-instance log tag: the class's simple name, a dash and the hash code in hex, so logs from
     * different holders of one class can be told apart.
     */
    protected final String TAG = this.getClass().getSimpleName() + '-' + Integer.toHexString(this.hashCode());

    private final Context mContext;
    @NonNull
    protected final SmartInfoPage mSmartInfoPage;

    protected final int mItemViewType;
    /**
     * Null before the first bind and again after each recycle, so callers of getCurBaseNews must
     * allow for null.
     */
    protected NewsCardItem mBaseNews;
    protected int mPosition;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;

    public BaseViewHolder(@NonNull View itemView, int itemViewType,
                          @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView);
        this.mContext = itemView.getContext();
        this.mItemViewType = itemViewType;
        this.mSmartInfoPage = smartInfoPage;
        // Every holder starts with itself as the item view's click listener. Subclasses may
        // replace it, and AdPlaceHolder removes it.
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
     * Reads the radius from the page's widget params each time it is called.
     */
    protected final int getImageCornerRadius() {
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        return widgetParams.getImageCornerRadius();
    }

    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        this.mBaseNews = newsCardItem;
        this.mPosition = position;
    }

    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
    }

    /**
     * The hook gets the old item and position before they are reset to null and 0, so subclasses
     * can still release resources tied to that item.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener listener) {
        this.mOnRvItemEventListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the item view itself count, and they are reported with fromAd false.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    /**
     * Without a listener the runnable is run directly, so the caller's follow-up step still
     * happens. A null runnable is skipped.
     */
    protected final void notifyClickFavorite(boolean favorite, Runnable runnable) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, favorite, runnable);
        } else if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * This and the two notify methods below do nothing when no listener is set. Each one passes
     * the stored item and position, so it reports null and 0 if called after recycling.
     */
    protected final void notifyItemClick(boolean fromAd) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(fromAd, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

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
}
