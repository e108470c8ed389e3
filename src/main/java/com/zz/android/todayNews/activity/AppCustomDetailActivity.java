/*
 * Hosts a custom detail screen inside a swipe-back layout. The overridden setContentView inflates
 * the layout, keeps the content frame, and sends back-button clicks to onClick, which finishes the
 * activity. Subclass content goes into that frame through addCustomContentView.
 */
package com.zz.android.todayNews.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.widget.SwipeBackLayout;

/**
 * @desc 自定义视频详情页
 */
public class AppCustomDetailActivity extends CustomDetailActivity {
    private FrameLayout mContentView;

    @Override
    protected void setContentView() {
        setContentView(R$layout.smart_info_activity_custom_detail);
        SwipeBackLayout swipeBackLayout =  (SwipeBackLayout)findViewById(R$id.swipeBackLayout);
        // Only API 26 (Android 8.0) turns swiping off; every other version, 27 and later included,
        // keeps it on.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O){
            swipeBackLayout.setSwipeEnable(false);
        }
        mContentView= (FrameLayout)findViewById(R$id.contentView);
        findViewById(R$id.btnBack).setOnClickListener(this);
    }

    protected void addCustomContentView(View view) {
        // Index 0 puts the added view below any children the frame already holds, so those
        // children draw on top of it.
        mContentView.addView(view,0,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void onClick(View v) {
        // The parent's click handling runs first; the back button then finishes the activity.
        super.onClick(v);
        if(v.getId()== R$id.btnBack){//返回
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
