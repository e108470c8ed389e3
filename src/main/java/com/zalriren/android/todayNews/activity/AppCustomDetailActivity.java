/*
 * Detail screen that inflates its own layout and keeps the inner FrameLayout, so the content view
 * handed to addCustomContentView lands inside it. addCustomContentView relies on mContentView,
 * which only setContentView assigns. Swipe-back is turned off on API 26 only, and the back button
 * finishes the activity after the superclass has handled the click.
 */
package com.zalriren.android.todayNews.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.R$layout;
import com.zalriren.android.todayNews.widget.SwipeBackLayout;

/**
 * 自定义详情页
 */
public class AppCustomDetailActivity extends com.zalriren.android.todayNews.activity.CustomDetailActivity {

    private FrameLayout mContentView;

    @Override
    protected void addCustomContentView(View contentView) {
        // Index 0 puts the content first in the frame, and FrameLayout draws later children on
        // top, so views declared in the layout stay above it.
        mContentView.addView(contentView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The superclass handles the click first; this branch only adds closing the screen on the
        // back button.
        if (view.getId() == R$id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R$layout.smart_info_activity_custom_detail);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        // The check is equality with O (API 26), so 8.1 and later keep swipe-back.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { //Android 8.0 禁用滑动返回
            swipeBackLayout.setSwipeEnable(false);
        }
        mContentView = (FrameLayout) findViewById(R$id.contentView);
        // The activity itself listens, so back-button taps reach onClick above.
        findViewById(R$id.btnBack).setOnClickListener(this);
    }
}
