package com.zalriren.app.todayNews.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;

/**
 * Overlay of a list or a pager: a loading page, or an error page with an optional icon and a
 * message. With a click listener the whole view retries on click. Built in code.
 */
public class NewsCardPagerErrorView extends FrameLayout {
    private final ProgressBar mProgressBar;
    private final LinearLayout mErrorLayout;
    private final ImageView mIvIcon;
    private final TextView mTextView;
    private boolean mLoadingShown;

    public NewsCardPagerErrorView(Context context) {
        this(context, null);
    }

    public NewsCardPagerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.smart_info_progress_bar_color));
        int progressSize = ViewUtils.dip2px(context, 36);
        addView(mProgressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));

        mErrorLayout = new LinearLayout(context);
        mErrorLayout.setOrientation(LinearLayout.VERTICAL);
        mErrorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mIvIcon = new ImageView(context);
        mErrorLayout.addView(mIvIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(getResources().getColor(R.color.smart_info_loading_fail_text_color));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = ViewUtils.dip2px(context, 12);
        mErrorLayout.addView(mTextView, textLp);
        addView(mErrorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mProgressBar.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
    }

    /**
     * The message view of the error page, e.g. to recolour it for dark mode.
     */
    public TextView getTextView() {
        return mTextView;
    }

    public void showLoadingPage() {
        mLoadingShown = true;
        setOnClickListener(null);
        setClickable(true);
        mErrorLayout.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Hides the view only while it shows the loading page; an error page stays.
     */
    public void hideLoadingPage() {
        if (mLoadingShown) {
            setGone();
        }
    }

    public void setGone() {
        mLoadingShown = false;
        mProgressBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Load error page with the data-load-fail message; retryListener gets clicks on this view.
     */
    public void showLoadErrorPage(View.OnClickListener retryListener) {
        showLoadErrorPage(getResources().getString(R.string.smart_info_data_load_fail), 0, retryListener);
    }

    public void showNetErrorPage(View.OnClickListener retryListener) {
        showLoadErrorPage(getResources().getString(R.string.smart_info_no_net), 0, retryListener);
    }

    /**
     * Error page with msg and an icon (0 for none), e.g. an empty list.
     */
    public void showLoadErrorPage(String msg, @DrawableRes int iconResId, View.OnClickListener retryListener) {
        mLoadingShown = false;
        mProgressBar.setVisibility(GONE);
        if (iconResId != 0) {
            mIvIcon.setImageResource(iconResId);
            mIvIcon.setVisibility(VISIBLE);
        } else {
            mIvIcon.setImageDrawable(null);
            mIvIcon.setVisibility(GONE);
        }
        mTextView.setText(retryListener != null ? msg + "\n点击屏幕重试" : msg);
        mErrorLayout.setVisibility(VISIBLE);
        setOnClickListener(retryListener);
        // Without a listener the page still swallows clicks, so the list under it gets none.
        setClickable(true);
        setVisibility(VISIBLE);
    }
}
