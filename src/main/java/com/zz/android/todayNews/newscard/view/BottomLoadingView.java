/*
 * Shows one bottom state of a list at a time: a loading block, a no-network text, a failure text,
 * or nothing. onFinishInflate looks up the children by id and styles them. The view must therefore
 * come from an inflated layout that has those ids before updateState or setDarkMode is called.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.common.util.FontCacheUtil;
import com.zz.android.todayNews.newscard.DarkModeHelper;

public class BottomLoadingView extends FrameLayout {

    private View mBottomLoadingView;
    private TextView mBottomLoadingTextView;
    private ProgressBar mBottomLoadingProgressBar;
    private TextView mBottomLoadingNoNet;
    private TextView mBottomLoadingFail;
    private final Context mContext;

    public BottomLoadingView(final Context context) {
        this(context, null);
    }

    public BottomLoadingView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLoadingView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Runs once the XML children exist. The progress bar tint comes from a colour resource, and
     * the three texts share one font asset.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBottomLoadingView = findViewById(R.id.bottom_loading_view);
        mBottomLoadingTextView = (TextView) findViewById(R.id.loading_text_view);
        mBottomLoadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        mBottomLoadingNoNet = (TextView) findViewById(R.id.bottom_loading_no_net);
        mBottomLoadingFail = (TextView) findViewById(R.id.bottom_loading_failed);

        mBottomLoadingProgressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.smart_info_progress_bar_color));
        FontCacheUtil.setTextAppearance(mBottomLoadingTextView, "fonts/Roboto-Light.ttf",
                getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingNoNet, "fonts/Roboto-Light.ttf",
                getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingFail, "fonts/Roboto-Light.ttf",
                getContext());
    }

    /**
     * Recolours only the three texts; the progress bar keeps the tint set in onFinishInflate.
     */
    public void setDarkMode(boolean open) {
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingTextView, open);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingNoNet, open);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingFail, open);
    }

    /**
     * 0 shows the loading block, -1 hides everything, 1 shows the no-network text and 2 shows the
     * failure text. Each case sets all three views, so the previous state never lingers. Any other
     * value changes nothing and leaves the last state on screen.
     */
    public void updateState(int state) {
        switch (state) {
            case 0://正在加载
                mBottomLoadingNoNet.setVisibility(GONE);
                mBottomLoadingView.setVisibility(VISIBLE);
                mBottomLoadingFail.setVisibility(GONE);
                break;
            case -1:
                mBottomLoadingNoNet.setVisibility(GONE);
                mBottomLoadingView.setVisibility(GONE);
                mBottomLoadingFail.setVisibility(GONE);
                break;
            case 1:
                mBottomLoadingNoNet.setVisibility(VISIBLE);
                mBottomLoadingView.setVisibility(GONE);
                mBottomLoadingFail.setVisibility(GONE);
                break;
            case 2:
                mBottomLoadingNoNet.setVisibility(GONE);
                mBottomLoadingView.setVisibility(GONE);
                mBottomLoadingFail.setVisibility(VISIBLE);
                break;
        }
    }
}
