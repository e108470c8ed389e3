/*
 * Shows a news page in an ad-capable web view, set up in onCreate from the launching intent's
 * parameters. It also offers a favorite button and a button that opens a fullscreen video page.
 * The favorite status is read from the database asynchronously, and clicks on the button are
 * ignored until that lookup sets a non-null status. Back presses step through the web view's
 * history before the page closes. The web view is paused, resumed and destroyed along with the
 * activity.
 */
package com.smart.system.infostream.activity;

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
import android.widget.FrameLayout;
import android.widget.Toast;

import com.smart.system.infostream.R;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.db.DbUtils;
import com.smart.system.infostream.entity.FullscreenVideo;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.infostream.ui.DetailActivityIntentParams;
import com.smart.system.infostream.widget.SwipeBackLayout;
import com.smart.system.infostream.widget.ViewUtils;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener
{
    private static final String TAG = "ActivitySmartInfoDetail";

    public static final int RESULT_CODE = 1001;

    private boolean mHasStartFullscreenVideoActivity;

    private String mUrl;
    private AdWebView mWebView;
    private DetailActivityIntentParams mIntentParams;
    private Button mBtnFav;
    /**
     * Null means the status is unknown or favorites are unsupported, and handleFavClick returns
     * early while it is null. The database lookup callback may also leave it null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;
    private InfoStreamNewsBean mCurBaseNews;

    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);

            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
        }
    };
    /**
     * Flips the status and label right away, then disables the button until DbUtils.updateFavorite
     * runs its callback, so a second click cannot start an overlapping update.
     */
    private void handleFavClick()
    {
        if (null == mBoolFavStatus) {
            return;
        }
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
        // Back walks the web view's own history first, and leaves the page only when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite button is matched by reference, because its view id is btnDebug rather than
        // a favorite id.
        if ( v == mBtnFav) {
            handleFavClick();
        }
        else if (v.getId() == R.id.btnBack) {
            finish();
        }
        else if (v.getId() == R.id.btnFullscreen) {
            startFullscreen(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);
        setContentView(R.layout.smart_info_activity_detail);

        // 支持侧滑
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Android 8.0 上禁用侧滑
        if(Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // The layout's btnDebug view serves as the favorite button.
        mBtnFav = findViewById(R.id.btnDebug);

        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        Intent intent = getIntent();
        // The intent is parsed once here. The news bean and url are cached, and the other fields
        // are read from mIntentParams later.
        mIntentParams = new DetailActivityIntentParams(intent);
        mCurBaseNews = mIntentParams.getBaseNews();
        mUrl = mIntentParams.getUrl();

        mWebView = (AdWebView) findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // 广告位id
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG, "webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        // The callback, init and statistics arguments are all set before loadUrl is called.
        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        // 设置广告位id、渠道id
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);

        // 相关视频
        if (mIntentParams.isRelation()) {
            // The hint is posted on the web view and shown 2000 ms after creation.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        DebugLogUtil.d(TAG, "onCreate  mCurBaseNews:" + mCurBaseNews + ", supportFavBtn:" + mIntentParams.isSupportFav());
        // Favorites need both the intent flag and a news bean. Otherwise mBoolFavStatus stays
        // null, so clicks do nothing.
        if (mIntentParams.isSupportFav() && null != mCurBaseNews){
            // 查看是否收藏
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean bool) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:" + bool);
                    mBoolFavStatus = bool;
                    // A null result is labelled as not favorited, but the status stays null, so
                    // clicks remain ignored.
                    mBtnFav.setText(null != bool && bool ? "取消收藏" : "点击收藏");
                }
            });
        }
        else {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }
        // The listener is attached even when favorites are unsupported, and the null-status guard
        // in handleFavClick makes such clicks no-ops.
        mBtnFav.setOnClickListener(this);
        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    /// 销毁 /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        // The web view is detached from its parent before its history, children and itself are
        // cleared and destroyed, and only then is super.onDestroy called.
        final FrameLayout layout = mWebView;
        if (null != layout) {
            ViewParent parent = layout.getParent();
            if (null != parent) {
                ((ViewGroup)parent).removeView(mWebView);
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
        // The web view is paused after the activity and resumed in onResume.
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

    // 启动播放全屏视频的页面
    public void startFullscreen(View v)
    {
        // Nothing happens when the intent carried no FullscreenVideo. Otherwise the ad delays are
        // set on it before FullscreenVideoActivity starts.
        final DetailActivityIntentParams p = mIntentParams;
        // 配置广告显示延迟
        FullscreenVideo fullV = p.getFullV();
        if (null == fullV) {
            return;
        }
        fullV.setTopAdDelay(5).setBottomAdDelay(10).setBottomAdRepeatDelay(10).setTinyAdRepeatDelay(20).setTinyAdDelay(5);
        FullscreenVideoActivity.start(this, 1, fullV, true);
    }

    /**
     * Suffix appended to the web view's ad position id in onCreate.
     */
    public static final String ADWEBVIEW_LOCATION_1 = "1";
}
