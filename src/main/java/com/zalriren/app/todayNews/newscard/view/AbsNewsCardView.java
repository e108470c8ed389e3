/*
 * Base view for a channel card that keeps two display flags and a position id taken from its
 * channel at construction. show marks the card resumed and records whether it is in the
 * foreground; hide clears both. So a card can be resumed in the background, but never foreground
 * while paused. The other lifecycle hooks are empty for subclasses to override, and a subclass
 * overriding show or hide must call super to keep the flags right.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;

/**
 * UI界面，单独处理显示问题
 */
public abstract class AbsNewsCardView extends RelativeLayout {

    private final String mPositionId;
    private boolean mIsResume = false;
    private boolean mIsForeground = false;
    protected final SmartInfoPage mSmartInfoPage;
    protected final MultiChannel mMultiChannel;

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context);
        // Read once here; getPositionId keeps returning this value even if the channel's id later
        // changes.
        mPositionId = multiChannel.getPositionId();
        mSmartInfoPage = smartInfoPage;
        mMultiChannel = multiChannel;
    }

    @NonNull
    public MultiChannel getMultiChannel() {
        return mMultiChannel;
    }

    @NonNull
    public final String getPositionId() {
        return mPositionId;
    }

    /**
     * Card创建后先不加载数据时的回调
     */
    public void onCardCreateNoLoad() {
    }

    /**
     * 显示卡片
     *
     * @param isForeground true:前台显示，false:后台显示
     */
    public void show(boolean isForeground) {
        // Example: show(false) leaves isCardResume true and isCardForeground false.
        mIsForeground = isForeground;
        mIsResume = true;
    }

    /**
     * 暂停显示
     */
    public void hide() {
        mIsForeground = false;
        mIsResume = false;
    }

    public void releaseCard() {
    }

    /**
     * 显示是否没有被暂停
     */
    public final boolean isCardResume() {
        return mIsResume;
    }

    /**
     * 当前是否在前台显示
     */
    public final boolean isCardForeground() {
        return mIsForeground;
    }

    public void setDarkMode(boolean isChecked) {
    }

    public boolean onBackPressed(boolean isFullScreen) {
        return false;
    }

    @Deprecated
    public void create() {
    }

    @Deprecated
    public void pause() {
    }

    @Deprecated
    public void resume() {
    }

    @Deprecated
    public void stop() {
    }

    public void destroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
