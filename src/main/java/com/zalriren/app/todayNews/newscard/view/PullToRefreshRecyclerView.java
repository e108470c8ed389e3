package com.zalriren.app.todayNews.newscard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.widget.ViewUtils;

/**
 * The feed list: a SmartInfoRecyclerView with a refresh header above it. Pulling down at the top
 * past the header height refreshes (pullFromTop(null)); showRefreshView(tag) refreshes from code.
 * When the refresh completes the hint text pops up over the list for a moment. Scroll starts and
 * stops go to the RecyclerViewListener, which loads more near the end. Built in code.
 */
public class PullToRefreshRecyclerView extends FrameLayout {
    private static final String TAG = "PullToRefreshRecyclerView";
    private static final long HINT_SHOW_TIME = 1500L;
    private static final float PULL_RESISTANCE = 0.5f;

    private final SmartInfoRecyclerView mRecyclerView;
    private final InfoLinearLayoutManager mLayoutManager;
    private final LinearLayout mHeaderView;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final HeaderHintView mHintView;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private RecyclerViewListener mListener;
    private boolean mPullToRefreshEnable = true;
    private boolean mRefreshing;
    private String mHintText;

    private float mDownY;
    private boolean mPulling;
    private float mOffset;
    private ValueAnimator mOffsetAnimator;
    private int mLastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    private final Runnable mHideHintRunnable = new Runnable() {
        @Override
        public void run() {
            mHintView.setVisibility(GONE);
        }
    };

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = ViewUtils.dip2px(context, 50);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setIndeterminateTintList(getResources().getColorStateList(R.color.smart_info_progress_bar_color));
        int progressSize = ViewUtils.dip2px(context, 20);
        mHeaderView.addView(mHeaderProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = ViewUtils.dip2px(context, 8);
        mHeaderView.addView(mHeaderText, textLp);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));

        mRecyclerView = new SmartInfoRecyclerView(context);
        mLayoutManager = new InfoLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mListener != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mListener.onScrollEnd();
                    } else if (mLastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mListener.onScrollBegin();
                    }
                }
                mLastScrollState = newState;
            }
        }));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHintView = new HeaderHintView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setVisibility(GONE);
        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 32), Gravity.TOP));

        setDarkMode(false);
        applyOffset(0);
    }

    public void setRecyclerViewListener(RecyclerViewListener listener) {
        mListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setPullToRefreshEnable(boolean enable) {
        mPullToRefreshEnable = enable;
    }

    public void setDarkMode(boolean darkMode) {
        DarkModeHelper.setListContainerBackgroundColor(getContext(), this, darkMode);
        DarkModeHelper.setHintBackgroundColor(getContext(), mHintView, darkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mHeaderText, darkMode);
    }

    /**
     * The text shown by the next setRefreshComplete, e.g. how many items came in.
     */
    public void setHintText(String hintText) {
        mHintText = hintText;
    }

    /**
     * Position of the first (even partly) visible row, or RecyclerView.NO_POSITION.
     */
    public int getFirstVisibleItemPosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Number of rows currently laid out on screen.
     */
    public int getItemViewCount() {
        return mLayoutManager.getChildCount();
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void scrollToTopAndShowRefreshView(Object tag) {
        mRecyclerView.stopScroll();
        mRecyclerView.scrollToPosition(0);
        showRefreshView(tag);
    }

    /**
     * Shows the refresh header (when pulling is enabled) and asks the listener to refresh with
     * tag. The listener is asked even while a refresh runs; it drops repeats itself.
     */
    public void showRefreshView(Object tag) {
        DebugLogUtil.d(TAG, "showRefreshView tag:" + tag);
        mRefreshing = true;
        removeCallbacks(mHideHintRunnable);
        mHintView.setVisibility(GONE);
        if (mPullToRefreshEnable) {
            showHeaderState(true);
            animateOffsetTo(mHeaderHeight, null);
        }
        if (mListener != null) {
            mListener.pullFromTop(tag);
        }
    }

    /**
     * Ends the refresh: the header slides away and the hint text, if any, pops up for a moment.
     */
    public void setRefreshComplete() {
        DebugLogUtil.d(TAG, "setRefreshComplete hint:" + mHintText);
        mRefreshing = false;
        animateOffsetTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showHint();
            }
        });
    }

    private void showHint() {
        // A new refresh may have started while the header slid away.
        if (mRefreshing || TextUtils.isEmpty(mHintText)) {
            return;
        }
        mHintView.setText(mHintText);
        mHintView.setVisibility(VISIBLE);
        removeCallbacks(mHideHintRunnable);
        postDelayed(mHideHintRunnable, HINT_SHOW_TIME);
    }

    private void showHeaderState(boolean refreshing) {
        mHeaderProgress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            mHeaderText.setText("正在刷新");
        } else {
            mHeaderText.setText(mOffset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        }
    }

    /**
     * Moves the header and the list down by offset px (0 hides the header).
     */
    private void applyOffset(float offset) {
        mOffset = offset;
        mHeaderView.setTranslationY(offset - mHeaderHeight);
        mRecyclerView.setTranslationY(offset);
    }

    private void animateOffsetTo(float target, Animator.AnimatorListener listener) {
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
        }
        if (mOffset == target) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        mOffsetAnimator = ValueAnimator.ofFloat(mOffset, target);
        mOffsetAnimator.setDuration(200L);
        mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            mOffsetAnimator.addListener(listener);
        }
        mOffsetAnimator.start();
    }

    private boolean canPull() {
        return mPullToRefreshEnable && !mRefreshing && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - mDownY > mTouchSlop) {
                    // Starts the pull from here, so the header does not jump by the slop.
                    mDownY = ev.getY();
                    mPulling = true;
                    if (mOffsetAnimator != null) {
                        mOffsetAnimator.cancel();
                    }
                    showHeaderState(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, (event.getY() - mDownY) * PULL_RESISTANCE);
                applyOffset(Math.min(offset, mHeaderHeight * 2));
                showHeaderState(false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (mOffset >= mHeaderHeight) {
                    showRefreshView(null);
                } else {
                    animateOffsetTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Receives the list's scroll and refresh events.
     */
    public interface RecyclerViewListener {
        /**
         * The list started moving (drag or fling) from rest.
         */
        void onScrollBegin();

        /**
         * The list came to rest; the listener loads more when few rows remain below.
         */
        void onScrollEnd();

        /**
         * Refresh requested: tag is the showRefreshView tag, or null for a pull by the user.
         */
        void pullFromTop(Object tag);
    }
}
