/*
 * Tracks which activity classes are currently resumed, so that other code can ask whether the app
 * is in the background, and applies the saved font scale to each activity as it is created. One
 * eagerly built singleton is registered in MyApplication.onCreate. Resume adds a class name, while
 * pause, stop and destroy remove it. Each stop passes the resulting background flag to
 * BackgroundTimeChecker.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.zhangzhong.xin.todayNews.splash.BackgroundTimeChecker;

import java.util.HashSet;

/**
 * Activity生命周期回调
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleManager instance = new ActivityLifecycleManager();

    public static ActivityLifecycleManager getInstance() {
        return instance;
    }

    /**
     * Keys are class names, so two live instances of one activity class share a single entry.
     */
    private HashSet<String> resumedActivities = new HashSet<>();

    private ActivityLifecycleManager() {

    }

    /**
     * True when nothing is resumed, which also holds before the first activity has resumed.
     */
    public boolean isInBackground() {
        return resumedActivities.isEmpty();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        DebugLogUtil.log("ActivityLifecycleManager", "onActivityCreated " + activity.getClass().getName());
        // Scaling each activity's own resources here means views inflated afterwards use the saved
        // font scale.
        FontScaleSettings.applyFontScale(activity.getResources(), FontScaleSettings.getFontScale(activity));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) { }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedActivities.add(activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumedActivities.remove(activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        resumedActivities.remove(activity.getClass().getName());
        DebugLogUtil.logFormat("ActivityLifecycleManager", "isBackground:%s", resumedActivities.isEmpty());
        // Runs on every stop, not only the last one. Opening B from A resumes B before A stops, so
        // this passes false. Leaving the last visible activity stops it with an empty set, so this
        // passes true.
        BackgroundTimeChecker.updateBackgroundState(resumedActivities.isEmpty());
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        resumedActivities.remove(activity.getClass().getName());
    }
}
