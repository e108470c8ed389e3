/*
 * Binds a news item as a big-image card that can also show an app download bar. The constructor
 * finds the title, image, count and download views, applies the Roboto Light font and sizes the
 * image to the full child width. setNewsBean later needs the channel that setInfoStreamChannelBean
 * stores, for the download controller's position id. So setInfoStreamChannelBean must run before
 * an app-download item is bound. setNewsBean binds the base state, image and title and colors the
 * title and app name by read state. It then either shows the download bar wired to a controller,
 * or hides the bar and restores the holder's own touch listener.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.appdownload.AppDownloadControlManager;
import com.zalriren.android.todayNews.appdownload.AppDownloadController;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.FontCacheUtil;
import com.zalriren.android.todayNews.download.DownloadLayout;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * 大图类型的文章view容器
 */
public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mImageView;
	private TextView mCount;
	private final boolean mDarkMode;
	/**
	 * Kept so that setNewsBean can switch the whole card's touch listener between the download
	 * controller and this holder.
	 */
	private View mItemView;
	private RelativeLayout mDownloadLayoutParent;
	private DownloadLayout mDownloadLayout;
	private TextView mAppName;
	/**
	 * Rebuilt on each app-download bind. Only the latest controller stays attached to the download
	 * layout and the card.
	 */
	private AppDownloadController mController;
	/**
	 * Null until setInfoStreamChannelBean runs. Read only when an app-download item is bound.
	 */
	private MultiChannel mChannelBean;

	public CardsItemTitleBigImageHolder(Context context, View itemView, BitmapDisplayManager manager, boolean dartMode, SmartInfoPage parent) {
		super(context, itemView, manager, dartMode, parent);
		mDarkMode = dartMode;
		this.mItemView = itemView;
		mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_Title);
		mImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_bigImage_Image);
		mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
		mDownloadLayoutParent = (RelativeLayout) itemView.findViewById(R.id.cards_bigImage_bottom_layout);
		mDownloadLayout = (DownloadLayout) itemView.findViewById(R.id.cards_bigImage_download_layout);
		mAppName = (TextView) itemView.findViewById(R.id.cards_bigImage_app_name);
		mType = 2;
		FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
		FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
		FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
		initImages();

	}

	private void initImages() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
		// Uses the full child width with no one-dp trim, unlike the ad and image-only holders. A
		// width of 1000 px gives height (int) 557.047 = 557.
		params.width = mLayoutChildsWidth;
		params.height = (int) ((float) params.width * 0.557047F);
		mImageView.setLayoutParams(params);
		mImageView.setFixdWidth(params.width);
		mImageView.setFixdHeight(params.height);
		mImageView.setCornerRadius(mImageCornerRadius);
		DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(params.height));
		DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(params.width));

	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mImageView);
	}

	@Override
	public void setInfoStreamChannelBean(MultiChannel mChannelBean) {
		super.setInfoStreamChannelBean(mChannelBean);
		this.mChannelBean = mChannelBean;
	}
	
	@Override
	public void setNewsBean(NewsCardItem item, int mDisplayItemCount) {
		super.setNewsBean(item, mDisplayItemCount);
		// The item must be an InfoStreamNewsBean, and getImages() must hold at least one path, or
		// the cast or get(0) throws.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
		mImageView.setImagePath(newsBean.getImages().get(0));
		fillComBoxView(newsBean);

		setImageViews();
		mTitleTextView.setText(newsBean.getTitle());

		if (newsBean.isRead()) {
			DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
			// The app name follows the same read or unread color as the title, so the download bar
			// matches the card's text.
			DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
		} else {
			DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
			DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
		}
		// 应用下载类文章显示下载栏
		if (newsBean.getAppDownloadUrl() != null && newsBean.isAppDownload()) {
			mDownloadLayoutParent.setVisibility(View.VISIBLE);
			mAppName.setText(newsBean.getAppName());
			mController = AppDownloadControlManager.getInstance(mContext).buildController(newsBean, mChannelBean.getPositionId(), mDownloadLayout);
			// Pushes the controller's current state into the layout, so the bar shows this item's
			// state and not the state left by an earlier bind.
			mController.setState(mController.getCurrentState(), mDownloadLayout);
			mDownloadLayout.setOnClickListener(mController);
			mItemView.setOnTouchListener(mController);
		} else {
			mDownloadLayoutParent.setVisibility(View.GONE);
			// The listener must be reset because the same card view is bound again and again.
			// Otherwise a card that last showed an app item would keep sending touches to that
			// item's controller.
			mItemView.setOnTouchListener(this);
		}
	}

	@Override
	public void setTitleColor(int color) {

		mTitleTextView.setTextColor(color);
	}

}
