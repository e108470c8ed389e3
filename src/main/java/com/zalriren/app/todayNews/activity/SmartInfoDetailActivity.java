/*
 * Shows a news page inside an AdWebView. onCreate parses the intent into
 * DetailActivityIntentParams, builds the web view's position id, loads the URL, and, when
 * favorites are supported, asks DbUtils for the stored favorite status. The favorite button flips
 * that status and saves it through DbUtils. Back navigates web history before leaving. Pause and
 * resume are forwarded to the web view, and onDestroy detaches and destroys it. The fullscreen
 * button starts FullscreenVideoActivity with the params carried in the intent.
 */
package com.zalriren.app.todayNews.activity;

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
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.db.DbUtils;
import com.zalriren.app.todayNews.entity.FullscreenVideo;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.ui.DetailActivityIntentParams;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;
import com.zalriren.app.todayNews.widget.ViewUtils;

public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";

    private String mUrl;
    private Button mBtnFav;

    /**
     * Null means the status is unknown, either because it has not loaded yet or because favorites
     * are unsupported. handleFavClick ignores clicks while it is null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;
    private InfoStreamNewsBean mCurBaseNews;

    /**
     * Used as the last segment of the web view's position id.
     */
    public static final String ADWEBVIEW_LOCATION_1 = "1";
    private boolean mHasStartFullscreenVideoActivity;
    private DetailActivityIntentParams mIntentParams;

    private AdWebView mWebView;

    /**
     * The only callback override logs each finished page and then defers to the base behaviour.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {

        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex
                    + ", progress:" + progress);
        }
    };
    /**
     * Optimistic toggle: the state and label flip at once, and the button stays unclickable until
     * DbUtils runs the callback, so rapid taps cannot send overlapping updates. Example: status
     * false becomes true, and the label reads "取消收藏".
     */
    private void handleFavClick(){
        if(mBoolFavStatus != null){
            boolean fav = !mBoolFavStatus;
            mBoolFavStatus = fav;
            mBtnFav.setClickable(false);
            mBtnFav.setText(fav ? "取消收藏" : "点击收藏");
            DbUtils.updateFavorite(mCurBaseNews, fav, new Runnable() {
                @Override
                public void run() {
                    mBtnFav.setClickable(true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first. The activity closes only when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite button is matched by reference, and the other buttons by id.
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

        SwipeBackLayout rootView = this.findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            rootView.setSwipeEnable(false);
        }

        // The favorite button is the view with id btnDebug.
        mBtnFav = findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);

        Intent intent = getIntent();
        // The intent is parsed once and the params are kept in a field, because startFullscreen
        // reads them later.
        mIntentParams = new DetailActivityIntentParams(intent);
        mCurBaseNews = mIntentParams.getBaseNews();
        mUrl = mIntentParams.getUrl();

        mWebView = findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // For a posId of "abc" this gives "abc/8010000/1".
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG, "webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId()+", mBoolFavStatus:" + mBoolFavStatus);

        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());

        mWebView.loadUrl(mUrl);

        // For related content, a toast saying to swipe up for related videos appears 2000 ms after
        // loading starts.
        if (mIntentParams.isRelation()) {
            //  跳转的是详情页，使用上下滑动切换相关视频
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        DebugLogUtil.d(TAG, "onCreate  mCurBaseNews:" + mCurBaseNews
                + ", supportFavBtn:" + mIntentParams.isSupportFav());

        // Runs only when favorites are supported and a news bean exists. The callback stores the
        // result. A null or false result shows "点击收藏", and a null result also leaves clicks
        // ignored.
        if (mIntentParams.isSupportFav() && mCurBaseNews != null) {
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean param) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:" + param);
                    mBoolFavStatus = param;
                    mBtnFav.setText((param != null && param) ? "取消收藏" : "点击收藏");
                }
            });
        } else {
            // In this branch mBoolFavStatus stays null, so a tap on the button still does nothing
            // in handleFavClick.
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);

        }
        mBtnFav.setOnClickListener(this);
        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent and its history and children are cleared before
        // destroy(). super.onDestroy runs last.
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
        // Forwards pause and resume so the web view follows the activity lifecycle.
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

    public static final int RESULT_CODE = 1001;

    /**
     * Takes the fullscreen video params from the Intent and sets the ad delays before starting
     * FullscreenVideoActivity. Top and tiny ads use 5, bottom and bottom repeat use 10, and tiny
     * repeat uses 20. Without params in the Intent it does nothing.
     */
    public void startFullscreen(View v) {
        FullscreenVideo fullscreenVideoParams = mIntentParams.getFullV();
        if (fullscreenVideoParams == null) {
            return;
        }
        // The delays are written onto the params object just before each launch, so every click
        // passes the same values.
        fullscreenVideoParams.setTopAdDelay(5)
                .setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10)
                .setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);

        FullscreenVideoActivity.start(this, 1, fullscreenVideoParams, true);
    }
}
