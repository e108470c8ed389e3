/*
 * Backs a RecyclerView whose rows are header views first, then NewsCardItem rows from mData, then
 * one footer row when load-more is on and the list is not empty. Every position-based method uses
 * the same split: positions below getHeadersCount() are headers, the next mData.size() positions
 * are items, and the position after them is the footer with view type 14. addData, setData,
 * removeItem and clearAllData change mData and then send the matching notify call, shifting item
 * indexes past the headers. Item events reach each holder through mOnRvItemEventListener, which is
 * handed over on every bind.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.vh.BaseViewHolder;
import com.zz.android.todayNews.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter基类（支持头部布局以及底部的加载更多布局），可以继承BaseViewHolder实现多种布局的列表。
 */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Header view types start here and grow by one for each added header. This keeps them in
     * insertion order inside the SparseArray and well above the footer type 14.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static String TAG = "BaseMultiItemAdapter";
    protected final SmartInfoPage mPage;
    protected final MultiChannel mMultiChannel;
    /**
     * Holds the footer built by the latest onCreateViewHolder call for type 14. A later footer
     * holder replaces it.
     */
    private LoadMoreView mFooterView;
    protected final RecyclerView mRv;
    protected List<NewsCardItem> mData = new ArrayList<>();
    protected LayoutInflater layoutInflater;
    protected Context mContext;
    /**
     * 列表项点击事件Listener
     */
    protected OnRvItemEventListener mOnRvItemEventListener;

    /**
     * 不需要加载更多则不要设置，如果一开始是可以加载更多的，后来加载完了，加载更多布局需要删除，则设置为false即可;
     */
    private boolean mSupportLoadMore = false;
    /**
     * 添加若干个headerView，如果不需要则不要进行add
     */
    private SparseArray<View> mHeaderViews = new SparseArray<>();

    /**
     * Keys each view by its add order: the first header gets 100000 and the second gets 100001.
     * Because the keys rise, keyAt(position) in getItemViewType returns the header at that
     * position. Nothing is notified here, so the new row appears the next time the adapter
     * recounts.
     */
    public void addHeaderView(View view) {
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        mContext = context;
        mPage = page;
        mRv = rv;
        mMultiChannel = multiChannel;
        layoutInflater = LayoutInflater.from(context);
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * Appends the items and notifies them as inserted from the first new position. With 2 headers,
     * 5 items and 3 added, the range starts at 2 + 8 - 3 = 7 with count 3; into an empty list with
     * load-more on the count takes in the footer row too. A null or empty list changes nothing,
     * and the current list is still returned.
     */
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> list) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(list));
        if (!CommonUtils.isEmpty(list)) {
            int oldCount = getItemCount();
            mData.addAll(list);
            notifyItemRangeInserted(getHeadersCount() + mData.size() - list.size(), getItemCount() - oldCount);
        }
        return mData;
    }

    /**
     * Unlike setData with an empty list, this does empty the list. With load-more on, the footer
     * row goes too, because getItemCount drops it when there are no items.
     */
    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public List<NewsCardItem> getData() {
        return mData;
    }

    @NonNull
    public FooterUIHandler getFooterUIHandler() {
        return mFooterView;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    /**
     * Counts the headers and the items, plus one footer row only when load-more is on and at least
     * one item exists. With 2 headers and 5 items the count is 8 with load-more and 7 without.
     * With no items it is just the 2 headers.
     */
    @Override
    public int getItemCount() {
        int size;
        int end = 0;
        if (mSupportLoadMore) {
            size = mData.size();
            if (size > 0) {
                size = size + 1;
            }
            end = getHeadersCount();
        } else {
            size = mData.size();
            end = getHeadersCount();
        }
        return size + end;
    }

    /**
     * A header position returns its SparseArray key, an item position returns the item's own
     * getItemViewType(), and any later position returns 14. Example with 1 header and 3 items:
     * position 0 gives 100000, positions 1 to 3 give the item types, and position 4 gives 14.
     */
    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        int dataBegin = headers;
        int dataEnd = dataBegin + mData.size();
        if (position < dataBegin) {
            return mHeaderViews.keyAt(position);
        } else if (position < dataEnd) {
            return mData.get(position - dataBegin).getItemViewType();
        } else {
            // 加载更多布局
            return 14;
        }
    }

    /**
     * Finds the item with List.indexOf, so matching follows the item's equals, and shifts the
     * index past the headers. A null item or one not in the list is ignored.
     */
    public void notifyItemChanged(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "notifyItemChanged index:" + index);
            if (index != -1) {
                notifyItemChanged(index + getHeadersCount());
            }
        }
    }

    /**
     * While RecyclerView is computing layout, removal is put off and retried 200 ms later on mRv.
     * The retry looks the item up again, so if it has already gone by then, nothing happens.
     */
    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                if (mRv.isComputingLayout()) {
                    // RV 正在计算布局时，延迟移除列表项
                    mRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeItem(baseNews);
                        }
                    }, 200);
                } else {
                    // The last item takes the load-more footer row with it.
                    int oldCount = getItemCount();
                    mData.remove(baseNews);
                    // Example with 1 header, one item and load-more on: the count drops from 3 to
                    // 1, so 2 rows are removed starting at position 1.
                    notifyItemRangeRemoved(index + getHeadersCount(), oldCount - getItemCount());
                }
            }
        }
    }

    /**
     * A null or empty list is ignored and the current items stay; clearAllData is what empties the
     * adapter. Otherwise the items are replaced and the whole list is refreshed.
     */
    public void setData(@Nullable List<? extends NewsCardItem> list) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(list));
        if (!CommonUtils.isEmpty(list)) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }

    /**
     * Only stores the flag. The footer row is added or dropped when the adapter next recounts
     * after a notify call.
     */
    public void setSupportLoadMore(boolean supportLoadMore) {
        mSupportLoadMore = supportLoadMore;
    }

    /**
     * Header and footer positions bind nothing. Item rows get the listener and their item, and the
     * holder receives the index within mData, not the adapter position. With 2 headers, position 5
     * binds mData index 3.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int headers = getHeadersCount();
        int dataBegin = headers;
        int dataEnd = dataBegin + mData.size();

        if (position < dataBegin) {
            return;
        } else if (position < dataEnd) {
            position = position - getHeadersCount();
            NewsCardItem newsCardItem = mData.get(position);
            holder.setOnRvItemEventListener(mOnRvItemEventListener);
            holder.onBindViewHolder(newsCardItem, position);
        }
    }

    /**
     * Checks the header keys first and wraps that exact header view. Type 14 builds a new
     * full-width, wrap-content LoadMoreView each time and keeps it in mFooterView. Any other type
     * gets null from this base method.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            return new BaseViewHolder(headerView, viewType, mPage,mMultiChannel);
        }
        LoadMoreHolder mLoadMoreHolder = null;
        switch (viewType) {
            case 14:// 加载更多的Holder
                mFooterView = new LoadMoreView(mContext);
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mLoadMoreHolder = new LoadMoreHolder(mFooterView, viewType, mPage,mMultiChannel);
                break;
        }
        return mLoadMoreHolder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    /**
     * Implements every callback as an empty method, so a listener can override only the events it
     * handles.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onClickFavorite(View itemView, NewsCardItem baseNews, boolean isFavorite, Runnable animEndRunnable) {

        }

        @Override
        public void onItemClick(boolean isLongClick, View itemView, NewsCardItem baseNews, int position, int scene) {

        }

        @Override
        public void onItemExposure(View itemView, NewsCardItem baseNews, int position, int scene) {

        }

        @Override
        public void onItemMisLike(View itemView, NewsCardItem baseNews, int position, int scene) {

        }
    }

    /**
     * Adds favorite, exposure and dislike callbacks to the click callback inherited from
     * OnRvItemClickListener.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener {
        void onClickFavorite(View itemView, NewsCardItem baseNews, boolean isFavorite, Runnable animEndRunnable);

        void onItemExposure(View itemView, NewsCardItem baseNews, int position, int scene);

        void onItemMisLike(View itemView, NewsCardItem baseNews, int position, int scene);
    }

    /**
     * 加载更多View的UI变化事件
     */
    public interface FooterUIHandler {
        /**
         * 加载更多开始
         */
        void loadingMoreStart();

        /**
         * 加载更多结束
         */
        void loadingMoreEnd(String singleNews);
    }
}
