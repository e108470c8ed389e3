/*
 * Supplies its own layout for the detail screen inherited from CustomDetailActivity:
 * setContentView() inflates a layout with a swipe-back container, a back button and a content
 * frame, and addCustomContentView() later puts the detail view into that frame. The frame field is
 * assigned in setContentView(), so addCustomContentView() can only run after it.
 */
package com.zz.app.todayNews.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.widget.SwipeBackLayout;

public class AppCustomDetailActivity extends CustomDetailActivity{
    private FrameLayout mContentView;

    @Override
    protected void addCustomContentView(View view) {
        // The -1 values are MATCH_PARENT for both width and height. Index 0 puts the view beneath
        // any children the frame already has in drawing order.
        mContentView.addView(view, 0, new LinearLayout.LayoutParams(-1,-1));
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first. The back button then closes the activity.
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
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
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swiping back is turned off only on API 26 exactly. Every other level keeps the layout's
        // default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mSwipeBackLayout.setSwipeEnable(false);
        }

        mContentView = findViewById(R.id.contentView);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

}
