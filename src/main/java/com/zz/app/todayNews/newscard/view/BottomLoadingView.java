/*
 * Bottom bar for a list that shows one of three states: loading, no network, or load failed. Child
 * views are looked up in onFinishInflate, which runs after the view is inflated from a layout, so
 * updateState and setDarkMode rely on that having happened. All three labels get the same light
 * font there, and setDarkMode gives them the same night-mode colour. Callers switch states with
 * the codes accepted by updateState.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zz.app.todayNews.R$color;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.common.util.FontCacheUtil;
import com.zz.app.todayNews.newscard.DarkModeHelper;

public class BottomLoadingView extends FrameLayout {
    private TextView mBottomLoadingNoNet;
    private TextView mBottomLoadingFail;
    private TextView mBottomLoadingTextView;
    private ProgressBar mBottomLoadingProgressBar;
    private View mBottomLoadingView;
    private final Context mContext;

    public BottomLoadingView(Context context) {
        this(context, null);
    }

    public BottomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; the child views are not available until inflation finishes.
     */
    public BottomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The loading group, which state 0 shows and hides as a whole. The text and progress bar
        // inside it are kept separately for styling.
        mBottomLoadingView = findViewById(R$id.bottom_loading_view);
        mBottomLoadingTextView = (TextView) findViewById(R$id.loading_text_view);
        mBottomLoadingProgressBar = (ProgressBar) findViewById(R$id.progress_bar_loading);

        mBottomLoadingNoNet = (TextView) findViewById(R$id.bottom_loading_no_net);
        mBottomLoadingFail = (TextView) findViewById(R$id.bottom_loading_failed);

        // Tints the indeterminate spinner from a colour resource.
        mBottomLoadingProgressBar.setIndeterminateTintList(getResources().getColorStateList(R$color.smart_info_progress_bar_color));

        // All three labels share one font asset, applied through FontCacheUtil.
        FontCacheUtil.setTextAppearance(mBottomLoadingTextView, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingNoNet, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingFail, "fonts/Roboto-Light.ttf", getContext());
    }

    /**
     * Recolours only the three labels; the progress bar keeps its tint.
     */
    public void setDarkMode(boolean nightMode) {
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingTextView, nightMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingNoNet, nightMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingFail, nightMode);
    }

    // state: -1 全部隐藏，0 加载中，1 无网络，2 加载失败；其他值不改变显示
    public void updateState(int state) {
        // Each of the four handled states sets all three views, so the result does not depend on
        // the previous state.
        switch (state) {
            case 0:
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.VISIBLE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            case 1:
                mBottomLoadingNoNet.setVisibility(View.VISIBLE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            case 2:
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.VISIBLE);
                break;
            case -1:
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
