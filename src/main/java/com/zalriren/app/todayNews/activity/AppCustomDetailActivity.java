/*
 * Hosts a custom video detail page inside a swipe-back layout. setContentView inflates the layout,
 * turns off swiping on API level 26 and keeps the frame that addCustomContentView fills.
 * addCustomContentView needs setContentView to have run first, because mContentView is only
 * assigned there.
 */
package com.zalriren.app.todayNews.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;

/**
 * 自定义视频页面
 */
public class AppCustomDetailActivity extends CustomDetailActivity {

    private FrameLayout mContentView;

    @Override
    protected void addCustomContentView(View view) {
        // Index 0 puts the new view first among the frame's children, so it is drawn beneath any
        // of them; -1 is MATCH_PARENT for both width and height.
        mContentView.addView(view, 0, new LinearLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and the back button then also closes the page.
        super.onClick(view);
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.smart_info_activity_custom_detail);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mContentView = (FrameLayout) findViewById(R.id.contentView);

        findViewById(R.id.btnBack).setOnClickListener(this);
    }
}
