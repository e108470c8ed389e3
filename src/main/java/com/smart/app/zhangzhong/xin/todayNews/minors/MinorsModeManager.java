/*
 * Singleton that owns the minors-mode state, an MmParams stored as JSON under the preference key
 * "minors_mode". The state is loaded lazily by getParams and then cached; every change edits that
 * cached object and writes the whole object back. Starting minors mode and quitting with the
 * password go through saveParams and relaunch MainActivity with a cleared task. A
 * forgotten-password quit takes two phases: recordForgotPasswordQuit stamps today's date, and init
 * clears the mode on a start whose date differs. The prompt dialog appears at most once per
 * calendar day, and never while minors mode is on or notPrompt is set.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.ActiveEvents;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.GsonUtils;

/**
 * 青少年模式管理接口
 */
public class MinorsModeManager {
    private static MinorsModeManager instance = new MinorsModeManager();
    /**
     * Makes init act only once per manager instance.
     */
    private boolean initialized = false;
    /**
     * Cached state, null until the first getParams call; all methods share this single object.
     */
    private MmParams mmParams;

    private MinorsModeManager() {
    }

    public static MinorsModeManager getInstance() {
        return instance;
    }

    /**
     * 是否需要展示青少年模式弹框
     */
    public boolean shouldShowDialog() {
        MmParams mmParams = getParams();
        DebugLogUtil.debug("MinorsModeManager", "shouldShowMinorsModeDialog mmParams:" + mmParams);
        if (mmParams.minorsMode) {
            return false;
        }
        if (mmParams.notPrompt) {
            return false;
        }

        String lastEffectiveDate = mmParams.lastDate;
        String curDateStr = currentDateString();
        DebugLogUtil.debug("MinorsModeManager", "shouldShowMinorsModeDialog curDateStr:" + curDateStr);

        // Dates are compared as formatted strings; lastDate is null before any recorded choice, so
        // the first check passes.
        if (curDateStr.equals(lastEffectiveDate)) { // 每天只能展示一次
            return false;
        }

        return true;
    }

    /**
     * Uses the same gating as shouldShowDialog and returns true as soon as the dialog is attached,
     * not when the user answers.
     */
    public boolean showDialogIfNeeded(Activity activity,@Nullable MinorsModeDialog.OnDialogChoiceListener choiceListener, ViewGroup parent) {
        MmParams mmParams = getParams();
        // 已经开启青少年模式或不再提醒时不显示弹框
        if (mmParams.minorsMode || mmParams.notPrompt) {
            return false;
        }

        String curDateStr = currentDateString();
        String lastEffectiveDate = mmParams.lastDate;
        if (curDateStr.equals(lastEffectiveDate)) {
            // 每天只能展示一次
            return false;
        }

        DebugLogUtil.debug("MinorsModeManager", "showDialogIfNeed curDateStr:" + curDateStr);

        // lastDate and the count change only when a choice arrives, so a dialog that is never
        // answered does not block another one later that day.
        MinorsModeDialog.OnDialogChoiceListener defaultListener = (choice -> {
            mmParams.lastDate = curDateStr;
            mmParams.dialogAutoShowCount++;

            if (choice == MinorsModeDialog.CHOICE_READ_MORE) {
                ReadMeActivity.start(activity);
            } else if (choice == MinorsModeDialog.CHOICE_NOT_PROMPT) {
                // Once set, notPrompt blocks every later automatic prompt, because both gating
                // methods return false on it.
                mmParams.notPrompt = true;
                CommonUtils2.showToast(activity, "您可以到\"设置\"中开启青少年模式", 1, null);
            }

            // 保存参数
            PreferenceUtil.putString("minors_mode", GsonUtils.toJson(mmParams));
            ActiveEvents.reportMinorsModeDialog("launch", choice);

            if (choiceListener != null) {
                choiceListener.onClick(choice);
            }
        });

        // dialogAutoShowCount counts answered dialogs; for example, after 5 answers the count is 5
        // and the third button is offered.
        boolean needPromptUncloseArea = mmParams.dialogAutoShowCount >= 5;
        MinorsModeDialog.showMinorsDialog(activity, needPromptUncloseArea, defaultListener, parent, true);
        return true;
    }

    /**
     * The initialized flag is set before any check, so later calls return early even when this
     * call changed nothing.
     */
    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        MmParams mmParams = getParams();
        DebugLogUtil.debug("MinorsModeManager", "init " + mmParams);

        if (!mmParams.minorsMode) { // 不是青少年模式
            return;
        }

        String forgotPasswordEndDate = mmParams.forgotPasswordEndDate;
        if (TextUtils.isEmpty(forgotPasswordEndDate)) {
            return;
        }

        String curDateStr = currentDateString();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        DebugLogUtil.debug("MinorsModeManager", "init curDateStr:" + curDateStr + "， elapsedRealtime:" + elapsedRealtime +
                ", diffElapsedRealtime:" + Math.abs(elapsedRealtime - mmParams.forgotPasswordElapsedRealtime));
        // Any difference between the stored quit date and today's date, forward or backward,
        // clears the mode. forgotPasswordElapsedRealtime is only logged, not compared.
        boolean isDiffDate = !forgotPasswordEndDate.equals(curDateStr);
        if (isDiffDate) { // 当前日期和退出的日期不一样，那么真实的退出青少年模式
            mmParams.minorsMode = false;
            mmParams.forgotPasswordEndDate = null;
            mmParams.password = null;
            mmParams.forgotPasswordElapsedRealtime = 0;
            PreferenceUtil.putString("minors_mode", GsonUtils.toJson(mmParams));
            ActiveEvents.reportMinorsModeToggle("apply_quit");
        }
    }

    public boolean isMinorsModeEnabled() {
        return getParams().minorsMode;
    }

    public boolean checkPassword(String password) {
        MmParams mmParams = getParams();
        String restore = mmParams.password;
        // Empty input never matches; a null stored password never matches non-empty input.
        return !TextUtils.isEmpty(password) && password.equals(restore);
    }

    public boolean quitMinorsMode(Activity activity, String password) {
        MmParams mmParams = getParams();
        DebugLogUtil.debug("MinorsModeManager", "quitMinorsMode " + mmParams);
        if (TextUtils.isEmpty(password) || !password.equals(mmParams.password)) {
            return false;
        }
        // Clears the password and quit date and turns the mode off; forgotPasswordElapsedRealtime
        // is left as it is.
        saveParams(null, false, null);
        returnToMain(activity);
        ActiveEvents.reportMinorsModeToggle("manual_quit");
        return true;
    }

    public void recordForgotPasswordQuit() {
        MmParams mmParams = getParams();
        String end = currentDateString();
        mmParams.forgotPasswordEndDate = end;
        mmParams.forgotPasswordElapsedRealtime = SystemClock.elapsedRealtime();
        PreferenceUtil.putString("minors_mode", GsonUtils.toJson(mmParams));
        DebugLogUtil.debug("MinorsModeManager", "applyQuitWhenForgotPassword " + mmParams);
    }

    public void startMinorsMode(Activity activity, String password) {
        saveParams(password, true, null);
        returnToMain(activity);
        ActiveEvents.reportMinorsModeToggle("manual_start");
        DebugLogUtil.debug("MinorsModeManager", "startMinorsMode " + getParams());
    }

    /**
     * minors is unboxed into a boolean, so passing null would throw; the callers here pass
     * literals.
     */
    private void saveParams(String password, Boolean minors, String end) {
        MmParams mmParams = getParams();
        mmParams.password = password;
        mmParams.minorsMode = minors;
        mmParams.forgotPasswordEndDate = end;
        PreferenceUtil.putString("minors_mode", GsonUtils.toJson(mmParams));
    }

    private void returnToMain(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task, so MainActivity starts
        // fresh under the new mode; the extra tells it not to show the splash ad.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showSplashAd", false);
        activity.startActivity(intent);
    }

    private String currentDateString() {
        return DateUtils.yyyyMMdd.get().format(DateUtils.getDate(System.currentTimeMillis()));
    }

    @NonNull
    private MmParams getParams() {
        // When no JSON is stored, or GsonUtils returns null, a default MmParams is used: mode off,
        // no password, count 0.
        if (mmParams == null) {
            String data = PreferenceUtil.getString("minors_mode", null);
            mmParams = GsonUtils.fromJson(data, MmParams.class);
            if (mmParams == null) {
                mmParams = new MmParams();
            }
        }

        return mmParams;
    }
}
