/*
 * Shows a news page in an AdWebView, with back navigation through the page history, a favourite
 * toggle stored through DbUtils, and a button that opens fullscreen video. onCreate parses the
 * intent through DetailActivityIntentParams, starts the page load and asks the database for the
 * current favourite state. That answer arrives later through a callback. Until then mBoolFavStatus
 * stays null and handleFavClick ignores clicks. The lifecycle methods forward pause and resume to
 * the web view and tear it down in onDestroy.
 */
package com.zz.app.todayNews.activity;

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
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.db.DbUtils;
import com.zz.app.todayNews.entity.FullscreenVideo;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.ui.DetailActivityIntentParams;
import com.zz.app.todayNews.widget.SwipeBackLayout;
import com.zz.app.todayNews.widget.ViewUtils;

public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";
    public static final int RESULT_CODE = 1001;
    public static final String ADWEBVIEW_LOCATION_1 = "1";

    private DetailActivityIntentParams mIntentParams;
    private boolean mHasStartFullscreenVideoActivity;
    private AdWebView mWebView;
    private String mUrl;
    private Button mBtnFav;
    /**
     * Stays null until checkFavoriteStatus answers, and also when favourites are unsupported or
     * the check returns null. While it is null, toggling does nothing.
     */
    private @Nullable Boolean mBoolFavStatus = null;
    private InfoStreamNewsBean mCurBaseNews;
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);

        }
    };

    /**
     * Flips the stored state and label at once, then keeps the button unclickable until DbUtils
     * runs the completion runnable. A second click therefore cannot start another update while one
     * is pending.
     */
    private void handleFavClick() {
        if(mBoolFavStatus == null) {
            return;
        }
        boolean newFav = !mBoolFavStatus;
        mBoolFavStatus = newFav;
        mBtnFav.setClickable(false);
        mBtnFav.setText(newFav ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(mCurBaseNews, newFav, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the activity only when there
        // is no earlier page.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The favourite button is matched by reference because its view id is btnDebug.
        if(v == mBtnFav) {
            handleFavClick();
        }else if (v.getId() == R.id.btnBack) {
            finish();
        }else if(v.getId() == R.id.btnFullscreen){
            startFullscreen(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);

        setContentView(R.layout.smart_info_activity_detail);
        SwipeBackLayout vRoot = findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            vRoot.setSwipeEnable(false);
        }
        mBtnFav = findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);
        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mCurBaseNews = mIntentParams.getBaseNews();

        mUrl = mIntentParams.getUrl();
        mWebView = findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);

        // Joins the intent's position id, a fixed middle segment and the location. For example,
        // position id "abc" gives "abc/8010000/1". The same string is used for init and for the
        // statistics arguments.
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG, "webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);
        // For related-content pages, a toast is posted on the web view to appear 2000 ms after
        // creation.
        if(mIntentParams.isRelation()) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }
        DebugLogUtil.d(TAG, "onCreate "+ " mCurBaseNews:" + mCurBaseNews + ", supportFavBtn:" + mIntentParams.isSupportFav());
        // setOnClickListener at the end makes the button clickable again. In this branch, however,
        // handleFavClick returns at once because the state stays null.
        if(!mIntentParams.isSupportFav() || mCurBaseNews == null) {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }else {
            // The query runs with the news item's custom id. The callback stores the result and
            // shows the remove label only for TRUE; false and null both show the add label.
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean favStatus) {
                    DebugLogUtil.d(TAG, "onCreate "+ " checkFavoriteStatus:" + favStatus);
                    mBoolFavStatus = favStatus;
                    mBtnFav.setText(favStatus != null && favStatus ? "取消收藏" : "点击收藏");
                }
            });
        }
        mBtnFav.setOnClickListener(this);
        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent before its history and children are cleared and
        // it is destroyed; super.onDestroy runs last.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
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

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void startFullscreen(View v) {
        // Without a fullscreen video in the intent the click does nothing. Otherwise the ad delays
        // are set on the video and FullscreenVideoActivity is started with it.
        FullscreenVideo fullscreenVideo = mIntentParams.getFullV();
        if (fullscreenVideo == null) {
            return;
        }
        fullscreenVideo.setTopAdDelay(5)
                .setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10)
                .setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);
        FullscreenVideoActivity.start(this, 1, fullscreenVideo, true);
    }
}
