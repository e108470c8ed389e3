/*
 * Shows one news item's URL in an AdWebView, with a favorite button and an optional fullscreen
 * video launch. onCreate parses the intent through DetailActivityIntentParams, initializes the web
 * view with a location string and loads the URL. It then asks DbUtils for the favorite status
 * asynchronously. mBoolFavStatus stays null until that answer arrives, and handleFavClick ignores
 * clicks while it is null. Back presses walk the web history first, pause and resume are forwarded
 * to the web view, and onDestroy detaches and destroys it.
 */
package com.zalriren.android.todayNews.activity;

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
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.db.DbUtils;
import com.zalriren.android.todayNews.entity.FullscreenVideo;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.ui.DetailActivityIntentParams;
import com.zalriren.android.todayNews.widget.SwipeBackLayout;
import com.zalriren.android.todayNews.widget.ViewUtils;

/**
 * 用WebView展现新闻
 */
public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public final static int RESULT_CODE = 1001;
    private static final String TAG = "ActivitySmartInfoDetail";
    /**
     * A null value means the favorite state is unknown. That covers a lookup not yet returned, an
     * unsupported item, or a lookup that answered null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;
    private String mUrl;
    private InfoStreamNewsBean mCurBaseNews;
    private Button mBtnFav;
    private DetailActivityIntentParams mIntentParams;
    private AdWebView mWebView;
    private boolean mHasStartFullscreenVideoActivity;
    public static final String ADWEBVIEW_LOCATION_1 = "1";

    /**
     * The callback adds logging on top of the default page-finished handling and changes nothing
     * else.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
        }
    };

    /**
     * The new state and its label are applied before the database write finishes. The button stays
     * unclickable until DbUtils runs the completion runnable, which keeps two updates from
     * overlapping. For example, a status of false becomes true and the label switches to "取消收藏".
     */
    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            return;
        }
        final boolean favStatus = (!mBoolFavStatus);
        mBoolFavStatus = (favStatus);
        mBtnFav.setClickable(false);
        mBtnFav.setText(favStatus ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(mCurBaseNews, favStatus, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the web view, and only closes the
        // activity when there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnFav) {
            handleFavClick();
        } else if (v.getId() == R.id.btnBack) {
            finish();
        } else if (v.getId() == R.id.btnFullscreen) {
            startFullscreen(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);

        setContentView(R.layout.smart_info_activity_detail);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            /*禁止右滑返回*/
            swipeBackLayout.setSwipeEnable(false);
        }

        // The favorite toggle is the view with id btnDebug.
        mBtnFav = (Button) findViewById(R.id.btnDebug);

        findViewById(R.id.btnBack).setOnClickListener(this);

        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mCurBaseNews = mIntentParams.getBaseNews();
        mUrl = mIntentParams.getUrl();

        //构建webView
        mWebView = (AdWebView) findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);

        // The location is the position id, the fixed middle part and the suffix. For example,
        // posId "abc" gives "abc/8010000/1". The same string is used for both init and the
        // statistics args.
        String location = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;

        DebugLogUtil.d(TAG, "webViewPosId:" + location + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        mWebView.init(this, location, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(location, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);

        // For related content, a hint toast appears 2000 ms after creation. It is posted on the
        // web view.
        if (mIntentParams.isRelation()) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        //检测收藏状况
        DebugLogUtil.d(TAG, "onCreate  mCurBaseNews:" + mCurBaseNews + ", supportFavBtn:" + mIntentParams.isSupportFav());
        // In this case mBoolFavStatus stays null, so clicks would be ignored by handleFavClick
        // anyway.
        if ((!mIntentParams.isSupportFav()) || (mCurBaseNews == null)) {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        } else {
            // The callback stores the status as given. A null or false status shows "点击收藏", but a
            // null one keeps further clicks ignored.
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean status) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:" + status);
                    mBoolFavStatus = status;
                    mBtnFav.setText((status != null && status) ? "取消收藏" : "点击收藏");
                }
            });
        }

        mBtnFav.setOnClickListener(this);

        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent before it is cleared and destroyed.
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
        // Pausing and resuming are forwarded so the web view follows the activity lifecycle.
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


    /**
     * Nothing happens when the intent params carry no FullscreenVideo. Otherwise the ad delays are
     * set on it before the activity is started, so the fullscreen screen receives these values.
     */
    public void startFullscreen(View view) {
        FullscreenVideo fullV = mIntentParams.getFullV();
        if (fullV == null) {
            return;
        }

        fullV.setTopAdDelay(5)
                    .setBottomAdDelay(10)
                    .setBottomAdRepeatDelay(10)
                    .setTinyAdRepeatDelay(20)
                    .setTinyAdDelay(5);

        FullscreenVideoActivity.start(this, 1, fullV, true);
    }

}
