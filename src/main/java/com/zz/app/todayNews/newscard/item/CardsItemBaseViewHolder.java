/*
 * Base RecyclerView holder for news-feed cards. It binds a NewsCardItem and a position through
 * setNewsBean, sends whole-card clicks and touches to listeners the adapter supplies, and loads
 * card images through the shared BitmapDisplayManager. Subclasses supply their image views in
 * addImageViews and set the title color. They can also turn off the label and author bars by
 * returning false from supportLabel. A typical bind calls super.setNewsBean, fills the text and
 * fillComBoxView, sets image paths, then calls setImageViews. The first click on an unread
 * InfoStreamNewsBean marks it read and recolors its title.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.activity.VideoInfoActivity;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.TextSize;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.DarkModeHelper;
import com.zz.app.todayNews.newscard.view.ComBoxTop;
import com.zz.app.todayNews.newscard.view.ComBoxView;
import com.zz.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.app.todayNews.newscard.view.RecyclerViewBaseAdapter;
import com.zz.app.todayNews.ui.OnCustomClickListener;
import com.zz.app.todayNews.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "InfoStream_" + CardsItemBaseViewHolder.class.getSimpleName();

    /**
     * Set to true by onViewRecycled and back to false by setNewsBean, so it tells whether the
     * holder has been recycled since its last bind.
     */
    private boolean mIsViewRecycled = false;
    /**
     * Clicks on itemView pass through OnCustomClickListener's onSingleClick before reaching
     * onClick below; any filtering of repeated taps is decided by that class.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };
    protected BitmapDisplayManager mBitmapDisplayManager;

    /**
     * Rebuilt on every setImageViews call: the subclass's own images first, then any author
     * avatars that have a path.
     */
    private final List<BitmapDisplayView> mImageViews;

    protected RecyclerViewAdapter mAdapter;

    protected Context mContext;

    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    /**
     * The index passed at bind time or through setPosition; getAdapterIndex returns this stored
     * value rather than asking the RecyclerView.
     */
    protected int mPosition;
    protected boolean mDarkMode;

    protected MultiChannel mMultiChannel;

    protected TextView mTitleTextView;

    @Nullable
    protected ComBoxView mComBoxView;

    @Nullable
    protected ComBoxTop mComBoxTop;

    protected int mType;

    protected NewsCardItem mNewsBean;

    protected int mLayoutChildsWidth;//viewholder内部的所有子view宽度(包括实际排版的view和空视图占位)

    protected SmartInfoPage mSmartInfoPage;

    protected int mImageCornerRadius;

    protected int mAvatarIconSize;

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();
        // Called from the constructor, so a subclass override runs before the subclass constructor
        // body and must not read its own fields; when it returns false both bar fields stay null.
        if (supportLabel()) {
            mComBoxView = itemView.findViewById(R.id.comBox);
            mComBoxTop = itemView.findViewById(R.id.comBoxTop);
        }
        // Runs before the subclass constructor assigns its views, so an override sees those fields
        // as null at this point.
        setDarkMode(darkMode);
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        int marginHorizontalLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left);
        // Example: a 1080 px screen with a 36 px side margin gives 1080 - 2 * 36 = 1008 px.
        mLayoutChildsWidth = screenWidth - 2 * marginHorizontalLeft;

        mSmartInfoPage = smartInfoPage;
        // smartInfoPage is dereferenced here, so it must not be null.
        mImageCornerRadius = smartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();

        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);

    }

    /**
     * 填充标注,作者,图标
     */
    protected void fillComBoxView(final InfoStreamNewsBean streamNewsBean) {
        // The top bar gets the author text, the avatar and the provider logo; the bottom bar below
        // repeats these and adds the label, play count and debug click.
        if (supportLabel() && mComBoxTop != null) {
            mComBoxTop.setAuthorText(streamNewsBean.getOrigin());
            AvatarImageView authorIcon = mComBoxTop.getIvAuthorIcon();
            if (authorIcon != null) {
                String iconUrl = streamNewsBean.getIconUrl();
                // An empty icon URL hides the avatar. Otherwise the default bitmap is shown first,
                // and the path and fixed size are set so that a later setImageViews call loads the
                // avatar.
                if (!TextUtils.isEmpty(iconUrl)) {
                    authorIcon.displayDefaultBitmap();
                    authorIcon.setImagePath(iconUrl);
                    authorIcon.setFixdWidth(mAvatarIconSize);
                    authorIcon.setFixdHeight(mAvatarIconSize);
                    authorIcon.setVisibility(View.VISIBLE);
                } else {
                    authorIcon.setVisibility(View.GONE);
                }
            }

            View ivCpLogo = mComBoxTop.getIvCpLogo();
            if (ivCpLogo != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                // The logo appears when cpSrc equals "elad" or the channel bean reports
                // isYilanChannel. Otherwise it is set to GONE so a reused holder does not keep the
                // previous card's logo.
                if ("elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel())) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
        }

        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(streamNewsBean.getLabel());
            mComBoxView.setAuthorText(streamNewsBean.getOrigin());

            // Play counts are passed to the bar only when getDisplay returns 9; other display
            // values skip this call.
            if (streamNewsBean.getDisplay() == 9) {
                mComBoxView.setTextParams(null, false, streamNewsBean.getPlayCounts());
            }

            AvatarImageView authorIcon = mComBoxView.getIvAuthorIcon();
            if (authorIcon != null) {
                String iconUrl = streamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    authorIcon.displayDefaultBitmap();
                    authorIcon.setImagePath(iconUrl);
                    authorIcon.setFixdWidth(mAvatarIconSize);
                    authorIcon.setFixdHeight(mAvatarIconSize);
                    authorIcon.setVisibility(View.VISIBLE);
                } else {
                    authorIcon.setVisibility(View.GONE);
                }
            }

            View ivCpLogo = mComBoxView.getIvCpLogo();
            if (ivCpLogo != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                if ("elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel())) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }

            // Only with logcat enabled does tapping the bottom bar open VideoInfoActivity; the
            // listener captures this bind's bean and is replaced on each bind.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext, streamNewsBean.getTitle(),
                                streamNewsBean.getVideoThumbUrl(), streamNewsBean.getVideoUrl(), streamNewsBean.getClickUrl(),
                                streamNewsBean.getPlayCounts(), streamNewsBean.getVideoDuration(), streamNewsBean.getCustomIntent());
                    }
                });
            }
        }
    }

    /**
     * fragment的全局样式
     *
     * @param isDarkMode view holder是否处于夜间模式
     */
    public void setDarkMode(boolean isDarkMode) {
        // 子类可以重写这个方法设置颜色
    }

    /**
     * Defaults to true; a subclass returns false to skip every label lookup and fill, as the entry
     * placeholder does.
     */
    protected boolean supportLabel() {
        return true;
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 避免這個index 混肴
     */
    public final int getAdapterIndex() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    /**
     * @see #mType
     */
    public int getType() {
        return mType;
    }

    public void onViewAttachedToWindow() {
        // Do nothing.
    }

    public void onViewDetachedFromWindow() {
        // Do nothing.
    }

    /**
     * view holder是否隐藏,隐藏的view holder实际不占用任何屏幕空间
     */
    public final boolean isHidden() {
        // Only GONE counts as hidden; an INVISIBLE item still takes up space and is reported as
        // not hidden.
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the item view itself are handled; other views that share this listener
        // are ignored.
        if (itemView == v) {
            NewsCardItem newsBean = mNewsBean;
            if (newsBean == null) {
                return;
            }
            int adapterIndex = getAdapterIndex();
            // The listener receives the stored index, the bean, a false flag and
            // getItemClickExtraMap(null), which is null unless a subclass overrides it.
            if (mRvOnItemClickListener != null)
                mRvOnItemClickListener.onItemClick(itemView, adapterIndex, newsBean, false, getItemClickExtraMap(null));
            // The read mark is applied after the listener call. Because isRead then stays true,
            // the title is recolored only on the first click.
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mNewsBean;
                if (!infoStreamNewsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    infoStreamNewsBean.setRead(true);
                }
            }
        }
    }

    protected Map<String, Object> getItemClickExtraMap(String str) {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch is consumed only when a bean is bound and a touch listener is set, and then the
        // listener's result decides. Otherwise false lets the click listener still fire.
        NewsCardItem newsBean = mNewsBean;
        if (newsBean != null) {
            if (mRvOnItemTouchListener != null) {
                return mRvOnItemTouchListener.onItemTouch(itemView, event, newsBean, mPosition);
            }
        }
        return false;
    }

    public void onViewRecycled() {
        // 是否被回收过
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 加载图片
     */
    protected void setImageViews() {
        boolean useAnim = true;
        // Cleared before refilling so that repeated binds of the same holder do not pile up views.
        mImageViews.clear();
        addImageViews(mImageViews);
        if (supportLabel() && mComBoxView != null){
            AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (ivAuthorIcon != null && !TextUtils.isEmpty(ivAuthorIcon.getImagePath())){
                mImageViews.add(ivAuthorIcon);
            }
        }
        if (supportLabel() && mComBoxTop != null){
            AvatarImageView ivAuthorIcon = mComBoxTop.getIvAuthorIcon();
            if (ivAuthorIcon != null && !TextUtils.isEmpty(ivAuthorIcon.getImagePath())){
                mImageViews.add(ivAuthorIcon);
            }
        }
        // Each view is requested with its own path and fixed size, always with animation enabled.
        for (int i = 0, s = mImageViews.size(); i < s; i++) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), useAnim,
                    mImageViews.get(i).getFixedWidth(),
                    mImageViews.get(i).getFixedHeight());
        }
    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * Also clears the recycled flag; subclasses that call this first get the bean and position
     * stored before they fill their views.
     */
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsBean = newsBean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener) {
        mRvOnItemClickListener = rvOnItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
        mRvOnItemTouchListener = rvOnItemTouchListener;
    }

    /**
     * The title size is applied through CommonUtils; the label size is applied only when a bottom
     * bar was found.
     */
    public void setViewTextSize(SmartInfoWidgetParams widgetParams) {
        TextSize textSize = widgetParams.getTextSizeTitle();
        CommonUtils.setTextSize(mTitleTextView, textSize);
        if (mComBoxView != null) {
            mComBoxView.setTextSize(widgetParams.getTextSizeLabel());
        }
    }

    public abstract void setTitleColor(int colorResId);

    @Override
    public String toString() {
        // Debug text with the class name, stored position and hidden state, followed by the
        // ViewHolder's own description.
        return getClass().getSimpleName() + "{" +
                "mPosition=" + mPosition +
                "isHidden=" + isHidden() +
                "}" + super.toString();
    }
}
