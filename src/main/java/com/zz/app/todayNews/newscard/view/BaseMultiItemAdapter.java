/*
 * Adapter for a RecyclerView that puts fixed header views first, then the news items held in
 * mData, then a single load-more footer row when load-more is on and there is at least one item.
 * Each adapter position is placed in one of these three bands by comparing it with the header
 * count and with the header-plus-item count. Item positions become mData indexes by subtracting
 * the header count. The data methods change mData and then send the matching notify call, so the
 * list and the RecyclerView stay in step. The footer view is made when the RecyclerView first asks
 * for the footer view type, and getFooterUIHandler hands that view to callers.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.vh.BaseViewHolder;
import com.zz.app.todayNews.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static String TAG = "BaseMultiItemAdapter";
    /**
     * Header view types start here so they stay apart from item and footer types; the nth header
     * added (counting from 0) gets 100000 + n, so the first is 100000 and the second 100001.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    // 加载更多底部栏的 viewType
    private static final int FOOTER_LOAD_MORE_VIEW = 14;

    /**
     * Replaced whenever a footer holder is created, and null before the first one.
     */
    private LoadMoreView mFooterView;
    /**
     * Keyed by header view type. Keys rise in the order headers were added, and SparseArray keeps
     * its keys sorted, so keyAt(i) is also the type of the header at position i.
     */
    private SparseArray<View> mHeaderViews;
    /**
     * Item i sits at adapter position i + getHeadersCount().
     */
    protected List<NewsCardItem> mData = new ArrayList<>();
    protected final SmartInfoPage mPage;
    protected final MultiChannel mMultiChannel;
    protected final RecyclerView mRv;
    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected OnRvItemEventListener mOnRvItemEventListener;

    /**
     * Off by default, so no footer row is counted until setSupportLoadMore(true) is called.
     */
    private boolean mSupportLoadMore = false;

    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        mHeaderViews = new SparseArray<>();
        this.mContext = context;
        this.mPage = page;
        this.mRv = rv;
        this.mMultiChannel = multiChannel;
        layoutInflater = LayoutInflater.from(context);
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * Appends the items and returns the backing list itself, not a copy. Null or empty input
     * changes nothing and sends no notification.
     */
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> newData) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newData));
        if (!CommonUtils.isEmpty(newData)) {
            // Taken before the append so that the difference below also counts a footer row that
            // appears along with the first items.
            int oldCount = getItemCount();
            this.mData.addAll(newData);
            // The range starts after the headers and the old items. For example, with 1 header, 3
            // old items and 2 new ones it covers positions 4 and 5. Into an empty list with
            // load-more on, the footer row comes in too.
            this.notifyItemRangeInserted(getHeadersCount() + mData.size() - newData.size(), getItemCount() - oldCount);
        }
        return this.mData;
    }

    /**
     * Only stores the view and sends no notification, so a header added after rows are shown is
     * not announced to the RecyclerView.
     */
    public void addHeaderView(View header) {
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, header);
    }

    /**
     * With load-more on, the count falls to the header count, so the footer row goes away too.
     */
    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();

    }

    @NonNull
    public List<NewsCardItem> getData() {
        return mData;
    }

    /**
     * Returns the view made by the latest footer holder creation; it is null until the
     * RecyclerView has asked for a footer row.
     */
    @NonNull
    public FooterUIHandler getFooterUIHandler() {
        return mFooterView;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    /**
     * Example: 2 headers and 5 items give 8 rows with load-more on (footer last) and 7 with it
     * off. With no items only the 2 headers are counted, so an empty list never shows the footer.
     */
    @Override
    public int getItemCount() {
        if (mSupportLoadMore) {
            return mData.size() > 0 ? mData.size() + 1 + getHeadersCount() : getHeadersCount();
        }
        return mData.size() + getHeadersCount();
    }

    /**
     * Example with 1 header and 3 items: position 0 gives the header key 100000, positions 1 to 3
     * give each item's own type, and position 4 gives FOOTER_LOAD_MORE_VIEW.
     */
    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        int numItems = mData.size() + numHeaders;
        if (position < numHeaders) {
            return mHeaderViews.keyAt(position);
        } else if (position < numItems) {
            return mData.get(position - numHeaders).getItemViewType();
        } else {
            return FOOTER_LOAD_MORE_VIEW;
        }
    }

    /**
     * Finds the item by equals and refreshes only the first match, shifted past the headers; an
     * item that is not in the list is ignored.
     */
    public void notifyItemChanged(@Nullable NewsCardItem baseNews) {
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
     * While the RecyclerView is computing layout, removal is retried every 200 ms. Each retry
     * looks the item up again, so it stops quietly if the item is already gone.
     */
    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            final int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                if (mRv.isComputingLayout()) {
                    // Hint: RecyclerView 正在计算布局时不能移除，延时再删除。
                    mRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeItem(baseNews);
                        }
                    }, 200);
                } else {
                    // The last item takes the load-more footer row with it.
                    int oldCount = getItemCount();
                    // remove(Object) drops the first equal element, which is the same one indexOf
                    // found.
                    mData.remove(baseNews);
                    notifyItemRangeRemoved(index + getHeadersCount(), oldCount - getItemCount());
                }
            }
        }
    }

    /**
     * Replaces the whole list. Null or empty input leaves the old items in place, so emptying the
     * list needs clearAllData.
     */
    public void setData(@Nullable List<? extends NewsCardItem> newData) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(newData));
        if (!CommonUtils.isEmpty(newData)) {
            this.mData.clear();
            this.mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }

    /**
     * Sends no notification even though getItemCount changes with this flag, so the RecyclerView
     * only learns of the footer change on a later refresh.
     */
    public void setSupportLoadMore(boolean supportLoadMore) {
        mSupportLoadMore = supportLoadMore;
    }

    /**
     * Header rows are not bound, and footer positions fall through both checks. Item holders get
     * the listener and the item's index in mData, not its adapter position.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int positionHeader = getHeadersCount();
        int positionData = mData.size() + positionHeader;
        if (isHeaderViewPos(position)) {
            return;
        }
        if (position < positionData) {
            int tempPosition = position - positionHeader;
            NewsCardItem multiTypeEntity = mData.get(tempPosition);
            holder.setOnRvItemEventListener(mOnRvItemEventListener);
            holder.onBindViewHolder(multiTypeEntity, tempPosition);
        }
    }

    /**
     * Header types are found by key in mHeaderViews. The footer type builds a fresh LoadMoreView
     * each time, replacing mFooterView. Any other type yields null here.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            vh = new BaseViewHolder(headerView, viewType, mPage, mMultiChannel);
        } else if (viewType == FOOTER_LOAD_MORE_VIEW) {
            mFooterView = new LoadMoreView(mContext);
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            vh = new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
        } else {
            vh = null;
        }
        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    /**
     * Implemented by the footer view that getFooterUIHandler returns; callers signal the start of
     * a load and its end with a message.
     */
    public interface FooterUIHandler {
        void loadingMoreStart();

        void loadingMoreEnd(String msg);
    }


    /**
     * Empty implementations of every callback, so a caller can extend it and override only the
     * events it needs.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {
        @Override
        public void onClickFavorite(View view, NewsCardItem multiTypeEntity, boolean favorite, Runnable removeItemRunnable) {

        }

        @Override
        public void onItemClick(boolean openUrl, View view, NewsCardItem multiTypeEntity, int position, int itemType) {

        }

        @Override
        public void onItemExposure(View view, NewsCardItem multiTypeEntity, int position, int itemType) {

        }

        @Override
        public void onItemMisLike(View view, NewsCardItem multiTypeEntity, int position, int itemType) {

        }
    }

    /**
     * Adds favorite, dislike and exposure events to the callbacks from OnRvItemClickListener; the
     * adapter gives the same instance to every item holder it binds.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener {
        void onClickFavorite(View view, NewsCardItem multiTypeEntity, boolean favorite, Runnable removeItemRunnable);

        void onItemMisLike(View view, NewsCardItem multiTypeEntity, int position, int itemType);

        void onItemExposure(View view, NewsCardItem multiTypeEntity, int position, int itemType);
    }
}
