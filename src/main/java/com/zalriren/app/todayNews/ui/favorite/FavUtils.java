/*
 * Helpers for the favorites list: a cached check of whether any favorite exists, and a pass that
 * groups favorites under date headers. The existence flag is fetched from DbUtils once, then
 * served from a static field until setFavoriteExist changes it. insertFavDateItem labels each bean
 * by its favorite date, using getDiffDays to detect today and yesterday. It inserts a FavDateItem
 * wherever that label differs from the previous bean's.
 */
package com.zalriren.app.todayNews.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.system.commonlib.DateUtils;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.db.DbUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {
    static final String TAG = "FavUtils";

    /**
     * Evaluates to 86,400,000, which fits in an int before it is widened to long.
     */
    public static final long TIME_MILLS_OF_DAY = 1000 * 60 * 60 * 24;

    /**
     * Cached result. Null means not yet known, so the next checkFavoriteExist call queries the
     * database; otherwise the stored value is returned without a query.
     */
    private static Boolean sCheckFavoriteExist;


    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> cb){
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
        if (sCheckFavoriteExist == null) {
            // The cache is filled inside the callback, so it stays null until DbUtils reports
            // back.
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean arg) {
                    sCheckFavoriteExist = arg;
                    if(cb != null){
                        cb.setArg(arg).run();
                    }
                }
            });
        } else {
            if(cb != null){
                cb.setArg(sCheckFavoriteExist).run();
            }
        }
    }


    /**
     * 获取两个时间戳之间的天数差
     */
    public static int getDiffDays(long currentTimeMillis, long fromTimeMillis) {
        // Counts local calendar-day boundaries crossed, not elapsed time. For example, 23:59 and
        // 00:01 of the next day give 1 day, although they are only two minutes apart.
        TimeZone tz = TimeZone.getDefault();
        // Adding the zone's offset at each instant turns UTC millis into local wall-clock millis,
        // so dividing by the day length gives local day numbers. With UTC+8, 16:30 UTC becomes
        // 00:30 local and falls on the next day. A from-time later than the current time gives a
        // negative result.
        long currentLocal = currentTimeMillis + tz.getOffset(currentTimeMillis);
        long fromLocal = fromTimeMillis + tz.getOffset(fromTimeMillis);
        return (int) (currentLocal / TIME_MILLS_OF_DAY - fromLocal / TIME_MILLS_OF_DAY);
    }

    /**
     * 按天添加fav item
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> favNewList){
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        int currentYear = calendar.get(Calendar.YEAR);

        SimpleDateFormat monthSdf = null;
        Locale l =  Locale.getDefault();
        monthSdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(l, "MMMMd"), l);
        String lastMonthStr = null;
        SimpleDateFormat sdf = null;
        InfoStreamNewsBean lastNewsCardItem = null;

        int i = 0;
        // Size is re-read on each pass because inserting headers grows the list while it is
        // walked. The list is modified in place and the same instance is returned.
        while(i <= favNewList.size() - 1) {
            InfoStreamNewsBean bean = favNewList.get(i);
            long favDate = bean.getFavDate();

            Date date = DateUtils.getDate(favDate);
            calendar.setTime(date);
            int dateYear = calendar.get(Calendar.YEAR);

            int diffDays = getDiffDays(currentTimeMillis, favDate);

            String dateStr;
            if (diffDays == 0) {
                dateStr = "今天";
            } else if(diffDays == 1) {
                dateStr = "昨天";
            } else {
                // The year is shown only when it differs from the current year. For example, a
                // favorite from last December viewed in January gets the year, though it is only
                // weeks old.
                if(dateYear != currentYear){
                    // The year-including format is built lazily, only when a favorite from another
                    // year appears.
                    if (sdf == null) {
                        sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(l, "yMMMMd"), l);
                    }
                    dateStr = sdf.format(date);
                } else {
                    dateStr = monthSdf.format(date);
                }
            }
            // A header is added only when the label differs from the bean just before it. Each day
            // therefore gets a single header only if the input is ordered by date; otherwise a day
            // can get several.
            if (!dateStr.equals(lastMonthStr)) {
                // 插入item
                favNewList.add(i, new FavDateItem(dateStr));
                // Skips the inserted header and the current bean, which is now at i + 1. For
                // example, at i = 0 the header takes index 0, the bean moves to 1, and the next
                // bean is read at 2.
                i+=2;
                // The bean before a new header ends the previous day's group, so it is flagged as
                // that day's last favorite.
                if(lastNewsCardItem != null){
                    lastNewsCardItem.setLastFavOfDay(true);
                }
                lastMonthStr = dateStr;
            } else {
                i++;
            }
            lastNewsCardItem = bean;
        }

        return favNewList;
    }


    /**
     * Overwrites the cache. Passing null makes the next checkFavoriteExist query the database
     * again.
     */
    public static void setFavoriteExist(Boolean sCheckFavoriteExist) {
        FavUtils.sCheckFavoriteExist = sCheckFavoriteExist;
    }
}
