// Stand-in for the maker's common library (not served here): shared date formats and parsing.
package com.smart.system.commonlib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Day key, for example "20240131". */
    public static final ThreadLocal<SimpleDateFormat> yyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        }
    };

    /** Date with hours and minutes, for example "2024-01-31 08:05"; trailing seconds are ignored when parsing. */
    public static final ThreadLocal<SimpleDateFormat> yyyyMMdd_HHmm = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
    };

    public static Date getDate(long timeMillis) {
        return new Date(timeMillis);
    }

    /**
     * Returns null when the text is null or does not match the format.
     */
    public static Date parseDateString(SimpleDateFormat format, String text) {
        if (format == null || text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
