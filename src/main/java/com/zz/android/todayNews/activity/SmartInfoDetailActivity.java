/*
 * Shows a news item's web page in an AdWebView, with a favorite toggle and a button that starts
 * full-screen video. onCreate parses the intent through DetailActivityIntentParams and initializes
 * the web view with an ad position derived from the pos id. It then loads the url and asks DbUtils
 * for the favorite state in the background. mBoolFavStatus is shared between that lookup's
 * callback and the click handler: it stays null until the lookup answers, and favorite clicks do
 * nothing while it is null. The lifecycle methods pass pause and resume on to the web view and
 * tear it down in onDestroy, and the back key walks web history first.
 */
package com.zz.android.todayNews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.Toast;

import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.db.DbUtils;
import com.zz.android.todayNews.entity.FullscreenVideo;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.ui.DetailActivityIntentParams;
import com.zz.android.todayNews.widget.SwipeBackLayout;
import com.zz.android.todayNews.widget.ViewUtils;

// Web详情页


public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";

    public static final String ADWEBVIEW_LOCATION_1 = "1";

    public static final int RESULT_CODE = 1001;

    private AdWebView mWebView;
    private String mUrl;
    private Button mBtnFav;
    private DetailActivityIntentParams mIntentParams;
    private InfoStreamNewsBean mCurBaseNews;

    @Nullable
    private Boolean mBoolFavStatus = null;  // null表示还未初始化状态

    private boolean mHasStartFullscreenVideoActivity;

    /**
     * The callback only logs the finished page after the default handling.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);
        setContentView(R$layout.smart_info_activity_detail);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        mBtnFav = (Button) findViewById(R$id.btnDebug);
        findViewById(R$id.btnBack).setOnClickListener(this);

        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mCurBaseNews = mIntentParams.getBaseNews();
        mUrl = mIntentParams.getUrl();
        mWebView = (AdWebView) findViewById(R$id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);

        // The ad position is the intent's pos id with a fixed suffix. For example, a pos id of
        // "abc" gives "abc/8010000/1", and the same string goes to init and to setStatisticsArgs.
        String adPosId = mIntentParams.getPosId() + "/8010000/1";

        DebugLogUtil.d(TAG, "webViewPosId:" + adPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        // init runs before setStatisticsArgs and loadUrl, so the view is configured before the
        // first page starts loading.
        mWebView.init(this, adPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(adPosId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);

        // 相关内容跳转时,提示上滑查看相关视频
        if (mIntentParams.isRelation()) {
            // The hint is posted on the web view and shows 2000 ms after creation, using the
            // application context.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        // 初始化收藏状态
        DebugLogUtil.d(TAG, "onCreate"
                + "  mCurBaseNews:" + mCurBaseNews
                + ", supportFavBtn:" + mIntentParams.isSupportFav()
        );
        // The lookup runs only when favorites are supported and a news bean exists. Otherwise the
        // button is labelled as unsupported and made non-clickable.
        if (mIntentParams.isSupportFav() && mCurBaseNews != null) {
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean boolFavStatus) {
                    DebugLogUtil.d(TAG, "onCreate"
                            + "  checkFavoriteStatus:" + boolFavStatus);

                    mBoolFavStatus = boolFavStatus;
                    // A null result is displayed as "点击收藏", but mBoolFavStatus then stays null, so
                    // later clicks are still ignored.
                    mBtnFav.setText((boolFavStatus != null && boolFavStatus) ? "取消收藏" : "点击收藏");
                }
            });
        } else {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }

        mBtnFav.setOnClickListener(this);
        findViewById(R$id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent first, then its history and child views are
        // cleared before destroy.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // 删除记录
            mWebView.clearHistory();
            // 清除所有已加载的View元素
            mWebView.removeAllViews();
            //销毁WebView
            mWebView.destroy();
        }
        // The superclass teardown runs only after the web view has been destroyed.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogUtil.d(TAG, "onResume");
        mWebView.onResume();
    }

    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            return;
        }

        // The toggle updates the screen before the database does. State and label flip at once,
        // and the button stays non-clickable until DbUtils runs the completion Runnable, so a
        // second toggle cannot start while an update is pending. For example, true becomes false
        // and the label reads "点击收藏".
        mBoolFavStatus = !mBoolFavStatus;
        mBtnFav.setClickable(false);
        mBtnFav.setText(mBoolFavStatus ? "取消收藏" : "点击收藏");

        DbUtils.updateFavorite(mCurBaseNews, mBoolFavStatus, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and leaves the activity only when there
        // is no page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite button is matched by reference and the others by view id.
        if (v == mBtnFav) {
            handleFavClick();
        } else if (v.getId() == R$id.btnBack) {
            finish();
        } else if (v.getId() == R$id.btnFullscreen) {
            startFullscreen(v);
        }
    }


    public void startFullscreen(View v) {
        FullscreenVideo fullscreenVideo = mIntentParams.getFullV();
        // Without a full-screen video in the intent, the click does nothing.
        if (fullscreenVideo == null) {
            return;
        }
        // Fixed ad delays are written onto the video object before launch, replacing whatever
        // values it carried.
        fullscreenVideo.setTopAdDelay(5).setBottomAdDelay(10).setBottomAdRepeatDelay(10).setTinyAdRepeatDelay(20).setTinyAdDelay(5);
        FullscreenVideoActivity.start(this, 1, fullscreenVideo, Boolean.TRUE);
    }

}
