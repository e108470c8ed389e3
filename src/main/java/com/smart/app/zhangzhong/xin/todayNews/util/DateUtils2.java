/*
 * Date helpers built on two shared per-thread SimpleDateFormat instances in Locale.US, one for
 * dates and one for date-times. It also offers a whole-day difference and parsing that returns
 * null on bad input.
 */
package com.smart.app.zhangzhong.xin.todayNews.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static final ThreadLocalDateFormat DATE_FORMAT = new ThreadLocalDateFormat("yyyy-MM-dd");
    public static final ThreadLocalDateFormat DATE_TIME_FORMAT = new ThreadLocalDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 限制所有的调用在同一个线程副本中，防止并发时执行SimpleDateFormat#format引发的线程安全问题
     */
    public static class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
        private final String pattern;

        public ThreadLocalDateFormat(String pattern) {
            this.pattern = pattern;
        }

        @Override
        @NonNull
        public SimpleDateFormat get() {
            // On a thread's first call, super.get creates the value through initialValue; the null
            // branch builds a fresh formatter without storing it.
            SimpleDateFormat sdf = super.get();
            if (sdf == null) {
                sdf = initialValue();
            }
            return sdf;
        }

        @Override
        protected SimpleDateFormat initialValue() {
            // Locale.US keeps digits and formatting the same whatever the device locale.
            return new SimpleDateFormat(pattern, Locale.US);
        }
    }


    /**
     * 计算两个日期相差的天数
     */
    public static int daysBetween(Date d1, Date d2) {
        DebugLogUtil.debug("DateUtils", "d1:" + d1 + ", d2:" + d2);
        // Integer division truncates toward zero: 36 hours apart gives 1, and a d2 earlier than d1
        // gives a negative count.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    @Nullable
    public static Date parseDate(@Nullable String dateStr) {
        // Null, empty or unparseable text returns null; a parse failure prints a stack trace.
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                return DATE_FORMAT.get().parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
