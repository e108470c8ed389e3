package com.zalriren.app.todayNews.entity;

import java.util.Locale;

/**
 * State of an ad's app download.
 */
public enum AppDownStatus {
    Normal,
    Running,
    DownPaused,
    DownSuccessful,
    DownFailed,
    InstallSuccessful;

    /**
     * The text of the download button for the state; Running shows the progress, such as "45%".
     */
    public static String getBtnText(AppDownStatus status, int progress) {
        if (status == null) {
            return "立即下载";
        }
        switch (status) {
            case Running:
                return String.format(Locale.getDefault(), "%d%%", Math.max(0, Math.min(100, progress)));
            case DownPaused:
                return "继续下载";
            case DownSuccessful:
                return "立即安装";
            case DownFailed:
                return "重新下载";
            case InstallSuccessful:
                return "立即打开";
            case Normal:
            default:
                return "立即下载";
        }
    }
}
