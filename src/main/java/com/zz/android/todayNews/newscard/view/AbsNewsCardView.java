/*
 * Base view for a channel card that holds the channel, the owning page and two lifecycle flags.
 * show(isForeground) marks the card resumed and records whether it is foreground, hide() clears
 * both flags, and isCardResume/isCardForeground report them. Subclasses that override show or hide
 * must call super to keep the flags right. The remaining hooks are empty defaults for subclasses
 * to fill.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;

public abstract class AbsNewsCardView extends RelativeLayout {

    private final String mPositionId;//频道标识Id
    protected final MultiChannel mMultiChannel;
    protected final SmartInfoPage mSmartInfoPage;

    private boolean mIsResume = false; // 是否resume状态
    private boolean mIsForeground = false;  // 是否在前台

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context);
        // The position id is read once here, so a later change to the channel object does not
        // change getPositionId().
        mPositionId = multiChannel.getPositionId();
        mSmartInfoPage = smartInfoPage;
        mMultiChannel = multiChannel;
    }

    @NonNull
    public MultiChannel getMultiChannel(){
        return mMultiChannel;
    }
    @NonNull
    public final String getPositionId() {
        return mPositionId;
    }

    /**
     * 卡片隐藏时调用，生命周期暂停
     */
    public void hide() {
        mIsResume = false;
        mIsForeground = false;
    }

    public final boolean isCardForeground() {
        return mIsForeground;
    }

    public final boolean isCardResume() {
        return mIsResume;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 卡片显示时调用
     *
     * @param isForeground true:前台,false:后台
     */
    public void show(boolean isForeground) {
        // Example: show(false) leaves isCardResume() true but isCardForeground() false.
        mIsForeground = isForeground;
        mIsResume = true;
    }

    /**
     * @return true表示已处理返回键
     */
    public boolean onBackPressed(boolean isDoubleTapExit){
        return false;
    }

    public void setDarkMode(boolean isDarkMode){

    }

    public void onCardCreateNoLoad() {

    }

    /**
     * 释放卡片数据
     */
    public void releaseCard() {
    }

    /**
     * 卡片创建
     */
    @Deprecated
    public void create() {

    }

    /**
     * 卡片销毁
     */
    public void destroy() {

    }

    /**
     * 卡片暂停
     */
    @Deprecated
    public void pause() {

    }

    /**
     * 卡片恢复
     */
    @Deprecated
    public void resume() {
    }

    /**
     * 卡片停止
     */
    @Deprecated
    public void stop() {

    }
}
