/*
 * A card that shows the NovelSDK fragment inside itself, using the view's generated id as the
 * fragment container id. createTTNewsIfNeed adds the fragment once show has been called and the
 * view is attached to a window. It is tried from both show and onAttachedToWindow, so the later of
 * the two does the work.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.novel.pangolin.NovelSDK;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {
    public static final String TAG = "TTNovelCardView";
    private boolean mShowCalled = false;
    /**
     * True once the fragment transaction is committed; it is never reset, so the fragment is added
     * at most once per view.
     */
    private boolean mNovelFragmentAttached = false;
    private ChannelBean mChannelResp;

    public TTNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage infoPage) {
        super(context, multiChannel, infoPage);
        mChannelResp = multiChannel.getFirstChannel();
        // A distinct id is needed because the fragment manager finds its container by id among the
        // activity's views.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mNovelFragmentAttached");
            return;
        }
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        // A context that is not a FragmentActivity adds nothing and leaves the flag false, so
        // every later call checks again. commitAllowingStateLoss lets the add proceed even after
        // the activity's state has been saved.
        if ((getContext() instanceof FragmentActivity)) {
            FragmentActivity fragmentActivity = (FragmentActivity) getContext();
            fragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(getId(), NovelSDK.INSTANCE.getNovelFragment(), "novel")
                .commitAllowingStateLoss();
            mNovelFragmentAttached = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public void show(boolean isForeground) {
        super.show(isForeground);
        mShowCalled = true;
        createTTNewsIfNeed();
    }
}
