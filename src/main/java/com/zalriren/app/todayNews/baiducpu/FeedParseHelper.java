package com.zalriren.app.todayNews.baiducpu;

import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text shown in the bottom row of news items: play counts and update times.
 */
public class FeedParseHelper {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 1234 gives "1234次播放", 12345 gives "1.2万次播放", 123456789 gives "1.2亿次播放".
     */
    public static String getFormatPlayCounts(int playCount) {
        if (playCount >= 100000000) {
            return String.format(Locale.US, "%.1f亿次播放", playCount / 100000000f);
        }
        if (playCount >= 10000) {
            return String.format(Locale.US, "%.1f万次播放", playCount / 10000f);
        }
        return playCount + "次播放";
    }

    /**
     * Update time (epoch millis) as relative text: "刚刚" under a minute, "N分钟前", "N小时前",
     * "N天前" up to a week, then the date ("MM-dd" this year, "yyyy-MM-dd" before). Null for 0 or
     * less, which means no time is known.
     */
    @Nullable
    public static String getTransformedDateString(long timeMillis) {
        if (timeMillis <= 0) {
            return null;
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        if (diff < 7 * DAY) {
            return (diff / DAY) + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
