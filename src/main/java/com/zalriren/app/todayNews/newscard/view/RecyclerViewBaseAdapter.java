package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.item.FootViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Base of the feed list adapters: holds the item list (shared with the presenter, not copied),
 * the RecyclerView it is attached to, the footer holder and the item listeners.
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<CardsItemBaseViewHolder> {

    protected Context mContext;
    protected List<NewsCardItem> mData;
    @Nullable
    protected RecyclerView mRecyclerView;
    /**
     * The footer (loading / no more) row, set by the subclass when it creates it.
     */
    @Nullable
    protected FootViewHolder mFootViewHolder;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemTouchListener mOnItemTouchListener;
    protected OnViewAdapterCallback mOnViewAdapterCallback;

    /**
     * Reports each finger-down on the list to handleRvTouchDown without taking the event.
     */
    private final RecyclerView.OnItemTouchListener mRvTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handleRvTouchDown();
            }
            return false;
        }
    };

    /**
     * darkMode is for the subclass's rows; the base keeps no colours of its own.
     */
    public RecyclerViewBaseAdapter(Context context, List<NewsCardItem> data, boolean darkMode) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(mRvTouchListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnItemTouchListener(mRvTouchListener);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * A finger went down on the list. Subclasses cancel pending work here.
     */
    protected void handleRvTouchDown() {
    }

    /**
     * Sets the footer row to state (a BottomBean state), when the footer row exists.
     */
    public void updateFootView(int state) {
        if (mFootViewHolder != null) {
            mFootViewHolder.updateState(state);
        }
    }

    /**
     * Frees the images the rows hold, e.g. when the card is destroyed.
     */
    public abstract void releaseCardItemImage();

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListener = listener;
    }

    public void setOnViewAdapterCallback(OnViewAdapterCallback callback) {
        mOnViewAdapterCallback = callback;
    }

    public interface OnItemClickListener {
        /**
         * @param isRelate true when the click opens related content
         * @param params   extra fields for the click, may be null
         */
        void onItemClick(View view, int position, NewsCardItem item, boolean isRelate, @Nullable Map<String, Object> params);
    }

    public interface OnItemTouchListener {
        /**
         * Returns true to consume the touch on the row.
         */
        boolean onItemTouch(View view, MotionEvent event, NewsCardItem item, int position);
    }

    public interface OnViewAdapterCallback {
        /**
         * item was removed from the list; position is where it was.
         */
        void onRemoved(NewsCardItem item, int position);
    }
}
