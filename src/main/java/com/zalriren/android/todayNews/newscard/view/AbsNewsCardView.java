/*
 * Base view for a news card that belongs to one MultiChannel within a SmartInfoPage. It keeps two
 * flags driven by show and hide: show(isForeground) sets the resume flag and records foreground,
 * and hide clears both. So show(false) gives a resumed card that is not in the foreground. The
 * other lifecycle, back-press, dark-mode and permission methods are empty hooks that subclasses
 * may override.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;

/**
 * AbsNewsCardView视图基类
 */
public abstract class AbsNewsCardView extends RelativeLayout {

	/**
	 * Copied from the channel once at construction, so getPositionId never changes for this card.
	 */
	private final String mPositionId;
	protected final MultiChannel mMultiChannel;
	protected final SmartInfoPage mSmartInfoPage;
	/** 是否是可操作状态 */
	private boolean mIsResume = false;
	/** 是否显示，可见，可（手势）点击 */
	private boolean mIsForeground = false;

	public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
		super(context);
		mPositionId = multiChannel.getPositionId();
		mSmartInfoPage = smartInfoPage;
		mMultiChannel = multiChannel;
	}


	@NonNull
	public final String getPositionId() {
		return mPositionId;
	}

	/** 加载卡片 */
	@Deprecated
	public void create() {

	}

	/** 释放卡片 */
	public void destroy() {

	}

	/** 暂停UI操作  */
	@Deprecated
	public void pause() {

	}

	/**
	 *
	 *  回到前台，可继续操作
	 */
	@Deprecated
	public void resume() {

	}


	/** 结束UI操作 */
	@Deprecated
	public void stop() {

	}

	/**
	 * 加载卡片
	 * 显示卡片并不代表可操作
	 *
	 * 该方法与 show() 配对使用
	 */
	public void onCardCreateNoLoad() {

	}

	/**
	 * 释放卡片
	 */
	public void releaseCard() {

	}

	/**
	 *
	 * 该方法与 hide() 配对使用
	 * <p>
	 *
	 * @param isForeground true仅表示：界面可见，可操作；
	 *                     false仅表示：界面视图便于隐藏，不会响应用户（手势）操作。外界认为此时处于无操作状态
	 *
	 */
	public void show(boolean isForeground) {
		// Foreground takes the caller's value, while resume is set to true unconditionally; after
		// show(false), isCardResume returns true but isCardForeground returns false.
		mIsForeground = isForeground;

		mIsResume = true;
	}

	/**
	 *
	 * 隐藏卡片
	 * <p>
	 */
	public void hide() {
		// Both flags are cleared together, so a hidden card is never reported as in the
		// foreground.
		mIsResume = false;
		mIsForeground = false;
	}

	/**
	 * 当前界面是否可操作
	 * 是否响应用户操作，处理业务逻辑
	 *
	 * @return true表示:显示，可（手势）操作；
	 * 		   false表示：界面视图便于隐藏，不处理任何用户（手势）操作。外界认为处于无操作状态；
	 *
	 */
	public final boolean isCardForeground() {
		return mIsForeground;
	}

	/**
	 * 当前卡片界面处于激活状态
	 * 是否是可响应状态
	 *
	 * @return true表示：show状态； false表示hide状态。
	 */
	public final boolean isCardResume() {
		return mIsResume;
	}

	/**
	 * 用户点击了Back()
	 *
	 * @return true页面已处理, false页面不处理交给父Activity处理
	 */
	public boolean onBackPressed(boolean isCardFullScreenState) {
		// The default leaves back handling to the Activity.
		return false;
	}

	public void setDarkMode(boolean bDarkMode) {

	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}


	@NonNull
	public MultiChannel getMultiChannel() {
		return mMultiChannel;
	}

}
