/*
 * Base RecyclerView view holder for news cards. The constructor sends clicks on the item view
 * through an OnCustomClickListener into onClick, and touches into onTouch. It also caches sizes
 * taken from resources and from the page's widget params. The adapter binds each card through
 * setNewsBean and the setters, and both onClick and onTouch pass the stored bean and position to
 * the adapter's listeners. Subclasses supply setTitleColor and addImageViews. setImageViews merges
 * those image views with the label-area avatars and asks the BitmapDisplayManager to load each
 * one, while fillComBoxView fills the label areas from an InfoStreamNewsBean.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalriren.android.todayNews.R$dimen;
import com.zalriren.android.todayNews.R$drawable;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.activity.VideoInfoActivity;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;
import com.zalriren.android.todayNews.newscard.view.ComBoxTop;
import com.zalriren.android.todayNews.newscard.view.ComBoxView;
import com.zalriren.android.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.android.todayNews.newscard.view.RecyclerViewBaseAdapter;
import com.zalriren.android.todayNews.ui.OnCustomClickListener;
import com.zalriren.android.todayNews.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 卡片列表ViewHolder基类
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";
    // view类型
    protected int mType;
    
    protected Context mContext;
    /**
     * Loads every image view collected by setImageViews.
     */
    protected BitmapDisplayManager mBitmapDisplayManager;
    /**
     * Passed to DarkModeHelper when an unread card is first clicked, so the title is recolored in
     * the right mode.
     */
    protected boolean mDarkMode;
    /**
     * 父级RecyclerView的Adapter
     */
    protected RecyclerViewAdapter mAdapter;
    /**
     * 卡片数据或者头部脚部为null
     */
    protected NewsCardItem mNewsBean;
    /**
     * RecyclerView中position（极有可能动态改变）
     */
    protected int mPosition;
    
    protected TextView mTitleTextView;
    
    protected MultiChannel mMultiChannel;
    
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
    
    /**
     * Set by onViewRecycled and cleared by setNewsBean, so it is true only between a recycle and
     * the next bind.
     */
    private boolean mIsViewRecycled = false;
    
    /**
     * Kept in a field so that item clicks reach onClick only through this listener's onSingleClick
     * callback.
     */
    private OnCustomClickListener mOnCustomClickListener;
    
    /**
     * Reused across binds and cleared at the start of each setImageViews, so it holds only the
     * current card's images.
     */
    private final List<BitmapDisplayView> mImageViews;
    
    /**
     * Null when supportLabel() is false or the layout has no comBox view, so every use checks for
     * null first.
     */
    @Nullable
    protected ComBoxView mComBoxView;
    @Nullable
    protected ComBoxTop mComBoxTop;

    protected SmartInfoPage mSmartInfoPage;
    /**
     * Screen width minus the card margin on both sides, kept for subclasses to size their
     * children.
     */
    protected int mLayoutChildsWidth;
    protected int mImageCornerRadius;
    protected int mAvatarIconSize;

    /**
     * smartInfoPage must be non-null, because its widget params are read here. supportLabel() and
     * setDarkMode() are called during this constructor, so subclass overrides of them run before
     * the subclass's own constructor body and must not rely on its fields.
     */
    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        mOnCustomClickListener = new OnCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                CardsItemBaseViewHolder.this.onClick(v);
            };
        };
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();

        // Label views are looked up only when labels are supported; otherwise both fields stay
        // null.
        if (supportLabel()) {
            mComBoxView = (ComBoxView)itemView.findViewById(R$id.comBox);
            mComBoxTop = (ComBoxTop)itemView.findViewById(R$id.comBoxTop);
        }

        setDarkMode(darkMode);

        // For example, a 1080 px wide screen with a 30 px item margin gives 1080 - 60 = 1020 px.
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R$dimen.smart_info_card_item_margin_left) * 2;

        mSmartInfoPage = smartInfoPage;
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        mImageCornerRadius = params.getImageCornerRadius();

        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R$dimen.smart_info_avatar_size);
    }

    /**
     * Hook that runs from the base constructor; subclasses override it to apply dark-mode colors.
     */
    public void setDarkMode(boolean darkMode) {
        // 默认无操作
    }

    /**
     * 是否支持二级标签
     */
    protected boolean supportLabel(){
        return true;
    }

    /**
     * 填充二级标签区域
     * @param bean
     */
    protected void fillComBoxView(final InfoStreamNewsBean bean){
        // The top area and the bottom area are filled independently with the same author, avatar
        // and logo logic; bean must be non-null.
        if(supportLabel() && mComBoxTop != null){
            mComBoxTop.setAuthorText(bean.getOrigin());
            AvatarImageView imageView = mComBoxTop.getIvAuthorIcon();
            if(imageView != null){
                String iconUrl = bean.getIconUrl();
                // With an icon URL, the avatar is reset to its default image and given the URL and
                // a fixed square size; the real load comes later in setImageViews, which picks up
                // avatars with a non-empty path. Without a URL the avatar is hidden.
                if (!TextUtils.isEmpty(iconUrl)) {
                    imageView.displayDefaultBitmap();
                    imageView.setImagePath(iconUrl);
                    imageView.setFixdWidth(mAvatarIconSize);
                    imageView.setFixdHeight(mAvatarIconSize);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            View mIvCpLogo = mComBoxTop.getIvCpLogo();
            if (mIvCpLogo != null) {
                ChannelBean channelBean = bean.getChannelBean();
                // 是否显示yilan logo
                boolean isYilan = "elad".equals(bean.getCpSrc()) || (null != channelBean && channelBean.isYilanChannel());
                // The logo is shown when the cp source equals the literal or the channel bean
                // reports that channel. In every other case it is set to GONE, so a reused holder
                // does not keep the logo from an earlier card.
                if (isYilan) {
                    mIvCpLogo.setBackgroundResource(R$drawable.ic_yilan_logo);
                    mIvCpLogo.setVisibility(View.VISIBLE);
                } else {
                    mIvCpLogo.setVisibility(View.GONE);
                }
            }
        }

        if(supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(bean.getLabel());
            mComBoxView.setAuthorText(bean.getOrigin());
            // Only display value 9 changes the text params; any other value leaves them as they
            // were last set.
            if(bean.getDisplay() == 9) { // 显示播放次数
                mComBoxView.setTextParams(null, false, bean.getPlayCounts());
            }
            AvatarImageView imageView = mComBoxView.getIvAuthorIcon();
            if (imageView != null) {
                String iconUrl = bean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    imageView.displayDefaultBitmap();
                    imageView.setImagePath(iconUrl);
                    imageView.setFixdWidth(mAvatarIconSize);
                    imageView.setFixdHeight(mAvatarIconSize);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            View mIvCpLogo = mComBoxView.getIvCpLogo();
            if (mIvCpLogo != null) {
                ChannelBean channelBean = bean.getChannelBean();
                // 是否显示yilan logo
                boolean isYilan = "elad".equals(bean.getCpSrc()) || (null != channelBean && channelBean.isYilanChannel());
                if (isYilan) {
                    mIvCpLogo.setBackgroundResource(R$drawable.ic_yilan_logo);
                    mIvCpLogo.setVisibility(View.VISIBLE);
                } else {
                    mIvCpLogo.setVisibility(View.GONE);
                }
            }
            // Debug-only handler that opens VideoInfoActivity with the video fields of the bean
            // captured at bind time.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext, bean.getTitle(), bean.getVideoThumbUrl(), bean.getVideoUrl(), bean.getClickUrl(), bean.getPlayCounts(), bean.getVideoDuration(), bean.getCustomIntent());
                    }
                });
            }
        }
    }

    /**
     * Position is stored as given and can go stale when items move; setPosition updates it.
     * Binding also clears the recycled flag.
     */
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsBean = newsBean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returns the last stored position, not RecyclerView's live adapter position.
     */
    public final int getAdapterIndex() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    public int getType() {
        return mType;
    }

    public abstract void setTitleColor(int color);

    public void setViewTextSize(SmartInfoWidgetParams params) {
        // The label text size is applied only when the bottom label view exists.
        CommonUtils.setTextSize(mTitleTextView, params.getTextSizeTitle());//设置标题字体大小
        if (mComBoxView != null) {
            mComBoxView.setTextSize(params.getTextSizeLabel());//设置标签字体大小
        }
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public final boolean isHidden() {
        return this.itemView.getVisibility() == View.GONE;
    }


    @Override
    public void onClick(View v) {
        // Only clicks on the item view itself are handled, and nothing happens when no bean is
        // bound. The adapter listener gets the extras from getItemClickExtraMap(null). After that,
        // an unread InfoStreamNewsBean has its title recolored once and is marked read, so later
        // clicks skip the recolor.
        if (itemView == v) {
            final NewsCardItem bean = mNewsBean;
            if(bean == null){
                return;
            }
            if(mRvOnItemClickListener != null){
                mRvOnItemClickListener.onItemClick(itemView, mPosition, bean, false, getItemClickExtraMap(null));
            }
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mNewsBean;
                if (!newsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    newsBean.setRead(true);
                }
            }
        }
    }

    /**
     * 获取卡片点击附加额外信息
     * @return extraMap
     */
    protected Map<String, Object> getItemClickExtraMap(String tag){
        // Base cards add no extras; subclasses override this to attach data to the click callback.
        return null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The listener's return value decides whether the touch is consumed; with no bean or no
        // listener, false lets the view handle the event normally.
        final NewsCardItem bean = mNewsBean;
        if(bean != null && mRvOnItemTouchListener != null){
            return mRvOnItemTouchListener.onItemTouch(itemView, motionEvent, bean, mPosition);
        }
        return false;
    }

    public void onViewAttachedToWindow() {}

    public void onViewDetachedFromWindow() {}

    /**
     * Subclasses that override this call super so that isViewRecycled() stays correct.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    /**
     * 获取所有影响item的imageview,记录并统一处理
     * @param imageViews 需要将自定义的bitmapview加到imageviews中
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);


    /**
     * Example: a subclass adds two image views, and the bottom label avatar has a path, so three
     * displayBitmap requests are made, each with that view's path, true, and its fixed width and
     * height. Avatars are added only when their path is non-empty.
     */
    protected void setImageViews() {
        mImageViews.clear();
        addImageViews(mImageViews);

        if(supportLabel()) {
            AvatarImageView comBoxAvatar = null;
            if (mComBoxView != null) {
                comBoxAvatar = mComBoxView.getIvAuthorIcon();
            }

            if (comBoxAvatar != null && !TextUtils.isEmpty(comBoxAvatar.getImagePath())) {
                mImageViews.add(comBoxAvatar);
            }

            AvatarImageView comBoxTopAvatar = null;
            if (mComBoxTop != null) {
                comBoxTopAvatar = mComBoxTop.getIvAuthorIcon();
            }
            if (comBoxTopAvatar != null && !TextUtils.isEmpty(comBoxTopAvatar.getImagePath())) {
                mImageViews.add(comBoxTopAvatar);
            }
        }

        for (int i = 0; i < mImageViews.size(); i++) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i),
                    mImageViews.get(i).getImagePath(), true,
                    mImageViews.get(i).getFixedWidth(),
                    mImageViews.get(i).getFixedHeight());
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public boolean isViewRecycled(){
        return mIsViewRecycled;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        mRvOnItemClickListener = onItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener onItemTouchListener) {
        mRvOnItemTouchListener = onItemTouchListener;
    }

    /**
     * Stored for subclasses; the entry placeholder reads ids and the next content id from it.
     */
    public void setInfoStreamChannelBean(MultiChannel channelBean){
        mMultiChannel = channelBean;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "mPosition=" + mPosition +
                "isHidden="+isHidden()+
                '}'+super.toString();
    }
}
