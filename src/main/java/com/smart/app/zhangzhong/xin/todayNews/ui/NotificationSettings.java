package com.smart.app.zhangzhong.xin.todayNews.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationManagerCompat;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;

import java.util.concurrent.TimeUnit;

/**
 * Asks the user to turn notifications on when they are off, at most once a week.
 */
public class NotificationSettings {
    private static final String TAG = "NotificationSettings";
    private static final String PREF_KEY_TIMES = "notification_dialog_times";
    private static final String PREF_KEY_LAST_TIME = "notification_dialog_last_time";
    private static final long MIN_INTERVAL_MS = TimeUnit.DAYS.toMillis(7);

    public interface TimesCallback {
        /**
         * The user chose to open the settings from the dialog shown for the times-th time.
         */
        void onConfirmed(int times);
    }

    public static boolean notificationsEnabled() {
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Shows the dialog when notifications are off and the last one is more than 7 days old (or
     * there was none). Returns true when it was shown.
     */
    public static boolean checkAndShowDialog(final Activity activity, final TimesCallback callback) {
        if (notificationsEnabled()) {
            return false;
        }
        SharedPreferences preferences = PreferenceUtil.getPreferences(activity);
        long lastTime = preferences.getLong(PREF_KEY_LAST_TIME, 0);
        long now = System.currentTimeMillis();
        DebugLogUtil.debug(TAG, "checkAndShowDialog lastTime:" + lastTime);
        if (lastTime != 0 && now - lastTime < MIN_INTERVAL_MS) {
            return false;
        }
        final int times = preferences.getInt(PREF_KEY_TIMES, 0) + 1;
        preferences.edit()
                .putInt(PREF_KEY_TIMES, times)
                .putLong(PREF_KEY_LAST_TIME, now)
                .apply();

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("打开通知，第一时间获取热点新闻");
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CommonUtils2.startNotificationSettings(activity);
                callback.onConfirmed(times);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }
}
