/*
 * A FrameLayout footer that shows one of three states: a loading indicator, a no-network message
 * or a failure message. Its child views are looked up in onFinishInflate, so they exist only when
 * the view is inflated from a layout holding those ids. setDarkMode and updateState use those
 * references, so they need inflation to have finished first. Inflation also tints the progress bar
 * and sets a font on the three text views.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalriren.android.todayNews.R$color;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.common.util.FontCacheUtil;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;

public class BottomLoadingView extends FrameLayout {

    private View mBottomLoadingView;
    private TextView mBottomLoadingTextView;
    private ProgressBar mBottomLoadingProgressBar;
    private TextView mBottomLoadingNoNet;
    private TextView mBottomLoadingFail;
    private final Context mContext;

    public BottomLoadingView(Context context) {
        this(context, null);
    }

    public BottomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view adds no children itself. Its content comes from the layout it is declared in.
     */
    public BottomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // The ids looked up below must exist in the inflated layout, or the later casts and calls
        // fail.
        super.onFinishInflate();
        mBottomLoadingView = findViewById(R$id.bottom_loading_view);
        mBottomLoadingTextView = (TextView) findViewById(R$id.loading_text_view);
        mBottomLoadingProgressBar = (ProgressBar) findViewById(R$id.progress_bar_loading);
        mBottomLoadingNoNet = (TextView) findViewById(R$id.bottom_loading_no_net);
        mBottomLoadingFail = (TextView) findViewById(R$id.bottom_loading_failed);
        // Sets the tint used by the indeterminate spinner animation.
        mBottomLoadingProgressBar.setIndeterminateTintList(getResources().getColorStateList(R$color.smart_info_progress_bar_color));

        FontCacheUtil.setTextAppearance(mBottomLoadingTextView, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingNoNet, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingFail, "fonts/Roboto-Light.ttf", getContext());
    }

    public void setDarkMode(boolean isDarkMode) {
        // Recolors all three texts for the mode; the progress bar keeps its tint.
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingTextView, isDarkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingNoNet, isDarkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingFail, isDarkMode);
    }

    // -1: idle, 0: loading, 1: no network, 2: failed
    public void updateState(int hitBottomState) {
        // Each known state shows at most one of the three views. For example, state 1 shows only
        // the no-network text. Values outside -1 to 2 leave visibility as it was.
        switch (hitBottomState) {
            case 0:
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.VISIBLE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            case 2:
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.VISIBLE);
                break;
            case 1:
                mBottomLoadingNoNet.setVisibility(View.VISIBLE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            case -1:
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            default:
        }
    }
}
