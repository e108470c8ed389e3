/*
 * Card that embeds the novel SDK's fragment into itself. Once show has been called and the view is
 * attached inside a FragmentActivity, it adds that fragment into this view, using the view's
 * generated id as the container. show and onAttachedToWindow both attempt this, so whichever of
 * the two comes last does the add, and a flag keeps it to one add.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.novel.pangolin.NovelSDK;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {
    public static final String TAG = "TTNovelCardView";
    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    /**
     * Set right after the add transaction and never reset, so later triggers never add a second
     * fragment.
     */
    private boolean mNovelFragmentAttached = false;

    public TTNovelCardView(Context context, MultiChannel channelResp, SmartInfoPage
            smartInfoPage) {
        super(context, channelResp, smartInfoPage);
        mChannelResp = channelResp.getFirstChannel();
        // The generated id doubles as the fragment container id, so it must be set before any add
        // transaction.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    @Override
    public void show(boolean isVisible) {
        super.show(isVisible);
        mShowCalled = true;
        createTTNewsIfNeed();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    private void createTTNewsIfNeed() {
        //show 未调用
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mNovelFragmentAttached");
            return;
        }
        //view 没有依附到界面
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        //不是 FragmentActivity
        if (!(getContext() instanceof FragmentActivity)) {
            // With any other context the method returns without setting the flag, so the next
            // trigger tries again.
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the fragment possibly not being restored; the add itself runs
        // asynchronously.
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(getId(),
                NovelSDK.INSTANCE.getNovelFragment(), "novel").commitAllowingStateLoss();
        mNovelFragmentAttached = true;
    }
}
