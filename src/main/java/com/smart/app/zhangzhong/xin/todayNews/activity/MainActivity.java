/*
 * Runs the app's main screen: startup waits for privacy authorization, then shows either the news
 * feed fragment or a minors-mode placeholder, and orders one-off prompts around the splash ad. The
 * auth callback starts the ads SDK, fetches server config and records the font scale. It then
 * either requests runtime permissions, parking engine init and the active upload in
 * mPendingWhenPermissionChecked until onRequestPermissionsResult, or runs them at once and shows
 * the splash ad (or calls onSplashAdDismiss directly). onSplashAdDismiss tries the minors-mode
 * dialog, the notification dialog, the rating dialog and the upgrade check in that order, stopping
 * at the first that reports it handled the launch. A bottom aggregation card is loaded at start or
 * on the first back press, animated in, and hidden by a timer that onPause stops and onResume
 * restarts.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.MarketLauncher;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.OceanEngineHelper;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.PrivacyAuthHelper;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.SaturationHelper;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.UmengHelper;
import com.smart.app.zhangzhong.xin.todayNews.analysis.ActiveEvents;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.analysis.UploadActiveUtils;
import com.smart.app.zhangzhong.xin.todayNews.minors.MinorsModeManager;
import com.smart.app.zhangzhong.xin.todayNews.minors.QuitMinorsModeActivity;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.CfgGetResponse;
import com.smart.app.zhangzhong.xin.todayNews.ui.CustomDialog;
import com.smart.app.zhangzhong.xin.todayNews.ui.DebouncedClickListener;
import com.smart.app.zhangzhong.xin.todayNews.ui.MainFragment;
import com.smart.app.zhangzhong.xin.todayNews.ui.NotificationSettings;
import com.smart.app.zhangzhong.xin.todayNews.util.AliveDaysUtils;
import com.smart.app.zhangzhong.xin.todayNews.util.DateUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.VendorChecker;
import com.smart.app.zhangzhong.xin.todayNews.widget.ErrorPageView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.console.ConsoleLog;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.ssui.appupgrade.impl.MyUpgrade;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Description: 主界面<br>
 */
public class MainActivity extends AbsSplashAdActivity {
    /**
     * Most recently created instance, returned by getInstance; onDestroy clears it only if it
     * still points at the instance being destroyed, so a newer instance created first keeps its
     * reference.
     */
    @Nullable
    private static MainActivity sInstance;
    /**
     * Set by recreate() and read-then-reset in the next onCreate, so only the launch event right
     * after a recreate reports relaunch=true.
     */
    private static boolean sRelaunch;
    /**
     * Slot 0 is a flag (1 means the notification dialog was confirmed and the result is not yet
     * reported) and slot 1 holds the times count passed to onConfirmed; onResume reports both and
     * clears slot 0.
     */
    private final int[] mNotificationResult = new int[2];
    /**
     * Replaced in onCreate with a hex hash-code suffix so log lines from overlapping instances can
     * be told apart.
     */
    private String TAG = "MainActivity";
    private RelativeLayout mRootView;
    /**
     * True for two seconds after a first back press; a second press inside that window finishes
     * the activity.
     */
    private boolean backNeedExit = false;
    /**
     * Main-thread handler carrying the back-press reset and the aggregation auto-hide; all its
     * callbacks are dropped on exit and in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MainFragment mMainFrameFragment;
    /**
     * Set once privacy authorization succeeds; onNewIntent shows a splash ad only after this is
     * true.
     */
    private boolean mAuthSucceed = false;
    /**
     * True when auth reports a first launch; onSplashAdDismiss then skips its whole prompt chain.
     */
    private boolean mFirstLaunch = false;
    /**
     * Latches after grayscale is applied, so setBwTheme, called from onCreate and again after the
     * config fetch, applies it at most once.
     */
    private boolean mBwThemeApplied = false;
    @Nullable
    private ISmartInfoAggregation mCurAggregation;
    @Nullable
    private Runnable mHideAggregationRunnable = null;
    /**
     * Request code for the startup permission request; only results with this code remove the tip
     * and run the deferred work.
     */
    private static int sPermissionRequestCode = 1001;
    @Nullable
    private View mPermissionTipView;
    /**
     * Deferred startup work (engine init, active upload and, on a non-first launch, the
     * minors-mode check); it runs once when the permission result arrives and is then cleared.
     */
    private Runnable mPendingWhenPermissionChecked;
    /**
     * Parsed from the latest intent; onNewIntent replaces it.
     */
    private IntentParams mIntentParams;

    @Nullable
    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * Only the "onCreate" scene runs the chain. Each step returns as soon as it reports that it
     * took the launch, so a later prompt never stacks on an earlier one.
     */
    @Override
    public void onSplashAdDismiss(String scene) {
        if ("onCreate".equals(scene)) {
            if (mFirstLaunch) {
                return;
            }
            if (showMinorsModeIfNeed()) {
                return;
            }

            // A true result means the notification dialog took this launch; the callback records
            // the confirmation and count for onResume to report.
            if (NotificationSettings.checkAndShowDialog(this, new NotificationSettings.TimesCallback() {
                @Override
                public void onConfirmed(int times) {
                    mNotificationResult[0] = 1;
                    mNotificationResult[1] = times;
                }
            })) {
                DebugLogUtil.debug(TAG, "onSplashAdDismiss NotificationSettings.check");
                return;
            }

            if (showPositiveCommentDialogIfNeed()) {
                DebugLogUtil.debug(TAG, "onSplashAdDismiss showPositiveCommentDialog");
                return;
            }

            // Last step in the chain; its result is only logged.
            if (checkUpgrade()) {
                DebugLogUtil.debug(TAG, "onSplashAdDismiss checkUpgrade");
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to MyUpgrade first; if it reports one consumed, normal dispatch is
        // skipped.
        if (MyUpgrade.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // A second press inside the window drops all pending handler work, including the reset and
        // the aggregation auto-hide, and then finishes.
        if (backNeedExit) {
            mHandler.removeCallbacksAndMessages(null);
            finish();
        } else {
            // The fragment gets the first chance to consume the press; if it does, no exit toast
            // appears and the window is not armed.
            if (mMainFrameFragment != null && mMainFrameFragment.handleBackPressed(false)) {
                return;
            }
            // Outside minors mode, the first press also tries to bring up the aggregation card;
            // loadAggregation ignores this if a card is already showing.
            if (!MinorsModeManager.getInstance().isMinorsModeEnabled()) {
                loadAggregation("main_activity_back");
            }

            Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();
            backNeedExit = true;
            // Disarms exit after 2000 ms. A press at t=0 shows the toast, a press at t=1.5 s
            // exits, and a press at t=2.5 s shows the toast again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backNeedExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.debug(TAG, "MainActivity.onConfigurationChanged newConfig:" + newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so getInstance returns this instance while the auth and config
        // callbacks run.
        MainActivity.sInstance = MainActivity.this;
        TAG = "MainActivity-" + Integer.toHexString(hashCode());
        ViewUtils.setStatusBarColor(this, 0xffe0432d, 0xffffffff, false);
        mIntentParams = parseIntent(getIntent());
        // Read and reset the static flag at once so it applies to this creation only.
        boolean relaunch = sRelaunch;
        sRelaunch = false;
        DebugLogUtil.debugFormat(TAG, "MainActivity.onCreate {%s, Relaunch:%s} %s", Integer.toHexString(System.identityHashCode(this)), relaunch, mIntentParams);
        setContentView(R.layout.activity_main_layout);
        mRootView = findViewById(R.id.root_view);
        // Applies grayscale from whatever config is already cached; the fetch callback below tries
        // again once fresh config arrives.
        setBwTheme();
        // All further startup waits for this callback; an auth error finishes the activity, and
        // the root view is made visible only on success.
        PrivacyAuthHelper.checkUserAuth(this, new PrivacyAuthHelper.AuthCallback() {
            @Override
            public void onAuthResult(boolean firstLaunch) {
                DebugLogUtil.debug(TAG, "onAuthSuccess first:" + firstLaunch);
                mAuthSucceed = true;
                mFirstLaunch = firstLaunch;
                mRootView.setVisibility(View.VISIBLE);

                MyApplication.getInstance().initAdsSdk();

                boolean minorsModeEnabled = MinorsModeManager.getInstance().isMinorsModeEnabled();
                if (!minorsModeEnabled) {
                    InfoStreamManager.getInstance().setIsJumpOtherPage("YOUR_NEWS_CARD_ID", false);

                    // On a first launch, feed ad requests are delayed by 10 000 ms; otherwise they
                    // go out immediately.
                    long delay = firstLaunch ? 10 * 1000 : 0;
                    SmartInfoStream.getInstance().setRequestAdDelay(delay);

                    jumpMainFragment();
                } else {
                    showMinorsModeView();
                }
                // The fetched config is used here only to retry the grayscale theme.
                SerCfgManager.getInstance().fetchCfg(new SerCfgManager.CfgCallback() {
                    @Override
                    public void onResult(CfgGetResponse cfg, int errorCode) {
                        DebugLogUtil.debug(TAG, "onCreate cfg:" + cfg);
                        setBwTheme();
                    }
                });

                UmengHelper.onAppStart(MainActivity.this);
                DataMap fontData = DataMap.create();
                fontData.put("font", FontScaleSettings.getFontScaleLabel(FontScaleSettings.getFontScale(MainActivity.this)));
                EventTracker.onEvent(MainActivity.this, "font_scale", fontData);

                boolean pendingPermissionCheck = false;
                // On API 23 and above the check always runs; on older releases it runs only for
                // non-first launches.
                if (Build.VERSION.SDK_INT >= 23 || !firstLaunch) {
                    pendingPermissionCheck = checkPermission(firstLaunch);
                }

                DebugLogUtil.debug(TAG, "MainActivity.onCreate checkPermission:" + pendingPermissionCheck
                        + ", first:" + firstLaunch + ", Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

                // While a permission dialog is pending, init and the active upload wait for its
                // result, and this launch shows neither the splash ad nor the aggregation card.
                if (pendingPermissionCheck) {
                    mPendingWhenPermissionChecked = new Runnable() {
                        @Override
                        public void run() {
                            OceanEngineHelper.init(getApplicationContext(), MainActivity.this);
                            UploadActiveUtils.getInstance().uploadSystemActive();
                            if (!firstLaunch) {
                                showMinorsModeIfNeed();
                            }
                        }
                    };
                } else {
                    OceanEngineHelper.init(getApplicationContext(), MainActivity.this);

                    // Splash ad only for returning users, when the intent did not set the
                    // "showSplashAd" extra to false, and outside minors mode; otherwise the prompt
                    // chain runs straight away.
                    boolean showSplashAd = !firstLaunch && mIntentParams.showSplashAd && !minorsModeEnabled;
                    DebugLogUtil.debug(TAG, "MainActivity.onCreate showSplashAd:" + showSplashAd);
                    if (showSplashAd) {
                        showSplashAd("onCreate", mRootView);
                    } else {
                        onSplashAdDismiss("onCreate");
                    }

                    UploadActiveUtils.getInstance().uploadSystemActive();
                }

                // No aggregation card while a permission dialog is pending or minors mode is on.
                if (!pendingPermissionCheck && !minorsModeEnabled) {
                    loadAggregation("main_activity_start");
                }
            }

            @Override
            public void onAuthError(String msg) {
                finish();
            }
        });

        // The launch event is sent right away, whatever the auth outcome, using the fields parsed
        // from the intent.
        Context context = getApplicationContext();
        DataMap data = DataMap.create();
        data.put("from", mIntentParams.queryFrom);
        data.put("scene", "onCreate");
        data.put("uriHost", mIntentParams.authority);
        data.put("uriPath", mIntentParams.path);
        data.putBoolean("relaunch", relaunch);
        // 启动
        EventTracker.onEvent(context, "launch_home", data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.debugFormat(TAG, "MainActivity.onDestroy sInstance[%s]", sInstance != null ? Integer.toHexString(sInstance.hashCode()) : null);

        // Cancels the back-press reset and the aggregation auto-hide so neither runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        MyUpgrade.getInstance().unInit(false);

        if (com.zalriren.app.todayNews.common.debug.DebugLogUtil.isLogcatEnable()) {
            ConsoleLog.detachFromActivity(this);
        }

        // Clears the static only if it still refers to this instance, so a replacement created
        // before this onDestroy keeps its reference.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIntentParams = parseIntent(intent);
        DebugLogUtil.debug(TAG, "MainActivity.onNewIntent " + mIntentParams);

        // Before auth succeeds, a new intent shows no splash ad because startup is still pending.
        if (mAuthSucceed && mIntentParams.showSplashAd) {
            showSplashAd("onNewIntent", mRootView);
        }

        Context context = getApplicationContext();
        DataMap data = DataMap.create();
        data.put("from", mIntentParams.queryFrom);
        data.put("scene", "onNewIntent");
        data.put("uriAuthority", mIntentParams.authority);
        data.put("uriPath", mIntentParams.path);
        data.putBoolean("relaunch", false);
        // 启动
        EventTracker.onEvent(context, "launch_home", data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the hide timer but keeps the runnable, so onResume can post it again with a fresh
        // delay.
        removeHideAggregationRunnable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.debug(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // Results with other codes still reach SmartInfoStream below; this code also removes the
        // tip and runs the deferred startup work exactly once.
        if (sPermissionRequestCode == requestCode) {
            DebugLogUtil.debug(TAG, "onRequestPermissionsResult mPendingWhenPermissionChecked:" + mPendingWhenPermissionChecked);
            removePermissionTip();
            if (mPendingWhenPermissionChecked != null) {
                mPendingWhenPermissionChecked.run();
                mPendingWhenPermissionChecked = null;
            }
        }
        SmartInfoStream.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void removePermissionTip() {
        // Removes whatever view mPermissionTipView holds from the root.
        if (mPermissionTipView != null) {
            mRootView.removeView(mPermissionTipView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reported once per confirmation: the flag is reset after sending the current enabled
        // state and the stored times count.
        if (mNotificationResult[0] == 1) {
            boolean enabled = NotificationSettings.notificationsEnabled();
            DebugLogUtil.debug(TAG, "onResume areNotificationsEnabled: " + enabled);
            DataMap data = DataMap.create();
            data.putInt("enabled", enabled ? 1 : 0);
            data.putInt("times", mNotificationResult[1]);
            EventTracker.onEvent(this, "notification_setting_result", data);
            mNotificationResult[0] = 0;
        }

        // Restarts the hide timer whenever a card with a pending auto-hide exists.
        postHideAggregationRunnable();
        if (com.zalriren.app.todayNews.common.debug.DebugLogUtil.isLogcatEnable()) {
            if (!ConsoleLog.isAttached(this)) {
                // Debug console overlay, 250 by 400 dp, aligned right with a 146 dp top margin,
                // attached only if not already attached.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dp2px(this, 250),
                        ViewUtils.dp2px(this, 400));
                layoutParams.topMargin = ViewUtils.dp2px(this, 146);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ConsoleLog.attachToActivity(this, mRootView, layoutParams);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLogUtil.debug(TAG, "MainActivity.onSaveInstanceState outState:" + outState);
    }

    @Override
    public void recreate() {
        super.recreate();
        DebugLogUtil.debug(TAG, "MainActivity.recreate");
        // Sets the flag so the next onCreate reports relaunch=true in its launch event.
        sRelaunch = true;
    }

    private void jumpMainFragment() {
        Log.d(TAG, "jumpMainFragment ->");
        mMainFrameFragment = MainFragment.newInstance();
        // commitAllowingStateLoss keeps the commit from throwing if it runs after
        // onSaveInstanceState, since it is called from the auth callback.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mMainFrameFragment, MainFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void onCommentPositiveClick(MarketLauncher.MarketHandler marketHandler, int aliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Storing a time makes showPositiveCommentDialogIfNeed stop offering the dialog, since it
        // requires the stored value to be -1.
        PreferenceUtil.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        marketHandler.openComment(MainActivity.this);
        Context context = getApplicationContext();
        DataMap data = DataMap.create();
        data.put("which", "positive");
        data.putInt("aliveDays", aliveDays);
        data.put("appChannel", MyApplication.getSmartLibsChannel());
        EventTracker.onEvent(context, "show_comment_dialog", data);
    }

    private void onCommentNegativeClick(int aliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Declining stores the same timestamp, so either answer ends future offers.
        PreferenceUtil.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        Context context = getApplicationContext();
        DataMap data = DataMap.create();
        data.put("which", "negative");
        data.putInt("aliveDays", aliveDays);
        data.put("appChannel", MyApplication.getSmartLibsChannel());
        EventTracker.onEvent(context, "show_comment_dialog", data);
    }

    private void loadAggregation(@NonNull final String scene) {
        DebugLogUtil.debug(TAG, "loadAggregation scene:" + scene + ", mCurAggregation:" + mCurAggregation);
        // One card at a time: a load requested while a card is showing is dropped.
        if (mCurAggregation != null) {
            return;
        }

        SmartInfoStream.getInstance().getAggregation(MainActivity.this, scene, new FnRunnable<ISmartInfoAggregation>() {
            @Override
            protected void call(@Nullable ISmartInfoAggregation aggregation) {
                // The result can arrive after the activity is gone; a null result, or a destroyed
                // or finishing activity, discards it.
                if (aggregation != null
                        && !isDestroyed()
                        && !isFinishing()) {
                    showAggregation(aggregation);
                }
            }
        });
    }

    /**
     * Without an intent or data URI, the string fields stay null; showSplashAd defaults to true
     * when the extra is absent. For example, a URI with "?from=x" yields queryFrom "x".
     */
    private IntentParams parseIntent(@Nullable Intent intent) {
        IntentParams params = new IntentParams();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                params.queryFrom = uri.getQueryParameter("from");
                params.path = uri.getPath();
                params.authority = uri.getAuthority();
            }
            params.showSplashAd = intent.getBooleanExtra("showSplashAd", true);
        }
        return params;
    }

    private void postHideAggregationRunnable() {
        if (mHideAggregationRunnable != null) {
            DebugLogUtil.debug(TAG, "postHideAggregationRunnable");
            // Posted again with a 10 000 ms delay, shorter than the 11 s first post in
            // showAggregation.
            mHandler.postDelayed(mHideAggregationRunnable, 10000);
        }
    }

    private void removeAggregation(@NonNull final ISmartInfoAggregation aggregation, boolean animation) {
        DebugLogUtil.debug(TAG, "removeAggregation");
        // Cleared before animating, so a new load can start while the exit animation is still
        // running.
        mCurAggregation = null;
        if (animation) {
            int translationPx = ViewUtils.dp2px(getApplicationContext(), 60);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", 0, translationPx);
            // Fades out and slides down 60 dp over 300 ms; the view leaves the root only when the
            // animation ends.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(aggregation.getView(), alpha, translation)
                    .setDuration(300);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRootView.removeView(aggregation.getView());
                }
            });
        } else {
            mRootView.removeView(aggregation.getView());
        }
    }

    /**
     * clearRunnable=false just pauses the timer (onPause); true retires it for good when the card
     * is clicked or closed.
     */
    private void removeHideAggregationRunnable(boolean clearRunnable) {
        if (mHideAggregationRunnable != null) {
            DebugLogUtil.debug(TAG, "removeHideAggregationRunnable forever:" + clearRunnable);
            mHandler.removeCallbacks(mHideAggregationRunnable);
            if (clearRunnable) {
                mHideAggregationRunnable = null;
            }
        }
    }

    private void setBwTheme() {
        if (mBwThemeApplied) {
            return;
        }
        // Grayscale applies only if config enables it and the end date parses to a time still in
        // the future; a null or unparsable date leaves colour on.
        if (SerCfgManager.getInstance().isBwTheme()) {
            String bwThemeEndDate = SerCfgManager.getInstance().getBwThemeEndDate();
            Date endDate = DateUtils2.parseDate(bwThemeEndDate);
            DebugLogUtil.debug(TAG, "setBwTheme bwThemeEndDate:" + bwThemeEndDate + ", endDate:" + endDate);
            if (endDate != null && System.currentTimeMillis() < endDate.getTime()) {
                // Saturation 0 on the root view renders the whole screen in grayscale.
                SaturationHelper.getInstance().setSaturation(mRootView, 0);
                mBwThemeApplied = true;
            }
        }
    }

    private void showMinorsModeView() {
        // Minors-mode screen: a tip header with an exit button pinned to the top, and a white
        // placeholder page added below it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_header_minors_mode_tip_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mRootView.addView(headerView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
        ErrorPageView listEmptyView = new ErrorPageView(this);
        listEmptyView.setBackgroundColor(0xffffffff);
        mRootView.addView(listEmptyView, layoutParams);
        listEmptyView.showLoadErrorPage("正在寻找适合青少年的内容", R.drawable.ser_placeholder_auth_logo, null);

        View quitMinorsModeBtn = headerView.findViewById(R.id.quitMinorsModeBtn);
        ViewUtils.setGradientDrawable(quitMinorsModeBtn, 0x7fffffff, 0xffe6e6e6, 0xffffffff, 0xffffffff);
        // Debounced, so rapid taps open the exit screen once and report one click.
        quitMinorsModeBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                QuitMinorsModeActivity.start(MainActivity.this);
                ActiveEvents.reportMinorsModeBtnClick("quit_minors_mode");
            }
        });
    }

    private void showAggregation(@NonNull final ISmartInfoAggregation aggregation) {
        // Any existing card is removed at once, without animation, before the new one is added.
        if (mCurAggregation != null) {
            mRootView.removeView(mCurAggregation.getView());
        }

        View view = aggregation.getView();
        // Starts transparent; the animator below fades it in and slides it up from 60 dp lower
        // over 600 ms.
        view.setAlpha(0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = ViewUtils.dp2px(getApplicationContext(), 10);
        // Pinned to the bottom of the root with 10 dp margins on the left, right and bottom.
        layoutParams.rightMargin = layoutParams.leftMargin = layoutParams.bottomMargin = margin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mRootView.addView(view, layoutParams);

        mCurAggregation = aggregation;

        int translationPx = ViewUtils.dp2px(getApplicationContext(), 60);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", translationPx, 0);
        ObjectAnimator.ofPropertyValuesHolder(view, alpha, translation)
                .setDuration(600)
                .start();

        // The impression is reported as soon as the card is added.
        aggregation.handleImpression();
        aggregation.setListener(new ISmartInfoAggregation.Listener() {
            @Override
            public void onClick() {
                // Click and close both retire the hide timer; a click removes the card at once,
                // while a close animates it out.
                removeHideAggregationRunnable(true);
                removeAggregation(aggregation, false);
            }

            @Override
            public void onClose() {
                removeHideAggregationRunnable(true);
                removeAggregation(aggregation, true);
            }
        });

        // Hides the card after 11 s. It nulls the field first so a later onResume does not post it
        // again.
        mHideAggregationRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.debug(TAG, "mHideAggregationRunnable run");
                mHideAggregationRunnable = null;
                removeAggregation(aggregation, true);
            }
        };
        mHandler.postDelayed(mHideAggregationRunnable, 11 * 1000);
    }

    private boolean showMinorsModeIfNeed() {
        // Applies when config has not been fetched yet or allows auto-show, and the manager wants
        // the dialog. Returns true as soon as the fetch starts, so the caller's chain stops even
        // if the fresh config later turns auto-show off.
        if ((SerCfgManager.getInstance().getCfgResponse() == null || SerCfgManager.getInstance().isMinorsModeAutoShow())
                && MinorsModeManager.getInstance().shouldShowDialog()) {
            SerCfgManager.getInstance().fetchCfg(new SerCfgManager.CfgCallback() {
                @Override
                public void onResult(CfgGetResponse cfg, int errorCode) {
                    // Checks the flag again against the fetched config, and skips if the activity
                    // was destroyed in the meantime.
                    if (!CommonUtils.activityIsDestroyed(MainActivity.this)) {
                        if (SerCfgManager.getInstance().isMinorsModeAutoShow()) {
                            MinorsModeManager.getInstance().showDialogIfNeeded(MainActivity.this, null, mRootView);
                        }
                    }
                }
            });

            return true;
        }
        return false;
    }

    private boolean showPositiveCommentDialogIfNeed() {
        // Without a market handler for the current channel, no rating prompt is offered.
        MarketLauncher.MarketHandler marketHandler = MarketLauncher.getMarketHandler(MyApplication.getSmartLibsChannel());
        if (marketHandler != null) {
            boolean supportMarketVersion = false;
            int aliveDays = AliveDaysUtils.getAliveDays();
            long lastTime = -1;
            // Short-circuit order matters: lastTime and supportMarketVersion are assigned only
            // when the earlier conditions pass, so the log below shows -1 or false for steps not
            // reached. For example, aliveDays 12, no stored time and an available market shows the
            // dialog, while aliveDays 9 logs lastTime -1.
            if (aliveDays >= 10
                    && (lastTime = PreferenceUtil.getLong("last_guide_jump_market_time", -1)) == -1
                    && (supportMarketVersion = marketHandler.isAvailable(this))) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("如果觉得我还不错，给个好评吧^_^");
                builder.setPositiveButton("5星好评", (dialog, which) -> onCommentPositiveClick(marketHandler, aliveDays, dialog, which));
                builder.setNegativeButton("以后再说", (dialog, which) -> onCommentNegativeClick(aliveDays, dialog, which));
                // Not cancelable, so the user must pick one of the two buttons, and both store the
                // timestamp.
                builder.setCancelable(false);
                CustomDialog dialog = builder.create();
                dialog.show();
                return true;
            }
            DebugLogUtil.debug(TAG, "showPositiveCommentDialogIfNeed aliveDays:" + aliveDays + ", lastTime:" + lastTime + ", supportMarketVersion:" + supportMarketVersion);
        }
        return false;
    }

    private void showPermissionTip(@NonNull final ArrayList<String> permissions) {
        // Inflated once. Because attachToRoot is true, inflate returns mRootView itself, so the
        // lookups below search the whole root.
        if (mPermissionTipView == null) {
            View view = LayoutInflater
                    .from(this)
                    .inflate(R.layout.permission_tip_layout, mRootView, true);

            TextView textView = view.findViewById(R.id.tip_txt);
            // Builds the purpose text from the requested permissions. With both, it is "用于" plus
            // the phone purpose, "，", the storage purpose and "等功能"; with storage only, the
            // separator is left out.
            boolean hasReadPhoneState = permissions.contains("android.permission.READ_PHONE_STATE");
            boolean hasReadExternalStorage = permissions.contains("android.permission.READ_EXTERNAL_STORAGE");

            StringBuffer sb = new StringBuffer("用于");
            if (hasReadPhoneState) {
                sb.append("识别设备，进行信息推送和安全保障");
            }
            if (hasReadExternalStorage) {
                if (hasReadPhoneState) {
                    sb.append("，");
                }
                sb.append("下载及缓存相关文件");
            }
            sb.append("等功能");

            textView.setText(sb.toString());
            // Kept so removePermissionTip can take it off the root after the result arrives.
            mPermissionTipView = view.findViewById(R.id.loginBtn);
        }
    }

    /**
     * Returns true once the two-day window has passed, there is something to ask for and
     * requestPermissions did not throw. The timestamp is saved either way, so the next attempt waits
     * another two days.
     */
    private boolean checkPermission(boolean firstLaunch) {
        int aliveDays = AliveDaysUtils.getAliveDays();
        String channel = MyApplication.getSmartLibsChannel();
        DebugLogUtil.debug(TAG, "checkPermission start VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ", first:" + firstLaunch + ", aliveDays:" + aliveDays);
        // For two specific channel values, no request is made on the first alive day when
        // VendorChecker blocks or disallows launch-time requests, nor on three listed calendar
        // days.
        if ("vivo".equals(channel) || "xiaomi".equals(channel)) {
            if (aliveDays == 1 && (VendorChecker.isLaunchRequestBlocked() || !VendorChecker.isLaunchRequestAllowed())) {
                return false;
            }
            String dateStr = DateUtils2.DATE_FORMAT.get().format(new Date());
            DebugLogUtil.debug(TAG, "checkPermission dateStr:" + dateStr);
            if ("2022-08-11".equals(dateStr) || "2022-08-12".equals(dateStr) || "2022-08-13".equals(dateStr)) {
                return false;
            }
        }

        ArrayList<String> permissions = new ArrayList<>();

        // Phone state is requested only on API 23 through 28 (M to P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            boolean readPhoneStateGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            DebugLogUtil.debug(TAG, "checkPermission READ_PHONE_STATE granted:" + readPhoneStateGranted);
            if (!readPhoneStateGranted) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        boolean writeExternalStorageGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        DebugLogUtil.debug(TAG, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + writeExternalStorageGranted);
        // Storage is requested only from the second alive day on and only when write access is
        // missing; read and write are requested together.
        if (!writeExternalStorageGranted && aliveDays > 1) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        boolean requestPermission = false;
        if (!permissions.isEmpty()) {
            long curTime = System.currentTimeMillis();
            long lastReqTime = PreferenceUtil.getLong("last_req_permissions_time", 0);
            // 距上次申请超过两天后再去弹出请求权限的弹框
            if (Math.abs(curTime - lastReqTime) > 172800000L) {
                String[] ps = new String[permissions.size()];
                permissions.toArray(ps);
                DebugLogUtil.debug(TAG, "checkPermission requestPermissions permissions:" + ps);
                try {
                    // An ActivityNotFoundException is swallowed: requestPermission stays false but
                    // the timestamp below is still saved.
                    ActivityCompat.requestPermissions(this, ps, sPermissionRequestCode);
                    requestPermission = true;
                } catch (ActivityNotFoundException e) {
                }
                PreferenceUtil.putLong("last_req_permissions_time", curTime);
                DebugLogUtil.debug(TAG, "checkPermission end");
                if (requestPermission) {
                    // The tip is shown only when the system request was actually made.
                    showPermissionTip(permissions);
                }
                return requestPermission;
            }
        }
        return false;
    }

    private boolean checkUpgrade() {
        long lastTime = PreferenceUtil.getLong("last_check_upgrade_time", 0);
        long curTime = System.currentTimeMillis();
        int aliveDays = AliveDaysUtils.getAliveDays();
        DebugLogUtil.debug(TAG, "checkUpgrade lastTime:" + lastTime + ", curTime:" + curTime + ", aliveDays:" + aliveDays);
        // Runs from alive day 3 at most once per 24 hours, measured in either direction. For
        // example, aliveDays 3 with the last check 25 hours ago passes.
        if (aliveDays > 2 && Math.abs(curTime - lastTime) > TimeUnit.DAYS.toMillis(1)) {
            boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(getApplicationContext());
            DebugLogUtil.debug(TAG, "checkUpgrade isNetworkAvailable:" + isNetworkAvailable);
            // Without network, no timestamp is saved, so the next launch tries again.
            if (isNetworkAvailable) {
                MyUpgrade.getInstance().init(MainActivity.this);
                MyUpgrade.getInstance().setIsIncUpgrade(true);//使用增量更新
                MyUpgrade.getInstance().setChannel(MyApplication.getSmartLibsChannel());
                // ABI list passed as a single comma-separated string.
                MyUpgrade.getInstance().setAbi("armeabi-v7a,arm64-v8a");
                MyUpgrade.getInstance().checVersion();
                PreferenceUtil.putLong("last_check_upgrade_time", curTime);
                return true;
            }
        }
        return false;
    }

    /**
     * Values from the launching intent; the defaults (null strings, showSplashAd true) stand when
     * there is no intent or data URI.
     */
    private static class IntentParams {
        String authority;
        String queryFrom;
        String path;
        boolean showSplashAd = true;

        @Override
        public String toString() {
            return "IntentParams{" +
                    "uriAuthority='" + authority + '\'' +
                    ", queryFrom='" + queryFrom + '\'' +
                    ", uriPath='" + path + '\'' +
                    ", showSplashAd=" + showSplashAd +
                    '}';
        }
    }
}
