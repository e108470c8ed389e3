/*
 * A RecyclerView adapter base that lays out header views first, then news items, then an optional
 * load-more footer row. Headers live in a SparseArray keyed by their view type. Item types come
 * from each NewsCardItem, and the footer uses type 14. Every list change turns an index in mData
 * into an adapter position by adding the header count. onCreateViewHolder builds holders only for
 * header and footer types.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.vh.BaseViewHolder;
import com.zalriren.android.todayNews.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static String TAG = "BaseMultiItemAdapter";
    /**
     * Header view types start here so they stay clear of item types and of footer type 14. The nth
     * header added gets 100000 + n.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    @NonNull
    protected List<NewsCardItem> mData = new ArrayList<>();
    protected Context mContext;
    protected final RecyclerView mRv;
    @NonNull
    protected final SmartInfoPage mPage;
    protected final MultiChannel mMultiChannel;
    /**
     * When true and mData is not empty, getItemCount adds one footer row after the items.
     */
    private boolean mSupportLoadMore = false;
    /**
     * Assigned only in onCreateViewHolder, each time a footer holder is built, so it holds the
     * newest footer view.
     */
    private LoadMoreView mFooterView;
    private SparseArray<View> mHeaderViews = new SparseArray<>();
    protected LayoutInflater layoutInflater;
    protected OnRvItemEventListener mOnRvItemEventListener;

    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        mContext = context;
        mPage = page;
        mRv = rv;
        mMultiChannel = multiChannel;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Headers fill adapter rows 0 to headerCount - 1, so a smaller position is a header row.
     */
    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * Appends the items and notifies the range just past the old items as inserted. With 2
     * headers, 5 items and 3 added, the range starts at 2 + 8 - 3 = 7 and covers 3 rows; into an
     * empty list with load-more on it covers the footer row too. A null or empty list changes
     * nothing. Returns the adapter's own list.
     */
    @NonNull
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> newsList) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newsList));
        if (!CommonUtils.isEmpty(newsList)) {
            int oldCount = getItemCount();
            mData.addAll(newsList);
            notifyItemRangeInserted(getHeadersCount() + mData.size() - newsList.size(), getItemCount() - oldCount);
        }
        return mData;
    }

    /**
     * The key is 100000 plus the current size, so keys rise in insertion order. Because
     * SparseArray sorts by key, keyAt(position) in getItemViewType returns headers in the order
     * they were added. No change notification is sent.
     */
    public void addHeaderView(View header) {
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), header);
    }

    /**
     * Only items are cleared and headers stay. With load-more on, the footer row goes away too,
     * because getItemCount adds it only for a non-empty list.
     */
    public void clearAllData() {
        mData.clear();
        this.notifyDataSetChanged();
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

    @Override
    public int getItemCount() {
        // With 2 headers, 5 items and load-more on, the count is 5 + 1 + 2 = 8. With 0 items it is
        // just 2, so no footer row shows.
        int count;
        //正常的数据数量
        if (mSupportLoadMore) {
            count = mData.size();
            if (count > 0) {
                count += 1;
            }
            count = count + getHeadersCount();
        } else {
            count = mData.size() + getHeadersCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 items, positions 0 and 1 give 100000 and 100001, positions 2 to 6
        // give the items' own types, and position 7 gives 14, the footer type.
        int numHeaders = getHeadersCount();
        int viewCount = numHeaders + mData.size();
        if (position < numHeaders) {
            return mHeaderViews.keyAt(position);
        } else if (position < viewCount) {
            return mData.get(position - numHeaders).getItemViewType();
        } else {
            return 14;

        }
    }

    public void notifyItemChanged(@Nullable NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews == null) {
            return;
        }
        // indexOf matches by equals and returns the first equal entry. An item not in the list is
        // ignored.
        int nIndex = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "notifyItemChanged index:" + nIndex);
        if (nIndex != -1) {
            notifyItemChanged(nIndex + getHeadersCount());
        }
    }


    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews == null) {
            return;
        }
        int nIndex = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "removeItem index:" + nIndex);
        if (nIndex != -1) {
            // The retry after 200 ms looks the item up again, so if it has been removed in the
            // meantime, nothing happens.
            if (mRv.isComputingLayout()) {
                //此处是做一个保护 此处视图还没有绘画完成此时如果进行数据刷新的话 就会出现crash。
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeItem(baseNews);
                    }
                }, 200);
            } else {
                // This removes the first equal entry, the same one indexOf found, so the notified
                // position matches. The last item takes the load-more footer row with it.
                int oldCount = getItemCount();
                mData.remove(baseNews);
                notifyItemRangeRemoved(nIndex + getHeadersCount(), oldCount - getItemCount());
            }
        }
    }

    public void setData(@Nullable List<? extends NewsCardItem> newsList) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(newsList));
        // A null or empty list keeps the current data; clearAllData is what empties it.
        if (!CommonUtils.isEmpty(newsList)) {
            mData.clear();
            mData.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }

    public void setSupportLoadMore(boolean supportLoadMore) {
        mSupportLoadMore = supportLoadMore;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int numHeaders = getHeadersCount();
        int viewCount = numHeaders + mData.size();
        // Header views come ready-made and the footer position falls through, so only item rows
        // are bound.
        if (position < numHeaders) {
            return;
        } else if (position < viewCount) {
            // The holder gets the index in mData, not the adapter position.
            position = position - numHeaders;
            final NewsCardItem news = mData.get(position);
            holder.setOnRvItemEventListener(mOnRvItemEventListener);
            holder.onBindViewHolder(news, position);

        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Header types map straight to their stored view. Type 14 gets a new LoadMoreView sized to
        // full width, and any other type leaves holder null here.
        if (mHeaderViews.get(viewType) != null) {
            holder = new BaseViewHolder(mHeaderViews.get(viewType), viewType, mPage, mMultiChannel);
        } else if (viewType == 14) {
            mFooterView = new LoadMoreView(mContext);
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder run its own recycle handling after the base class's.
        holder.onViewRecycled();
    }

    /**
     * Passed to every item holder as it is bound in onBindViewHolder.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener {
        //对应实际曝光
        void onItemExposure(View v, NewsCardItem newsCardItem, int position, int newsCardType);

        void onItemMisLike(View v, NewsCardItem newsCardItem, int position, int newsCardType);

        void onClickFavorite(View v, NewsCardItem newsCardItem, boolean favorite, Runnable cancelRunnable);
    }

    /**
     * Every callback is empty, so a subclass overrides only the events it needs.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onClickFavorite(View v, NewsCardItem newsCardItem, boolean favorite, Runnable cancelRunnable) {

        }

        @Override
        public void onItemClick(boolean canTextViewLongClick, android.view.View v, NewsCardItem newsCardItem, int position, int newsCardType) {

        }

        @Override
        public void onItemExposure(View v, NewsCardItem newsCardItem, int position, int newsCardType) {

        }

        @Override
        public void onItemMisLike(View v, NewsCardItem newsCardItem, int position, int newsCardType) {

        }
    }

    /**
     * Returned by getFooterUIHandler, which hands back the LoadMoreView built for the footer row.
     */
    public interface FooterUIHandler {
        void loadingMoreStart();

        void loadingMoreEnd(String hint);
    }
}
