/*
 * Caches whether any favorites exist and groups a favorites list by calendar day.
 * checkFavoriteExist asks DbUtils on the first call, keeps the answer in a static field, and
 * answers later calls from that field. setFavoriteExist overwrites the cached value directly.
 * insertFavDateItem labels each favorite by its local day, using getDiffDays, and inserts a
 * FavDateItem wherever the label changes.
 */
package com.zz.android.todayNews.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.system.commonlib.DateUtils;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.db.DbUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {

    static final String TAG = "FavUtils";


    public static final long TIME_MILLS_OF_DAY = 1000 * 60 * 60 * 24;

    /**
     * Null means the answer is unknown, so the next checkFavoriteExist call queries the database.
     */
    private static Boolean sCheckFavoriteExist;

    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> cb) {
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);

        // Once a result is cached, callers get it without touching the database.
        if (sCheckFavoriteExist == null) {
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean result) {
                    sCheckFavoriteExist = result;

                    if (cb != null) {
                        cb.setArg(result).run();
                    }
                }
            });
        } else if (cb != null) {
            cb.setArg(sCheckFavoriteExist).run();
        }
    }

    public static void setFavoriteExist(Boolean favoriteExist) {
        sCheckFavoriteExist = favoriteExist;
    }

    //按整天（毫秒数除以一天）计算两个时间戳相差的天数, 同一天返回 0
    public static int getDiffDays(long ts1, long ts2) {
        // Day boundaries fall on local midnights of the default time zone.
        TimeZone tz = TimeZone.getDefault();
        // Adding the zone offset converts to local wall time before dividing by a day. For
        // example, in UTC+8 the times 23:00 and 01:00 the next morning get different day numbers,
        // though they are only 2 hours apart.
        long day1 = (ts1 + tz.getOffset(ts1)) / TIME_MILLS_OF_DAY;
        long day2 = (ts2 + tz.getOffset(ts2)) / TIME_MILLS_OF_DAY;
        // The result is positive when ts1 falls on a later day than ts2. Callers pass now first,
        // so a favorite from today gives 0 and one from yesterday gives 1.
        return (int) (day1 - day2);
    }

    /**
     * 在每天的第一条收藏前插入日期项，并标记前一天的最后一条收藏
     *
     * @param favoriteList
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> favoriteList) {
        long nowTimeStamp = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nowTimeStamp);
        int currentYear = c.get(Calendar.YEAR);

        String lastDateStr = null;

        Locale locale = Locale.getDefault();
        // 今年：MM dd 格式
        SimpleDateFormat sdf1 = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale,"MMMMd"), locale);

        // 往年：YYYY MM dd 格式
        SimpleDateFormat sdf2 = null;

        InfoStreamNewsBean lastItem = null;

        // The size is read again on every pass because inserting date items makes the list grow.
        for (int i = 0; i <= favoriteList.size() - 1; ) {
            InfoStreamNewsBean item = favoriteList.get(i);
            long favTime = item.getFavDate();
            Date date = DateUtils.getDate(favTime);
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int diffDays;

            String dateStr;
            // Today and yesterday get fixed labels. Other dates show month and day, or year, month
            // and day when their year differs from the current one.
            diffDays = getDiffDays(nowTimeStamp, favTime);
            if (diffDays == 0) {
                dateStr = "今天";
            } else if (diffDays == 1) {
                dateStr = "昨天";
            } else if (year != currentYear) {
                // The formatter that includes the year is built only when a favorite from another
                // year appears.
                if (sdf2 == null) {
                    sdf2 = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                }
                dateStr = sdf2.format(date);
            } else {
                dateStr = sdf1.format(date);
            }

            // Same-day favorites must be next to each other to share one header; a label that
            // returns after a different one gets a second header.
            if (!dateStr.equals(lastDateStr)) {
                FavDateItem dateItem = new FavDateItem(dateStr);
                favoriteList.add(i, dateItem);
                // Skips both the new header at i and the favorite that was pushed to i + 1.
                i += 2;
                if (lastItem != null) {
                    // When a new day starts, the previous favorite is marked as the last of its
                    // day.
                    lastItem.setLastFavOfDay(true);
                }
                lastDateStr = dateStr;
            } else {
                i++;
            }
            lastItem = item;
        }

        // Returns the same list that was passed in, now changed in place.
        return favoriteList;
    }

}
