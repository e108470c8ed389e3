/*
 * Base RecyclerView holder for news cards: it binds one NewsCardItem, loads the card's images and
 * forwards clicks and touches to adapter-level listeners. The constructor routes item clicks
 * through a custom single-click wrapper and touches to this holder. It also looks up the optional
 * top and bottom label bars and precomputes layout sizes. The adapter is expected to call
 * setNewsBean and then let the subclass fill its views, calling fillComBoxView before
 * setImageViews so that author icon paths are set before loading. A recycled flag is raised by
 * onViewRecycled and cleared by the next setNewsBean.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.activity.VideoInfoActivity;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.newscard.view.ComBoxTop;
import com.zalriren.app.todayNews.newscard.view.ComBoxView;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewBaseAdapter;
import com.zalriren.app.todayNews.ui.OnCustomClickListener;
import com.zalriren.app.todayNews.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the card-specific image views and title color, and may turn off the label bars
 * through supportLabel.
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";
    protected Context mContext;
    protected NewsCardItem mNewsBean;
    protected BitmapDisplayManager mBitmapDisplayManager;
    protected MultiChannel mMultiChannel;
    @Nullable
    protected ComBoxView mComBoxView;
    @Nullable
    protected ComBoxTop mComBoxTop;
    protected int mType;
    protected int mPosition;
    // 关联的adapter
    protected RecyclerViewAdapter mAdapter;
    protected boolean mDarkMode;
    protected TextView mTitleTextView;
    /**
     * Usable content width: the screen width minus the left card margin taken twice; e.g. a 1080px
     * screen with a 24px margin gives 1032px.
     */
    protected int mLayoutChildsWidth;
    protected SmartInfoPage mSmartInfoPage;
    // 圆角化视图的圆角半径
    protected int mImageCornerRadius;
    protected int mAvatarIconSize;
    /**
     * Set by the adapter; onClick and onTouch forward to these only when they are non-null and a
     * news bean is bound.
     */
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;
    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
    // 标记ViewHolder是否已回收
    private boolean mIsViewRecycled = false;
    // 存储Item下图片视图
    private final List<BitmapDisplayView> mImageViews;

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager displayManager, boolean darkMode, SmartInfoPage page) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        // The click goes through mOnCustomClickListener, which calls onClick; this holder is not
        // registered as the click listener directly.
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = displayManager;
        mImageViews = new ArrayList<BitmapDisplayView>();

        // supportLabel is called from the super constructor, so an override must not depend on
        // subclass fields, which are not yet initialised at this point; when it returns false both
        // bars stay null.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
        }
        // Called before mSmartInfoPage and the size fields are assigned, so an override must not
        // use them.
        setDarkMode(darkMode);

        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
        mSmartInfoPage = page;
        // The page must be non-null here, because its widget params supply the corner radius used
        // for rounded images.
        mImageCornerRadius = mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    /**
     * The list is cleared on every call so that rebinding does not pile up views. Subclass images
     * come first, then the bottom-bar author icon, then the top-bar one. Each icon is added only
     * when it has a non-empty path, which fillComBoxView sets.
     */
    protected void setImageViews() {
        // 收集Item下所有使用的图片视图
        mImageViews.clear();
        addImageViews(mImageViews);

        if (supportLabel()) {
            AvatarImageView imageViewAuthorIcon = null, imageViewAuthorIconTop = null;
            if (mComBoxView != null)
                imageViewAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (imageViewAuthorIcon != null && !TextUtils.isEmpty(imageViewAuthorIcon.getImagePath()))
                mImageViews.add(imageViewAuthorIcon);

            if (mComBoxTop != null)
                imageViewAuthorIconTop = mComBoxTop.getIvAuthorIcon();
            if (imageViewAuthorIconTop != null && !TextUtils.isEmpty(imageViewAuthorIconTop.getImagePath()))
                mImageViews.add(imageViewAuthorIconTop);
        }

        // Each collected view is handed to the display manager with its own path and the fixed
        // width and height used as the load size.
        for (int i = 0; i < mImageViews.size(); i++) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    /**
     * 子类可重写，用于添加Item卡片下所包括的图片视图
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the position stored by setNewsBean or setPosition, not RecyclerView's live adapter
     * position, so it can be stale until the adapter updates it.
     */
    public final int getAdapterIndex() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public int getType() {
        return mType;
    }

    /**
     * 是否被隐藏
     * @return true-已被隐藏，false-未隐藏
     */
    public final boolean isHidden() {
        // Only GONE counts as hidden; an INVISIBLE item still reports false.
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the item root; clicks without a bound bean are ignored.
        if (itemView == v) {
            if (mNewsBean == null) {
                return;
            }

            // The extra map comes from getItemClickExtraMap(null), which is null unless a subclass
            // overrides it.
            if (mRvOnItemClickListener != null) {
                mRvOnItemClickListener.onItemClick(itemView,
                        mPosition,
                        mNewsBean,
                        false, getItemClickExtraMap(null));
            }

            // Only the first click on an unread stream item recolors the title and marks it read;
            // later clicks skip both steps.
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mNewsBean;
                if (!bean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    bean.setRead(true);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the listener's result lets it consume the event; false leaves the event for
        // normal handling, including the click path.
        if (mNewsBean != null && mRvOnItemTouchListener != null) {
            return mRvOnItemTouchListener.onItemTouch(itemView,
                    event,
                    mNewsBean,
                    mPosition);
        }
        return false;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    /**
     * Stays true until the next setNewsBean clears it.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * Binding a new item also clears the recycled flag, so isViewRecycled reflects whether the
     * holder currently holds live data.
     */
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsBean = newsBean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    /**
     * Empty hook that subclasses override; it runs from the constructor as well.
     */
    public void setDarkMode(boolean darkMode) {
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener listener) {
        mRvOnItemClickListener = listener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener listener) {
        mRvOnItemTouchListener = listener;
    }

    /**
     * Uses mTitleTextView, which subclasses are expected to assign. The label text size applies
     * only when the bottom bar exists.
     */
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{mPosition=" + mPosition + "isHidden=" + isHidden() + "}" + super.toString();
    }

    /**
     * Wraps the plain click so that onSingleClick, not every raw click, reaches onClick.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    /**
     * 子类可选择重写，用于修改Item点额外传递日志内容
     */
    protected Map<String, Object> getItemClickExtraMap(String url) {
        // The default adds nothing to the click report.
        return null;
    }

    public abstract void setTitleColor(int color);

    /**
     * The top bar and the bottom bar get the same author text, avatar and provider-logo handling.
     * The bottom bar also gets the label text, play counts for video items and a debug click. Each
     * bar is touched only when labels are supported and that bar was found.
     */
    protected void fillComBoxView(final InfoStreamNewsBean bean) {
        if (supportLabel() && mComBoxTop != null) {
            mComBoxTop.setAuthorText(bean.getOrigin());
            AvatarImageView imageViewAuthorIcon = mComBoxTop.getIvAuthorIcon();
            if (imageViewAuthorIcon != null) {
                String url = bean.getIconUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Shows the placeholder and stores the URL and size now; the actual download
                    // happens later in setImageViews, which picks the icon up because its path is
                    // non-empty.
                    imageViewAuthorIcon.displayDefaultBitmap();
                    imageViewAuthorIcon.setImagePath(url);
                    imageViewAuthorIcon.setFixdWidth(mAvatarIconSize);
                    imageViewAuthorIcon.setFixdHeight(mAvatarIconSize);
                    imageViewAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    imageViewAuthorIcon.setVisibility(View.GONE);
                }
            }

            View ivCpLogo = mComBoxTop.getIvCpLogo();
            if (ivCpLogo != null) {
                boolean showYilanLogo = false;
                // The logo is shown when the provider source equals the literal "elad" or when the
                // channel bean's flag is true; in every other case it is hidden.
                if ("elad".equals(bean.getCpSrc())) {
                    showYilanLogo = true;
                }
                ChannelBean channelBean = bean.getChannelBean();
                if (channelBean != null && channelBean.isYilanChannel()) {
                    showYilanLogo = true;
                }
                if (showYilanLogo) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
        }
        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(bean.getLabel());
            mComBoxView.setAuthorText(bean.getOrigin());
            if (bean.getDisplay() == 9) {
                // 视频样式填入播放次数
                mComBoxView.setTextParams(null, false, bean.getPlayCounts());
            }

            AvatarImageView imageViewAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (imageViewAuthorIcon != null) {
                String url = bean.getIconUrl();
                if (!TextUtils.isEmpty(url)) {
                    imageViewAuthorIcon.displayDefaultBitmap();
                    imageViewAuthorIcon.setImagePath(url);
                    imageViewAuthorIcon.setFixdWidth(mAvatarIconSize);
                    imageViewAuthorIcon.setFixdHeight(mAvatarIconSize);
                    imageViewAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    imageViewAuthorIcon.setVisibility(View.GONE);
                }
            }

            final View ivCpLogo = mComBoxView.getIvCpLogo();
            if (ivCpLogo != null) {
                boolean showYilanLogo = false;
                if ("elad".equals(bean.getCpSrc())) {
                    showYilanLogo = true;
                }
                ChannelBean channelBean = bean.getChannelBean();
                if (channelBean != null && channelBean.isYilanChannel()) {
                    showYilanLogo = true;
                }
                if (showYilanLogo) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
            // The debug click listener is installed only while logcat output is enabled; otherwise
            // no listener is set here.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 仅调试使用
                        VideoInfoActivity.start(mContext, bean.getTitle(), bean.getVideoThumbUrl(), bean.getVideoUrl(), bean.getClickUrl(),
                                bean.getPlayCounts(), bean.getVideoDuration(), bean.getCustomIntent());
                    }
                });
            }
        }
    }

    /**
     * 子类可选择重写，卡片底部是否包含专辑标签栏
     */
    protected boolean supportLabel() {
        // Consulted in the constructor, in setImageViews and in fillComBoxView; returning false
        // disables every label-bar path.
        return true;
    }
}
