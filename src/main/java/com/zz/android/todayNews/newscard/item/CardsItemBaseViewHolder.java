/*
 * Base view holder for the news-feed cards: it keeps the bound item, its position and channel, and
 * routes item clicks and touches to adapter listeners, marking articles read on click. Subclasses
 * fill in their own views in setNewsBean, list their image views through addImageViews, and then
 * call setImageViews so the shared BitmapDisplayManager loads every image, including the author
 * avatars from the label rows. fillComBoxView fills the optional top and bottom label rows
 * (ComBoxTop and ComBoxView) from an InfoStreamNewsBean, and should run before setImageViews so
 * the avatar paths are already set when images are collected. Label rows are only looked up and
 * used when supportLabel returns true.
 */
package com.zz.android.todayNews.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zz.android.todayNews.R$dimen;
import com.zz.android.todayNews.R$drawable;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.activity.VideoInfoActivity;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;
import com.zz.android.todayNews.newscard.view.ComBoxTop;
import com.zz.android.todayNews.newscard.view.ComBoxView;
import com.zz.android.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.android.todayNews.newscard.view.RecyclerViewBaseAdapter;
import com.zz.android.todayNews.ui.OnCustomClickListener;
import com.zz.android.todayNews.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * InfoStream Card ViewHolder 基类.
 * 
 *
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

	protected Context mContext;
	protected TextView mTitleTextView;

	/** 数据源位置 */
	protected int mPosition;
	protected MultiChannel mMultiChannel;
	/**
	 * Kept from the constructor and passed to DarkModeHelper when a clicked title is recoloured as
	 * read.
	 */
	protected boolean mDarkMode;

	protected BitmapDisplayManager mBitmapDisplayManager;
	protected NewsCardItem mNewsBean;
	protected RecyclerViewAdapter mAdapter;
	/** ViewHolderIndex */
	protected int mType;
	protected SmartInfoPage mSmartInfoPage;

	/**
	 * 标识ViewHolder中的内容已经被recycle了.
	 */
	private boolean mIsViewRecycled = false;

	/** 设置圆角矫正 */
	protected int mImageCornerRadius;

	/** 子View宽度 */
	protected int mLayoutChildsWidth;

	/**
	 * Clicks on itemView come through this listener and go on to onClick, so subclasses that
	 * override onClick also receive item clicks.
	 */
	private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {

		@Override
		public void onSingleClick(View view) {
			CardsItemBaseViewHolder.this.onClick(view);
		}
	};

	/**
	 * Reused list of views to load for the current binding; setImageViews rebuilds it on every
	 * call.
	 */
	private final List<BitmapDisplayView> mImageViews;

	/**
	 * Only looked up when supportLabel is true, and null when the layout has no comBox view, so
	 * every use checks for null.
	 */
	@Nullable
	protected ComBoxView mComBoxView;
	@Nullable
	protected ComBoxTop mComBoxTop;

	/**
	 * Set by the adapter; while it is null, clicks still mark the article read but nothing is
	 * reported.
	 */
	private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;
	private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

	/**
	 * Avatar edge length in pixels, used as both the fixed width and the fixed height of the
	 * author icons.
	 */
	protected int mAvatarIconSize;

	/**
	 * setDarkMode is called from here, so a subclass override runs before the subclass constructor
	 * has assigned its own fields.
	 */
	public CardsItemBaseViewHolder(@NonNull Context context, @NonNull View itemView, BitmapDisplayManager imageFetcher, boolean darkMode,
								   SmartInfoPage smartInfoPage) {
		super(itemView);
		mContext = context;
		mDarkMode = darkMode;
		itemView.setOnClickListener(mOnCustomClickListener);
		// Touch events go to onTouch, which hands them to the adapter's touch listener; its return
		// value decides whether the event is consumed.
		itemView.setOnTouchListener(this);

		this.mBitmapDisplayManager = imageFetcher;
		mImageViews = new ArrayList<>();

		// supportLabel is a virtual call from the constructor, so overrides must not depend on
		// subclass fields.
		if (supportLabel()) {
			mComBoxView = (ComBoxView) itemView.findViewById(R$id.comBox);
			mComBoxTop = (ComBoxTop) itemView.findViewById(R$id.comBoxTop);
		}

		setDarkMode(darkMode);

		// Usable content width: screen width minus the left margin counted on both sides, e.g.
		// 1080 - 2 * 32 = 1016 px.
		mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) -
				mContext.getResources().getDimensionPixelOffset(R$dimen.smart_info_card_item_margin_left) * 2;

		mSmartInfoPage = smartInfoPage;

		// Corner radius comes from the page's widget parameters, so smartInfoPage must not be
		// null.
		mImageCornerRadius = smartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();

		mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R$dimen.smart_info_avatar_size);

	}

	/**
	 * 对于部分不需要作者信息、标签信息的item，可以重写该方法
	 * @return
	 */
	protected boolean supportLabel(){
		return true;
	}

	public RecyclerViewAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Get ViewHolder RecyclerView position,see {@code getAdapterPosition} in {@code RecyclerView.ViewHolder} for more.
	 * 
	 * @return
	 */
	public final int getAdapterIndex() {
		// Returns the position stored by the last setNewsBean or setPosition call, not the
		// RecyclerView's live adapter position.
		return mPosition;
	}

	@NonNull
	public Context getContext() {
		return mContext;
	}

	/**
	 * get item data bean
	 * 
	 * @return
	 */
	@Nullable
	public NewsCardItem getNewsBean() {
		return mNewsBean;
	}

	public int getType() {
		return mType;
	}

	/**
	 * ViewHolder是否被隐藏
	 * 
	 * @return
	 */
	public final boolean isHidden() {
		// Only GONE counts as hidden; an INVISIBLE item is still reported as shown.
		return itemView.getVisibility() == View.GONE;
	}

	public boolean isViewRecycled() {
		return mIsViewRecycled;
	}

	@Override
	public void onClick(View v) {
		// Clicks on child views that share this listener are ignored, and nothing happens before a
		// bean has been bound.
		if (itemView == v && mNewsBean != null) {
			if (mRvOnItemClickListener != null) {
				// The trailing map comes from getItemClickExtraMap, which returns null unless a
				// subclass overrides it.
				mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
			}
			// The title colour is changed only on the first click; after setRead(true) later
			// clicks leave it as it is.
			if (mNewsBean instanceof InfoStreamNewsBean) {
				InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mNewsBean;
				if (!infoStreamNewsBean.isRead()) {
					DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
					infoStreamNewsBean.setRead(true);
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false when nothing is bound or no listener is set, so the view keeps its default
		// touch handling.
		if (mNewsBean != null && mRvOnItemTouchListener != null) {
			return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
		}

		return false;
	}

	/**
	 * 该ViewHolder从window上detached的时候调用.
	 */
	public void onViewDetachedFromWindow() {
		/* stub for sub class. */
	}

	/**
	 * ViewHolder被回收时调用.
	 */
	public void onViewRecycled() {
		// Reset to false by the next setNewsBean, so the flag is true only between recycle and
		// rebind.
		mIsViewRecycled = true;
	}

	/** ViewHolder被放到window上的时候调用. */
	public void onViewAttachedToWindow() {
		/* stub for sub class. */
	}

	/**
	 * 设置该ViewHolder所对应的Adapter.
	 * 
	 * @param adapter
	 */
	public void setAdapter(@NonNull RecyclerViewAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * 所有需要加载图片的Item都使用该方法来配置数据绑定
	 */
	protected void setImageViews() {
		mImageViews.clear();
		// Subclass views go first, then the author avatars, so the list order is the load order.
		addImageViews(mImageViews);

		if (supportLabel()) {
			AvatarImageView comBoxViewAvatarImageView = null;
			if (mComBoxView != null) {
				comBoxViewAvatarImageView = mComBoxView.getIvAuthorIcon();
			}
			// An avatar is loaded only when fillComBoxView has given it a non-empty path.
			if (comBoxViewAvatarImageView != null && !TextUtils.isEmpty(comBoxViewAvatarImageView.getImagePath())) {
				mImageViews.add(comBoxViewAvatarImageView);
			}

			AvatarImageView comBoxTopImageView = null;
			if (mComBoxTop != null) {
				comBoxTopImageView = mComBoxTop.getIvAuthorIcon();
			}
			if (comBoxTopImageView != null && !TextUtils.isEmpty(comBoxTopImageView.getImagePath())) {
				mImageViews.add(comBoxTopImageView);
			}
		}

		// Each view is loaded at its own path and fixed size; a view with zero fixed dimensions is
		// passed through with zeros.
		for (int i = 0; i < mImageViews.size(); i++) {
			mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(),
					true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
		}
	}

	/**
	 * TextStyleView黑暗模式支持
	 * @param darkMode 是否是黑暗模式
	 */
	public void setDarkMode(boolean darkMode) {
		/* stub for sub class. */
	}

	/**
	 * 设置ViewHolder对应的渠道信息。
	 * 
	 * @param infoStreamChannelBean
	 */
	public void setInfoStreamChannelBean(MultiChannel infoStreamChannelBean) {
		this.mMultiChannel = infoStreamChannelBean;
	}

	/**
	 * 更新数据源，该方法在绑定ViewHolder时被调用.
	 * 
	 * @param bean
	 * @param position
	 */
	public void setNewsBean(NewsCardItem bean, int position) {
		// Subclasses call this first so that the position, the bean and the recycled flag are
		// current before they fill their views.
		this.mNewsBean = bean;
		this.mPosition = position;
		this.mIsViewRecycled = false;
	}

	/**
	 * 更新ViewHolder对应的数据源position
	 * @param position
	 */
	public void setPosition(int position){
		// Updates only the position, for moves that do not rebind the data.
		this.mPosition = position;
	}

	/**
	 * 设置Item点击回调;
	 * @param rvOnItemClickListener
     */
	public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener){
		mRvOnItemClickListener = rvOnItemClickListener;
	}

	public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
		mRvOnItemTouchListener = rvOnItemTouchListener;
	}

	/**
	 * 绑定图片
	 * @param imageViews
     */
	protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

	public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
		// mTitleTextView is assigned by subclasses; the label text size is applied only when the
		// bottom label row exists.
		CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());
		if (mComBoxView != null) {
			mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
		}
	}

	@Override
	public String toString() {
		// No separator is added between fields, e.g.
		// "CardsItemLeftTextRightImageHolder{mPosition=3isHidden=false}" followed by the base
		// ViewHolder text.
		return getClass().getSimpleName()
				+ "{mPosition=" + mPosition
				+ "isHidden=" + isHidden() + "}"
				+super.toString();
	}

	/**
	 * Item点击时附带的额外参数
	 * @param url
	 * @return
	 */
	@Nullable
	protected Map<String, Object> getItemClickExtraMap(@Nullable String url) {
		// Default gives no extra click parameters; the url argument lets subclasses build a map
		// per clicked link.
		return null;
	}

	/**
	 * 动态改变Title颜色
	 * @param color
	 */
	public abstract void setTitleColor(int color);

	/**
	 * Both label rows are filled the same way: author text, an avatar shown only when the icon URL
	 * is non-empty, and a logo shown only for one content source. The bottom row also gets label
	 * text and, for display type 9, the play count.
	 */
	protected void fillComBoxView(final InfoStreamNewsBean bean) {
		if (supportLabel() && mComBoxTop != null){
			mComBoxTop.setAuthorText(bean.getOrigin());

			AvatarImageView avatarImageView = mComBoxTop.getIvAuthorIcon();
			if (avatarImageView != null) {
				String iconUrl = bean.getIconUrl();
				if(!TextUtils.isEmpty(iconUrl)){
					// The default image is drawn before the new path is set, so a previous item's
					// avatar does not stay visible while the new one loads.
					avatarImageView.displayDefaultBitmap();
					avatarImageView.setImagePath(iconUrl);
					avatarImageView.setFixdWidth(mAvatarIconSize);
					avatarImageView.setFixdHeight(mAvatarIconSize);
					avatarImageView.setVisibility(View.VISIBLE);
				} else {
					avatarImageView.setVisibility(View.GONE);
				}
			}

			View cpLogo = mComBoxTop.getIvCpLogo();
			if (cpLogo != null) {
				ChannelBean channelBean = bean.getChannelBean();
				// The logo is shown when the bean's cp source equals the fixed tag or when its
				// channel bean reports the channel flag; a null channel bean counts as false.
				boolean isYilan = "elad".equals(bean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
				if (isYilan) {
					cpLogo.setBackgroundResource(R$drawable.ic_yilan_logo);
					cpLogo.setVisibility(View.VISIBLE);
				} else {
					cpLogo.setVisibility(View.GONE);
				}
			}

		}
		if (supportLabel() && mComBoxView != null) {
			mComBoxView.setLabelText(bean.getLabel());
			mComBoxView.setAuthorText(bean.getOrigin());

			// Only display value 9 passes the play count to the label row.
			if (bean.getDisplay() == 9){
				mComBoxView.setTextParams(null, false, bean.getPlayCounts());
			}

			AvatarImageView avatarImageView = mComBoxView.getIvAuthorIcon();
			if (avatarImageView != null) {
				String imagePath = bean.getIconUrl();
				if(!TextUtils.isEmpty(imagePath)){
					avatarImageView.displayDefaultBitmap();
					avatarImageView.setImagePath(imagePath);
					avatarImageView.setFixdWidth(mAvatarIconSize);
					avatarImageView.setFixdHeight(mAvatarIconSize);
					avatarImageView.setVisibility(View.VISIBLE);
				} else {
					avatarImageView.setVisibility(View.GONE);
				}
			}

			View cpLogo = mComBoxView.getIvCpLogo();
			if (cpLogo != null) {
				ChannelBean channelBean = bean.getChannelBean();
				boolean isYilan = "elad".equals(bean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
				if (isYilan) {
					cpLogo.setBackgroundResource(R$drawable.ic_yilan_logo);
					cpLogo.setVisibility(View.VISIBLE);
				} else {
					cpLogo.setVisibility(View.GONE);
				}
			}

			// Only when logcat logging is enabled does tapping the label row open
			// VideoInfoActivity with the bean's video fields; in other builds the row gets no
			// listener from this method.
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
}
