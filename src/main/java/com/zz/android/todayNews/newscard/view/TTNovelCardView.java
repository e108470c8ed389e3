/*
 * A card that shows the novel SDK's fragment inside itself. The fragment is added once, after show
 * has been called and the view is attached, by whichever of show or onAttachedToWindow happens
 * last. The generated view id serves as the fragment's container id.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.novel.pangolin.NovelSDK;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {

    public static final String TAG = "TTNovelCardView";
    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    private boolean mNovelFragmentAttached = false;

    public TTNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage performance) {
        super(context, multiChannel, performance);
        mChannelResp = multiChannel.getFirstChannel();
        // The fragment transaction finds its container by this id, so the id is set here before
        // any fragment can be added.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG,"TTNewsCardView view id:" + getId());

    }

    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed show not called");
            return;
        }
        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed mNovelFragmentAttached");
            return;
        }
        // Waits for attachment; onAttachedToWindow calls this again.
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG,"createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }

        Context ctx = getContext();
        // A context that is not a FragmentActivity adds nothing and leaves the flag false, so
        // every later call checks again.
        if(ctx instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) ctx;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(getId(), NovelSDK.INSTANCE.getNovelFragment(), "novel")
                    .commitAllowingStateLoss();
            // Set right after commit, while the add is still pending, so a second call cannot
            // queue another fragment.
            mNovelFragmentAttached = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG,"onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public void show(boolean isFromPageScroll) {
        super.show(isFromPageScroll);
        mShowCalled = true;
        createTTNewsIfNeed();
    }

}
