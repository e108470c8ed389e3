/*
 * Feeds a RecyclerView from a list of NewsCardItem, laid out as header views first, then the data
 * items, then an optional load-more footer row. getItemViewType, onBindViewHolder and the notify
 * helpers all split a position the same way. Positions below the header count are headers, the
 * next mData.size() are items at position minus header count, and the one after is the footer.
 * Header view types are the SparseArray keys, data items supply their own type, and the footer
 * uses 14.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.vh.BaseViewHolder;
import com.zalriren.app.todayNews.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static String TAG = BaseMultiItemAdapter.class.getSimpleName();
    // 保证Header的的viewType不和普通Item数据的viewType发生冲突
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    // Page and channel go unchanged into every holder created here. mRv is used only by
    // removeItem, to see whether a layout pass is running.
    protected final SmartInfoPage mPage;
    protected final MultiChannel mMultiChannel;
    protected final RecyclerView mRv;
    // Holds only data items, with no headers or footer, so an item's adapter position is its index
    // plus getHeadersCount().
    protected List<NewsCardItem> mData = new ArrayList<>();
    protected LayoutInflater layoutInflater;
    protected Context mContext;
    // Set each time a footer holder is created, so it points to the latest one. It stays null
    // until then.
    private LoadMoreView mFooterView;
    private boolean mSupportLoadMore = false;
    // Keys are 100000 plus the count at insertion time, so the first header gets 100000 and the
    // third 100002. SparseArray keeps keys sorted, so keyAt(position) yields the header at that
    // position.
    private SparseArray<View> mHeaderViews = new SparseArray<>();
    protected OnRvItemEventListener mOnRvItemEventListener;

    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull SmartInfoPage page,
                                MultiChannel mMultiChannel) {
        mContext = context;
        mPage = page;
        mRv = rv;
        this.mMultiChannel = mMultiChannel;
        layoutInflater = LayoutInflater.from(mContext);
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onItemMisLike(View view, NewsCardItem baseNews, int index,
                                  int playPos) {
        }

        @Override
        public void onItemExposure(View view, NewsCardItem baseNews, int index, int playPos) {
        }

        @Override
        public void onItemClick(boolean isUrl, View view, NewsCardItem baseNews, int index, int playPos) {
        }

        @Override
        public void onClickFavorite(View view, NewsCardItem baseNews, boolean b,
                                    Runnable callback) {
        }
    }

    public interface OnRvItemEventListener extends OnRvItemClickListener {
        void onItemMisLike(View view, NewsCardItem baseNews, int index, int playPos);

        void onItemExposure(View view, NewsCardItem baseNews, int index, int playPos);

        void onClickFavorite(View view, NewsCardItem baseNews, boolean hasFavorite, Runnable
                refresh);
    }

    // Null or empty input changes nothing. The inserted range starts after the headers and the old
    // items. With 2 headers, 5 items and 3 added it starts at 7 with count 3. Into an empty list
    // with load-more on, the footer row comes in too, so the count is one more.
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> data) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(data));
        if (!CommonUtils.isEmpty(data)) {
            int oldCount = getItemCount();
            mData.addAll(data);
            notifyItemRangeInserted(getHeadersCount() + mData.size() - data.size(), getItemCount() - oldCount);
        }
        return mData;
    }

    // Nothing is notified here. Headers are never removed in this class, so the keys stay dense
    // from 100000 up.
    public void addHeaderView(View headerView) {
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, headerView);
    }

    // Clears items only and keeps the headers. With load-more on, the footer row goes too, since
    // it needs at least one item.
    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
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

    // The footer row counts only when load-more is on and there is at least one item. With 2
    // headers and 5 items that gives 8; with 2 headers and no items it gives 2.
    @Override
    public int getItemCount() {
        int count;
        if (mSupportLoadMore) {
            // Load More View
            count = mData.size();
            if (count > 0) {
                count += 1;
            }
            count += getHeadersCount();
        } else {
            count = mData.size() + getHeadersCount();
        }
        return count;
    }

    // With 2 headers and 5 items, position 1 returns key 100001, position 4 returns
    // mData.get(2).getItemViewType(), and position 7 returns the footer type 14.
    @Override
    public int getItemViewType(int position) {
        int headCount = getHeadersCount();
        int realDataSize = headCount + mData.size();
        if (position < headCount) {
            return mHeaderViews.keyAt(position);
        }
        if (position < realDataSize) {
            return mData.get(position - headCount).getItemViewType();
        }
        // load more footer
        return 14;
    }


    // Finds the first equal item by indexOf and ignores a null or absent one. The index is shifted
    // past the headers, so index 3 with 2 headers refreshes position 5.
    public void notifyItemChanged(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews == null) {
            return;
        }
        int index = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "notifyItemChanged index:" + index);
        if (index == -1) {
            return;
        }
        notifyItemChanged(index + getHeadersCount());
    }

    // Skips null or absent items. While the RecyclerView is computing layout, the whole call is
    // retried 200 ms later and looks the item up again, so an item gone by then is ignored.
    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews == null) {
            return;
        }
        int index = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "removeItem index:" + index);
        if (index == -1) {
            return;
        }
        if (mRv.isComputingLayout()) {
            mRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeItem(baseNews);
                }
            }, 200);
        } else {
            // Removed before notifying, so getItemCount already matches the notified change. The
            // last item takes the load-more footer row with it.
            int oldCount = getItemCount();
            mData.remove(baseNews);
            notifyItemRangeRemoved(index + getHeadersCount(), oldCount - getItemCount());
        }

    }

    // Replaces all items, but a null or empty list is ignored and the old items stay; clearAllData
    // empties the list.
    public void setData(@Nullable List<? extends NewsCardItem> data) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(data));
        if (!CommonUtils.isEmpty(data)) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    // Each data holder receives this listener when it is bound.
    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemClickListener) {
        this.mOnRvItemEventListener = onRvItemClickListener;
    }

    // Changes what getItemCount returns without notifying the RecyclerView.
    public void setSupportLoadMore(boolean supportLoadMore) {
        this.mSupportLoadMore = supportLoadMore;
    }

    // Only data rows are bound. The holder gets the index within mData, not the adapter position,
    // and header and footer rows are left as created.
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int headsCount = getHeadersCount();
        int realDataSize = headsCount + mData.size();

        if (position < headsCount) {
            // nothing to do , here is HeaderView
        } else if (position < realDataSize) {
            int realPosition = position - headsCount;
            NewsCardItem data = mData.get(realPosition);
            holder.setOnRvItemEventListener(mOnRvItemEventListener);
            holder.onBindViewHolder(data, realPosition);
        }
    }

    // Header types are looked up first; their keys start at 100000, so none equals the footer type
    // 14. Each footer holder gets a new full-width LoadMoreView, and any other type gets null from
    // this method.
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null)
            return new BaseViewHolder(headerView, viewType, mPage,
                    mMultiChannel);
        BaseViewHolder holder = null;
        switch (viewType) {
            // load more footer
            case 14:
                mFooterView = new LoadMoreView(mContext);
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                        .MATCH_PARENT, RecyclerView.LayoutParams
                        .WRAP_CONTENT));
                holder = new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
                break;

            default:
                break;
        }
        return holder;
    }


    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    // getFooterUIHandler hands out the LoadMoreView as this type. loadingMoreEnd takes an error
    // string.
    public interface FooterUIHandler {
        void loadingMoreStart();

        void loadingMoreEnd(String error);
    }
}
