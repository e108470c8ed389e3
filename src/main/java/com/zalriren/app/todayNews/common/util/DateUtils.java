package com.zalriren.app.todayNews.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day-level date helpers in the device's time zone.
 */
public class DateUtils {

    private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Today as "yyyy-MM-dd", for records that are reset once a day.
     */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Whole local days since the epoch for the given time, so two times compare equal exactly
     * when they fall on the same local date.
     */
    public static long getDays(long timeMillis) {
        long offset = TimeZone.getDefault().getOffset(timeMillis);
        return (long) Math.floor((timeMillis + offset) / (double) DAY_IN_MILLIS);
    }
}
