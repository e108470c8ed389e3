/*
 * Synchronous ContentResolver access to the favorites table, all through
 * DbSettings.Favorites.CONTENT_URI and the app context from SmartInfoStream. Each method is static
 * synchronized on the class, so reads and writes from the worker threads that DbUtils dispatches
 * run one at a time. Inserts and deletes are keyed by customId, while the existence check and the
 * list query count only rows whose status is 1. Query failures are logged and become false or an
 * empty list instead of being thrown, and the cursor is closed on every path.
 */
package com.zz.app.todayNews.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public class DbFavorite {

    final static String TAG = "DbFavorite";

    /**
     * Returns true when at least one favorite row has status 1; a null cursor, zero rows or an
     * exception all give false.
     */
    synchronized static boolean checkFavoriteExist() {
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;

        boolean isExist = false;
        try {
            cursor = cr.query(DbSettings.Favorites.CONTENT_URI, null,
                    DbSettings.Favorites.status + " = 1 ", null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                DebugLogUtil.d(TAG, "checkFavoriteEmpty cursor = null");
            } else {
                isExist = true;
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteEmpty", e);
        } finally {
            CommonUtils.close(cursor);
        }

        return isExist;
    }

    /**
     * Matches on customId alone, without the status filter, so any favorite row for that id
     * counts. The id is a bound argument, and a null id is bound as the text "null" because
     * String.valueOf turns a null reference into that string.
     */
    synchronized static boolean checkFavoriteStatus (String customId) {
        DebugLogUtil.d(TAG, "checkFavoriteStatus customId:" + customId);

        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean result = false;
        try {
            String[] projection = {DbSettings.News.customId};
            String selection =  DbSettings.News.customId + " = ?";
            cursor = cr.query (DbSettings.Favorites.CONTENT_URI,
                    projection,
                    selection,
                    new String[]{String.valueOf(customId)}, null);
            if(cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteStatus" + e);
        } finally {
            CommonUtils.close(cursor);
        }

        return result;
    }

    /**
     * Deletes every favorite row whose customId equals the bean's, so duplicate rows for one id
     * all go; the deleted count is only logged.
     */
    synchronized static void deleteFavorite (InfoStreamNewsBean news) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + news.getCustomId());

        String customId = news.getCustomId();
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        String selection =  DbSettings.News.customId + " = ?";
        int i = cr.delete (DbSettings.Favorites.CONTENT_URI,
                selection,
                new String[]{String.valueOf(customId)});
        DebugLogUtil.d(TAG, "deleteFavorite i:" + i);
    }

    /**
     * Inserts without checking for an existing row. Status is not among the values from
     * toContentValues, so the new row takes the schema default of 1.
     */
    synchronized static void insertFavorite(InfoStreamNewsBean news) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + news.getCustomId());
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(news);
        DebugLogUtil.d(TAG, "insertFavorites cv:" + cv);
        cr.insert(DbSettings.Favorites.CONTENT_URI, cv);
    }

    /**
     * Returns favorites with status 1, newest createDate first. Each bean is marked as favorited
     * because the row came from this table. An exception in the loop keeps the beans already read.
     */
    synchronized static List<InfoStreamNewsBean> queryFavorites () {
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> list = new ArrayList<>();
        try {
            cursor = cr.query(DbSettings.Favorites.CONTENT_URI, null,
                    DbSettings.Favorites.status + " = 1",null,
                    DbSettings.ChangeLogColumns.createDate + " desc");
            if (null != cursor) {
                DebugLogUtil.d(TAG, "queryFavorites getCount:" + cursor.getCount());

                while (cursor.moveToNext()) {
                    InfoStreamNewsBean news = DbUtils.cursorToNews(cursor, new InfoStreamNewsBean());
                    news.setFavStatus(true);
                    DebugLogUtil.d(TAG, "queryFavorites  :" + news);
                    list.add(news);
                }
            } else {
                DebugLogUtil.d(TAG, "queryFavorites cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "queryFavorites", e);
        } finally {
            CommonUtils.close(cursor);
        }

        return list;
    }
}
