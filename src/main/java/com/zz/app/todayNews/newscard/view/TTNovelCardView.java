/*
 * A card that places the novel SDK's fragment inside itself, using its own generated view id as
 * the fragment container. Both show and onAttachedToWindow call createTTNewsIfNeed, which adds the
 * fragment once the card has been shown and attached. A flag keeps the fragment from being added
 * twice. Outside a FragmentActivity nothing is added and later calls try again.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.bytedance.novel.pangolin.NovelSDK;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {

    public static final String TAG = "TTNovelCardView";

    private ChannelBean mChannelResp;


    public TTNovelCardView(Context context, MultiChannel channelBean, SmartInfoPage hostPage) {
        super(context, channelBean, hostPage);
        mChannelResp = channelBean.getFirstChannel();
        // The fragment transaction uses this id as its container, so it has to be set before any
        // add.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    private boolean mShowCalled = false;
    private boolean mNovelFragmentAttached = false;

    @Override
    public void show(boolean isForceRefresh) {
        super.show(isForceRefresh);
        mShowCalled = true;
        createTTNewsIfNeed();
    }

    /**
     * 创建TTNews
     */
    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mNovelFragmentAttached");
            return;
        }
        if (isAttachedToWindow() == false) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment fragment = NovelSDK.INSTANCE.getNovelFragment();
            // The card itself acts as the fragment container, under the tag "novel".
            transaction.add(getId(), fragment, "novel");
            // Allowing state loss lets the add go through even after the activity has saved its
            // state, though in that case the add may be lost.
            transaction.commitAllowingStateLoss();
            // The flag is set at commit, so later calls skip adding even before the fragment has
            // actually attached.
            mNovelFragmentAttached = true;
        }
    }

}
