/*
 * Drives the extra behaviour of a news detail screen: launch and custom-active analytics, the
 * favorite button, a one-time favorite guide and a daily font-size tip. The host calls init first
 * with its activity and container, then forwards onResume, onPause, onFavoriteEnableChanged and
 * onDestroy. Every posted task runs on one main-looper Handler. Each resume arms a timer of
 * minTime ms that a pause cancels; when it fires it bumps a process-wide counter and, at or above
 * minCount, triggers the custom-active upload. Thirty seconds after init a guide shows either the
 * favorite tip or, once that was dismissed, the font-size tip, whose progress is kept as JSON in
 * preferences.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.OceanEngineHelper;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.network.HttpClient;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.DateUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.DensityUtils;
import com.smart.app.zhangzhong.xin.todayNews.widget.RoundedBackgroundDrawable;
import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.smart.system.webview.R;

import java.util.Date;

/**
 * 资讯详情页各种打点（埋点）辅助类
 *
 */
public class DetailActivityHelper implements FontScaleSettings.FontScaleCallback, View.OnClickListener {

    /**
     * Persisted as JSON under one preference key. isClicked or isEnded set to true stops the font
     * tip for good, and dateOfShown holds the day it was shown, which limits it to that day.
     */
    @Keep
    public static class FontTipsRecord {
        @Expose
        @SerializedName("dateOfShown")
        public String dateOfShown;

        @Expose
        @SerializedName("isClicked")
        public boolean isClicked = false;

        @Expose
        @SerializedName("isEnded")
        public boolean isEnded = false;

        @Override
        public String toString() {
            return "FontTipsRecord{" +
                    "dateOfShown='" + dateOfShown + '\'' +
                    ", isClicked=" + isClicked +
                    ", isEnded=" + isEnded +
                    '}';
        }
    }

    /**
     * Static, so the condition event is reported once per process, while the upload call repeats
     * every time the count is at or above minCount.
     */
    private static boolean customActiveReported;

    // 打开启动次数
    private static int launchCount;
    // 符合自定义活跃的打开启动次数最小值
    private final int minCount;
    // 符合自定义活跃的打开启动时间间隔(毫秒)最小值
    private final int minTime;

    // 符合自定义活跃的打开启动次数
    private static int activeCount;

    /**
     * All delayed tasks of this helper are posted here, which is why onDestroy can clear them with
     * one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 字体提示记录
    private FontTipsRecord fontTipsRecord;
    // 字体提示显示成功后保存记录的任务
    private Runnable fontTipsHideTask = null;

    // 打开符合自定义活跃数的次数任务
    @Nullable
    private Runnable activeCountTask;

    // 界面容器
    private FrameLayout container;
    // 当前真实activity
    private Activity activity;

    /**
     * Set from the intent in initFavorite. Together with a non-null newsBean it gates every
     * favorite feature through canShowFavorite.
     */
    private boolean supportFavBtn;
    private ImageButton favoriteButton;
    private boolean favorited = false;
    @Nullable
    private InfoStreamNewsBean newsBean;
    private String logTag;

    // 指引(30s后显示)
    private Boolean guideShown = null;
    // 收藏引导提示
    private View fontTipsView;
    // 收藏状态提示
    private View favoriteTipsView;

    // 收藏提示隐藏任务
    private Runnable hideFavoriteTipsTask;

    // 收藏是否可用
    private Boolean favoriteEnabled = null;
    // 收藏提示是否已经显示过
    private Boolean collectTipsShown;
    // 字体调整监听器
    @Nullable
    private FontScaleSettings.FontScaleCallback listener;

    /**
     * Picks the custom-active thresholds from the channel: one group of four channel values needs
     * 2 views of 10 s, another pair needs 3 of 20 s, and any other channel, null included, needs 2
     * of 30 s.
     */
    public DetailActivityHelper(String tag) {
        logTag = tag;
        String smartChannel = MyApplication.getSmartLibsChannel();
        if ("vivo".equals(smartChannel) || "vivoads".equals(smartChannel)
                || "oppo".equals(smartChannel) || "oppoads".equals(smartChannel)) {
            minCount = 2;
            minTime = 10 * 1000;
        } else if ("xiaomi".equals(smartChannel) || "xiaomiads".equals(smartChannel)) {
            minCount = 3;
            minTime = 20 * 1000;
        } else {
            minCount = 2;
            minTime = 30 * 1000;
        }
    }

    private void openFavorites(View v) {
        SmartInfoStream.getInstance().startFavoriteActivity(activity, "detailPage");
    }

    private void hideFavoriteTips() {
        ViewUtils.setVisibility(favoriteTipsView, View.GONE);
    }

    /**
     * Cancels the pending 2-second save and opens the font dialog with this helper as callback, so
     * a choice reaches the listener. It then fades the tip out over 200 ms before removing it and
     * marks the record clicked and ended so it never shows again.
     */
    private void onFontTipsConfirm(ViewGroup contentRoot, String curDateStr, View v) {
        CommonUtils2.removeCallbacksSafely(handler, fontTipsHideTask);
        // 显示字号调整Dialog
        FontScaleSettings.showFontScaleDialog(activity, "browser_suspended", this);
        contentRoot.animate()
                .alpha(0)
                .setDuration(200)
                .withEndAction(() -> removeConfirmedTips(contentRoot))
                .start();
        saveFontTipsRecord(true, true, curDateStr);
    }

    /**
     * Same teardown as confirm without opening the dialog; closing also counts as clicked and
     * ended.
     */
    private void onFontTipsClose(ViewGroup contentRoot, String curDateStr, View v) {
        CommonUtils2.removeCallbacksSafely(handler, fontTipsHideTask);
        contentRoot.animate()
                .alpha(0)
                .setDuration(200)
                .withEndAction(() -> removeClosedTips(contentRoot))
                .start();
        saveFontTipsRecord(true, true, curDateStr);
    }

    /**
     * 执行掉下动画
     */
    private void slideIn(View view, float translationYBegin, float translationYEnd) {
        // Translation and alpha run together for 1000 ms. Alpha starts at 0, so the view fades in
        // rather than appearing at once.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, "translationY", translationYBegin, translationYEnd);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet extractAnim = new AnimatorSet();
        extractAnim.play(translationAnim).with(alphaAnim);
        extractAnim.setDuration(1000);
        extractAnim.start();
        ViewUtils.setVisibility(view, View.VISIBLE);
    }

    /**
     * Overwrites all three fields and rewrites the whole JSON record. fontTipsRecord must already
     * be loaded, which showFontScaleTips does before any path that reaches here.
     */
    private void saveFontTipsRecord(boolean isClicked, boolean isEnded, String curDateStr) {
        fontTipsRecord.isClicked = isClicked;
        fontTipsRecord.isEnded = isEnded;
        fontTipsRecord.dateOfShown = curDateStr;
        PreferenceUtil.putString("font_scale_setting_shown_in_web_view_record", HttpClient.GSON.toJson(fontTipsRecord));
    }

    /**
     * 显示收藏提示
     */
    private void showFontTips() {
        // Shows the favorite guide. It returns early when favorites are unsupported or the guide
        // was already dismissed.
        if (!canShowFavorite() || isCollectTipsShown()) {
            return;
        }
        if (fontTipsView == null) {
            // Inflating with attachToRoot true returns the container itself, so the lookups below
            // search the whole container; the view is created once and then reused.
            View rootView = LayoutInflater.from(activity).inflate(R.layout.info_stream_favorite_tips, container, true);
            fontTipsView = rootView.findViewById(R.id.favorite_tips_container);

            View closeButton = rootView.findViewById(R.id.close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFontTips(true);
                }
            });
        }
        // A null favoriteEnabled, before onFavoriteEnableChanged has run, also keeps the guide
        // hidden. A later enable call re-runs this method if the guide timer already fired.
        if (favoriteEnabled != null && favoriteEnabled) {
            ViewUtils.setVisibility(fontTipsView, View.VISIBLE);
            slideIn(fontTipsView, -70f, 0f);
        } else {
            ViewUtils.setVisibility(fontTipsView, View.GONE);
        }
    }

    /**
     * 显示收藏成功提示，3s后自动隐藏
     */
    private void showFavoriteTips() {
        // Inflated and added only once, pinned to the bottom of the container 150 dp above the
        // edge with 12 dp side margins; its inner view opens the favorites page.
        if (favoriteTipsView == null) {
            View rootView = (ViewGroup) LayoutInflater.from(activity).inflate(2131493217, null, false);
            favoriteTipsView = rootView;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = DensityUtils.dp2px(activity, 150);
            lp.leftMargin = lp.rightMargin = DensityUtils.dp2px(activity, 12);
            container.addView(rootView, lp);
            ViewUtils.setGradientDrawable(rootView, 10, 0xFFEC4444, -1, -1);
            rootView.findViewById(2131297392).setOnClickListener(v -> openFavorites(v));
        }
        favoriteTipsView.setVisibility(View.VISIBLE);
        if (hideFavoriteTipsTask == null) {
            hideFavoriteTipsTask = () -> hideFavoriteTips();
        }
        // Schedules the hide 3000 ms later, reusing one runnable for every call.
        CommonUtils2.postDelayedReplacing(handler, hideFavoriteTipsTask, 3000);
    }

    /**
     * 显示字体调整悬浮按钮提示
     */
    private void showFontScaleTips() {
        // Loaded from preferences once per helper. A null parse result falls back to a fresh
        // record with nothing clicked or ended.
        if (fontTipsRecord == null) {
            fontTipsRecord = CommonUtils2.fromJson(PreferenceUtil.getString("font_scale_setting_shown_in_web_view_record", null), FontTipsRecord.class);
            if (fontTipsRecord == null) {
                fontTipsRecord = new FontTipsRecord();
            }
        }

        DebugLogUtil.debug(logTag, "showFontScaleSettingSuspended mFontTipsRecord:" + fontTipsRecord);
        // 已点击过或已结束，就不显示了
        if (fontTipsRecord.isClicked || fontTipsRecord.isEnded) {
            return;
        }

        String curDateStr = DateUtils2.DATE_FORMAT.get().format(new Date());
        String dateOfShown = fontTipsRecord.dateOfShown;
        // A null date means the tip has never been shown, so it goes ahead. A date before today
        // marks the record ended with its old date kept, so the tip appears on one calendar day at
        // most.
        if (dateOfShown != null && !dateOfShown.equals(curDateStr)) {
            // 不是当天，不显示了
            saveFontTipsRecord(false, true, dateOfShown);
            DebugLogUtil.debug(logTag, "showFontScaleSettingSuspended 非当天 curDateStr:" + curDateStr);
            return;
        }

        // 是当天，就开始倒计时显示
        ViewGroup contentRoot = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.info_stream_web_detail_toast_in_word_view, null, false);
        // The tip is a 72 dp strip pinned to the bottom of the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(MyApplication.getInstance(), 72));
        lp.gravity = Gravity.BOTTOM;
        container.addView(contentRoot, lp);

        View contentContainer = contentRoot.findViewById(R.id.content);

        View btn = contentRoot.findViewById(R.id.btn);
        btn.setBackground(new RoundedBackgroundDrawable(0xFFEF3737, DeviceUtils.dp2px(MyApplication.getInstance(), 6)));
        btn.setOnClickListener(v -> {
            onFontTipsConfirm(contentRoot, curDateStr, v);
        });

        View close = contentRoot.findViewById(com.zalriren.app.todayNews.R.id.close);
        close.setOnClickListener(v -> {
            onFontTipsClose(contentRoot, curDateStr, v);
        });

        // After 2 s on screen the record is saved with today's date, which starts the one-day
        // window. Confirm and close cancel this task so it cannot overwrite their
        // clicked-and-ended state. The runnable is created once and then reused with the first
        // call's date.
        handler.postDelayed(fontTipsHideTask != null ? fontTipsHideTask : (fontTipsHideTask = new Runnable() {

            @Override
            public void run() {
                DebugLogUtil.debug(logTag, "showFontScaleSettingSuspended 显示成功");
                saveFontTipsRecord(false, false, curDateStr);
            }
        }), 2000);
        // Slides the content in from the container's measured height.
        slideIn(contentContainer, container.getMeasuredHeight(), contentRoot.getMeasuredHeight());
    }

    /**
     * 计划30s后显示指引
     */
    private void scheduleGuide() {
        DebugLogUtil.debug("showGuideView:", "主要看第几次加载");
        // 使用 handler 来实现抛送机制
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Fires once, 30 s after scheduling. The favorite guide is shown until it has been
                // dismissed; after that the same timer serves the font-size tip. guideShown
                // records that the favorite guide was actually offered.
                if (!isCollectTipsShown()) {
                    // 显示收藏提示
                    guideShown = true;
                    showFontTips();
                } else {
                    // 字号调整悬浮按钮提示
                    showFontScaleTips();
                }
            }
        }, 30000);
    }

    /**
     * 是否支持收藏功能
     */
    private boolean canShowFavorite() {
        // Every favorite path checks this first.
        return supportFavBtn && newsBean != null;
    }

    private void toggleFavorite() {
        if (!canShowFavorite()) {
            return;
        }
        // 关闭收藏提示
        dismissFontTips(true);
        // Unfavoriting also hides the success tip and cancels its pending hide; favoriting shows
        // the tip.
        if (favorited) {
            favorited = false;
            favoriteButton.setBackgroundResource(R.drawable.info_stream_unfavorite_icon);
            Toast.makeText(activity, "已取消收藏~", Toast.LENGTH_LONG).show();

            ViewUtils.setVisibility(favoriteTipsView, View.GONE);
            CommonUtils2.removeCallbacksSafely(handler, hideFavoriteTipsTask);
        } else {
            favorited = true;
            favoriteButton.setBackgroundResource(R.drawable.info_stream_favorite_icon);
            showFavoriteTips();
        }

        // The button stays disabled until the status update reports back, so taps cannot toggle
        // again while a change is pending.
        favoriteButton.setClickable(false);
        SmartInfoStream.getInstance().updateFavoriteStatus("detailPage", newsBean, favorited, new FnRunnable<Boolean>() {
            @Override
            protected void call(@NonNull Boolean ret) {
                favoriteButton.setClickable(true);
            }
        });
    }

    /**
     * 移除提示
     */
    private void dismissFontTips(boolean userClicked) {
        // Acts only while the favorite guide is still pending. A user action suppresses the guide
        // for this helper, but the preference is written only if the guide was actually shown, so
        // an earlier dismissal does not hide it on later pages.
        if (canShowFavorite() && !isCollectTipsShown()) {
            ViewUtils.setVisibility(fontTipsView, View.GONE);
            if (userClicked) {
                if (guideShown != null && guideShown) {
                    // 指引已经显示过，记录下来，以后不再显示提示
                    PreferenceUtil.putBoolean("is_collect_tips", true);
                }
                collectTipsShown = true;
            }
        }
    }

    private void initFavorite(FrameLayout container, Intent intent) {
        favoriteButton = container.findViewById(R.id.favorite);

        // An error event is logged when the intent asks for favorites but carries no news item.
        newsBean = (InfoStreamNewsBean) intent.getSerializableExtra("baseNews");
        supportFavBtn = intent.getBooleanExtra("supportFavBtn", false);
        if (supportFavBtn && newsBean == null) {
            DataMap dataMap = new DataMap();
            dataMap.putString("errMsg", "InfoStreamNewsBeanIsNull");
            EventTracker.onEvent(activity, "umeng_error", dataMap);
        }

        if (canShowFavorite()) {
            favoriteButton.setOnClickListener(this);

            // 加载收藏状态
            SmartInfoStream.getInstance().checkFavoriteStatus(newsBean.getCustomId(), new FnRunnable<Boolean>() {

                @Override
                protected void call(@NonNull Boolean ret) {
                    // The icon follows the stored state once the asynchronous check answers.
                    favorited = ret;
                    if (favorited) {
                        favoriteButton.setBackgroundResource(R.drawable.info_stream_favorite_icon);
                    } else {
                        favoriteButton.setBackgroundResource(R.drawable.info_stream_unfavorite_icon);
                    }
                }
            });

            // The guide is scheduled here only when favorites are available and the guide is
            // pending. init schedules it in the opposite case, so each init schedules it at most
            // once.
            if (!isCollectTipsShown()) {
                scheduleGuide();
            }
        } else {
            favoriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Read from preferences once and then cached; dismissFontTips can set it to true in memory
     * without persisting it.
     */
    private boolean isCollectTipsShown() {
        if (collectTipsShown == null) {
            collectTipsShown = PreferenceUtil.getBoolean("is_collect_tips", false);
        }
        return collectTipsShown;
    }

    private void removeConfirmedTips(ViewGroup contentRoot) {
        container.removeView(contentRoot);
    }

    private void removeClosedTips(ViewGroup contentRoot) {
        container.removeView(contentRoot);
    }

    /**
     * Must run before the other callbacks. It stores the activity and container that later methods
     * use, counts this launch in a static counter and builds the runnable that onResume posts.
     */
    public void init(Activity context, FrameLayout container, final String from, Intent intent) {
        this.activity = context;
        this.container = container;

        launchCount++;
        Context applicationContext = context.getApplicationContext();
        DataMap dataMap = new DataMap();
        dataMap.putString("scene", "onCreate");
        dataMap.putString("posId", from);
        dataMap.putInt("launchCount", launchCount);
        // 记录性
        EventTracker.onEvent(applicationContext, "launch_smart_info_detail", dataMap);

        // Runs after minTime ms of unbroken visibility and clears its own field, so each helper
        // adds at most one to activeCount. With minCount 2, the first qualifying page makes the
        // count 1; the second makes it 2 and triggers the upload.
        activeCountTask = new Runnable() {
            @Override
            public void run() {
                activeCountTask = null;
                activeCount++;

                // 触发自定义活跃
                if (activeCount >= minCount) {
                    UploadActiveUtils.getInstance().uploadCustomActive();
                    if (!customActiveReported) {
                        ActiveEvents.reportActiveCondition(minCount, minTime);
                        customActiveReported = true;
                    }
                }

                // 自定义活跃满足条件打点
                Context applicationContext = context.getApplicationContext();
                DataMap dataMap = new DataMap();
                dataMap.putString("posId", from);
                dataMap.putInt("activeCount", activeCount);
                // 记录性
                EventTracker.onEvent(applicationContext, "launch_smart_info_detail_active", dataMap);
            }
        };

        initFavorite(container, intent);

        if (isCollectTipsShown()) {
            scheduleGuide();
        }
        OceanEngineHelper.init(MyApplication.getInstance(), context);
    }

    /**
     * Call when the host is destroyed, so no delayed task touches the activity or container
     * afterwards.
     */
    public void onDestroy() {
        // Only tasks on handler are cleared, including the 30 s guide timer.
        CommonUtils2.removeCallbacksSafely(handler, activeCountTask);
        CommonUtils2.removeCallbacksSafely(handler, hideFavoriteTipsTask);

        // 移除所有未执行的任务
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 收藏状态变化
     */
    public void onFavoriteEnableChanged(boolean enabled) {
        // Stores the state that showFontTips reads. Disabling hides the button and withdraws the
        // guide without counting as a user dismissal. Enabling shows the button and re-offers the
        // guide only if its timer already fired.
        DebugLogUtil.debug(logTag, "onFavoriteEnableChanged enable:" + enabled);
        favoriteEnabled = enabled;

        if (newsBean != null && supportFavBtn) {
            if (!enabled) {
                favoriteButton.setVisibility(View.GONE);
                // 没开收藏开关就一定没有收藏引导
                dismissFontTips(false);
            } else {
                favoriteButton.setVisibility(View.VISIBLE);
                // 收藏指引
                if (guideShown != null && guideShown) {
                    showFontTips();
                }
            }
        }
    }

    public void onPause() {
        OceanEngineHelper.onActivityPause(activity);

        // Leaving the page cancels the pending active timer, so time is not summed across visits;
        // the next resume starts a full minTime again.
        CommonUtils2.removeCallbacksSafely(handler, activeCountTask);
    }

    public void onResume() {
        OceanEngineHelper.onActivityResume(activity);

        // Each resume posts the active runnable minTime ms later, e.g. 30000 ms for a channel
        // outside both named groups.
        CommonUtils2.postDelayedReplacing(handler, activeCountTask, minTime);
    }

    public void setListener(FontScaleSettings.FontScaleCallback listener) {
        this.listener = listener;
    }

    /**
     * Passes the font dialog's choice on to the listener from setListener; with none set, the
     * choice stops here.
     */
    @Override
    public void onFontScaleSelected(float scale) {
        if (listener != null) {
            listener.onFontScaleSelected(scale);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the favorite button is registered with this listener.
        if (v == favoriteButton) {
            toggleFavorite();
        }
    }
}
