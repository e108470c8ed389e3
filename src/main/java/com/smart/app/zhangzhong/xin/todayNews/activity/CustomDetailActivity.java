/*
 * Detail screen built on the library's CustomDetailActivity that supplies its own layout, hosts
 * the library's content view in a container, and wires back and font-size buttons. The
 * contentContainer used by addCustomContentView and the rootLayout used by detailHelper.init in
 * onCreate are both set only when the setContentView() override runs initViews. So that override
 * must have run before either is used. DetailActivityHelper gets the pause, resume and destroy
 * calls and is told when favorites turn off.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DetailActivityHelper;
import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;

public class CustomDetailActivity extends com.zalriren.app.todayNews.activity.CustomDetailActivity implements FontScaleSettings.FontScaleCallback {
    private FrameLayout rootLayout;
    private FrameLayout contentContainer;
    private DetailActivityHelper detailHelper = new DetailActivityHelper("CustomDetailActivity");

    private void initViews() {
        rootLayout = (FrameLayout)findViewById(R.id.content);
        // Looked up inside rootLayout, so the container must be a descendant of R.id.content.
        contentContainer = (FrameLayout)rootLayout.findViewById(R.id.content_view_container);

        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.font_size_btn).setOnClickListener(this);
    }

    @Override
    protected void addCustomContentView(View view) {
        // Content added by the superclass fills the container in both directions.
        contentContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailHelper.init(this, rootLayout, "custom_detail", getIntent());
        detailHelper.setListener(this);
    }

    @Override
    protected void setContentView() {
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_custom_detail);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout)findViewById(R.id.sbl_swipe_back);
        // Swipe-back is turned off on API level 26 only; all other levels keep the layout's
        // default.
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.back_btn == v.getId()) {
            finish();
        } else if (R.id.font_size_btn == v.getId()) {
            // This activity is passed as the callback for the chosen scale.
            FontScaleSettings.showFontScaleDialog(this, "browser", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailHelper.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailHelper.onPause();
    }

    @Override
    protected void onPlayNextVideo(InfoStreamNewsBean newsBean) {
        super.onPlayNextVideo(newsBean);
        // Once the next video starts playing, the helper is told that favoriting is disabled.
        detailHelper.onFavoriteEnableChanged(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailHelper.onResume();
    }

    @Override
    public void onFontScaleSelected(float scale) {

    }
}
