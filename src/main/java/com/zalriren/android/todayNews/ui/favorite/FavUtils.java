/*
 * Builds the date-grouped favorites list and caches whether any favorites exist. insertFavDateItem
 * walks the favorites in list order and labels each one by its favorite time relative to now. It
 * inserts a FavDateItem header wherever the label changes and flags the item just before each new
 * header. getDiffDays supplies the calendar-day distance, and checkFavoriteExist keeps a static
 * Boolean filled from DbUtils, which setFavoriteExist can overwrite or clear.
 */
package com.zalriren.android.todayNews.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.system.commonlib.DateUtils;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.db.DbUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {

    static final String TAG = "FavUtils";
    /** 一天时间24h的毫秒数 */
    public static final long TIME_MILLS_OF_DAY = 1000L * 60 * 60 * 24;
    /**
     * Null means not yet known, so the next checkFavoriteExist call queries DbUtils.
     */
    private static Boolean sCheckFavoriteExist;

    /**
     * Counts midnights of the local day grid, not elapsed time. Example in a UTC zone: 90,000,000
     * and 80,000,000 ms give 1 - 0 = 1, though only 10,000,000 ms apart.
     */
    public static int getDiffDays(long timeMills1, long timeMills2) {
        TimeZone timeZone = TimeZone.getDefault();
        // Each instant gets its own zone offset, so both times are shifted correctly even across a
        // daylight-saving change.
        long local1 = timeMills1 + timeZone.getOffset(timeMills1);
        long local2 = timeMills2 + timeZone.getOffset(timeMills2);
        long days = (local1 / TIME_MILLS_OF_DAY) - (local2 / TIME_MILLS_OF_DAY);
        return (int) days;
    }

    /**
     * Changes and returns the same list. A header goes in only where the label differs from the
     * previous item's, so a label that reappears after another one gets a second header.
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> list) {
        long currentTimeMillis = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        int currentYear = calendar.get(Calendar.YEAR);

        String dateStr;
        Date date;

        String lastDateStr = null;
        InfoStreamNewsBean lastFav = null;

        Locale locale = Locale.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);
        SimpleDateFormat simpleDateFormatY = null;
        for (int i = 0; i <= list.size() - 1; i++) {
            InfoStreamNewsBean bean = list.get(i);
            long favDate = bean.getFavDate();
            date = DateUtils.getDate(favDate);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Zero gives the today label and one gives yesterday. Any other value, including
            // negative ones for times after now, gets a formatted date, with the year added only
            // when it differs from the current year.
            int diffDays = getDiffDays(currentTimeMillis, favDate);
            if (diffDays == 0) {
                dateStr = "今天";
            } else if (diffDays == 1) {
                dateStr = "昨天";
            } else {
                if (year != currentYear) {
                    if (simpleDateFormatY == null) {
                        simpleDateFormatY = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                    }
                    dateStr = simpleDateFormatY.format(date);
                } else {
                    dateStr = simpleDateFormat.format(date);
                }
            }
            // Example: today A, today B, yesterday C becomes header, A, B, header, C, with B
            // flagged. After each add, i++ skips the inserted header so that i points at the bean
            // again.
            if (!dateStr.equals(lastDateStr)) {
                FavDateItem dateItem = new FavDateItem(dateStr);
                list.add(i, dateItem);
                i++;
                if (lastFav != null) {
                    lastFav.setLastFavOfDay(true);
                }
                lastDateStr = dateStr;
            }
            lastFav = bean;
        }
        return list;
    }

    @Keep
    public static void checkFavoriteExist(@Nullable FnRunnable<Boolean> callback) {
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
        // Every call made while the cache is still null goes to DbUtils; once a value is stored,
        // it is handed to the callback directly.
        if (sCheckFavoriteExist == null) {
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean aBoolean) {
                    sCheckFavoriteExist = aBoolean;
                    if (callback != null) {
                        callback.setArg(aBoolean).run();
                    }
                }
            });
        } else if (callback != null) {
            callback.setArg(sCheckFavoriteExist).run();
        }
    }

    public static void setFavoriteExist(Boolean o) {
        sCheckFavoriteExist = o;
    }
}
