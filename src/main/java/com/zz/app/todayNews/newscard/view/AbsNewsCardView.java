/*
 * Base for a card view tied to one MultiChannel and its position id, which is read once at
 * construction and held in a final field. It keeps two lifecycle flags: show sets resume to true
 * and foreground to the passed value, and hide clears both. Subclasses that override show or hide
 * must call super for isCardResume and isCardForeground to stay accurate. Every other lifecycle,
 * back-key, dark-mode and permission hook is an empty default for subclasses to override.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;

/**
 * 卡片抽象类
 * 1、 一个PositionId对应一个卡片
 * 2、一个卡片有多个频道
 */
public abstract class AbsNewsCardView extends RelativeLayout {
    protected final SmartInfoPage mSmartInfoPage;
    protected final MultiChannel mMultiChannel;
    private boolean mIsResume = false;
    private boolean mIsForeground = false;
    private final String mPositionId;

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage infoPage) {
        super(context);
        // The id is copied here, so if the MultiChannel's position id changes later, getPositionId
        // still returns this value.
        mPositionId = multiChannel.getPositionId();
        this.mSmartInfoPage = infoPage;
        this.mMultiChannel = multiChannel;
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
     * 切换到其它频道，影藏自己
     */
    public void hide() {
        mIsResume = false;
        mIsForeground = false;

    }
    /**===========================卡片创建销毁方法回调==================================================*/
    /**
     * 创建卡片，不会触发数据加载
     */
    @Deprecated
    public void create() {

    }
    /**
     * 仅当widget没有创建时候才能调用
     * 卡片还没创建,用于预加载SDK，不会触发数据加载
     */
    public void onCardCreateNoLoad() {
    }

    /**
     * 切换成当前频道，显示自己
     */
    public void show(boolean isForeground) {
        // Foreground is taken as given, so a card can be resumed without being in the foreground:
        // show(false) leaves isCardResume true and isCardForeground false.
        mIsForeground = isForeground;
        mIsResume = true;
    }

    /**
     * 销毁卡片
     */
    public void destroy() {

    }
    /** ===========================卡片周期回调方法 开始 ==================================================*/

    /**
     * 不建议再使用。 采用show 和 hide 代替
     */
    @Deprecated
    public void resume() {

    }
    /**
     * 不建议再使用。 采用hide 代替
     */
    @Deprecated
    public void pause() {

    }
    /**
     * 不建议再使用。 采用hide 代替
     */
    @Deprecated
    public void stop() {

    }
    /**===========================卡片周期回调方法 结束==================================================*/
    public final boolean isCardForeground() {
        return mIsForeground;
    }
    public final boolean isCardResume() {
        return mIsResume;
    }

    /**
     * 是否消耗 back 事件 ； 默认不需要消耗
     * true:  消耗（不再退出页面）
     * false: 不消耗(退出页面)
     */
    public boolean onBackPressed(boolean isFromKey) {
        return false;
    }

    public void setDarkMode(boolean darkMode) {

    }


    /**===========================卡片内部控制方法==================================================*/

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }

    /**
     * 每次对卡片数据加载时候 会调用该方法
     */
    public void releaseCard() {

    }

}
