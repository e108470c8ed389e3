/*
 * Stores, checks and lists favorited news items through the app's ContentResolver at the Favorites
 * content URI. Rows are written from an InfoStreamNewsBean with DbUtils.toContentValues and read
 * back with DbUtils.cursorToNews. Every method is static synchronized, so calls arriving from pool
 * threads run one after another on the class lock. The query methods catch exceptions, log them,
 * and fall back to false or an empty list instead of throwing.
 */
package com.zalriren.app.todayNews.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public class DbFavorite {
    static final String TAG = "DbFavorite";


    /**
     * Reports whether at least one active favorite exists. An active favorite is a row with status
     * 1, and the schema gives status a default of 1.
     */
    static synchronized boolean checkFavoriteExist() {
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        try {
            // No projection is passed, so every column is fetched; only the row count is used.
            cursor = resolver.query(DbSettings.Favorites.CONTENT_URI, null, DbSettings.Favorites.status + " = 1 ", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                DebugLogUtil.d(TAG, "checkFavoriteEmpty cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteEmpty", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return false;
    }


    /**
     * True when any Favorites row has this customId. Status is not part of the filter.
     */
    static synchronized boolean checkFavoriteStatus(String customId) {
        DebugLogUtil.d(TAG, "checkFavoriteStatus customId:" + customId);
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        try {
            String[] columns = {DbSettings.Favorites.customId};
            String where = DbSettings.Favorites.customId + " = ?";
            // String.valueOf on a null customId yields the text "null", so a null id is matched
            // against that literal.
            String[] whereArgs = {String.valueOf(customId)};
            cursor = resolver.query(DbSettings.Favorites.CONTENT_URI, columns, where, whereArgs, null);
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteStatus" + e);
        } finally {
            CommonUtils.close(cursor);
        }
        return false;
    }

    /**
     * The insert performs no existence check, and the Favorites schema has no unique constraint on
     * customId. The status column is left out of the values, so the new row takes its default of
     * 1.
     */
    static synchronized void insertFavorite(InfoStreamNewsBean m) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + m.getCustomId());
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        ContentValues values = DbUtils.toContentValues(m);
        DebugLogUtil.d(TAG, "insertFavorites cv:" + values);
        resolver.insert(DbSettings.Favorites.CONTENT_URI, values);
    }

    static synchronized void deleteFavorite(InfoStreamNewsBean m) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + m.getCustomId());
        String customId = m.getCustomId();
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        String where = DbSettings.Favorites.customId + " = ?";
        String[] whereArgs = {String.valueOf(customId)};
        // Deletes every row that carries this customId and returns how many were removed.
        int i = resolver.delete(DbSettings.Favorites.CONTENT_URI, where, whereArgs);
        DebugLogUtil.d(TAG, "deleteFavorite i:" + i);
    }

    /**
     * Returns the active favorites, newest first, with favStatus set on each one. On a null cursor
     * or an exception the list comes back empty, never null.
     */
    static synchronized List<InfoStreamNewsBean> queryFavorites() {
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> result = new ArrayList<>();
        try {
            String order = "createDate desc";
            // The createDate column is stamped with the current time by toContentValues, so the
            // order is the order in which items were saved.
            cursor = resolver.query(DbSettings.Favorites.CONTENT_URI, null, DbSettings.Favorites.status + " = 1", null, order);
            if (cursor != null) {
                DebugLogUtil.d(TAG, "queryFavorites getCount:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    InfoStreamNewsBean m = new InfoStreamNewsBean();
                    m = DbUtils.cursorToNews(cursor, m);
                    // Every row here has passed the status = 1 filter, so each bean is marked as a
                    // favorite.
                    m.setFavStatus(true);
                    DebugLogUtil.d(TAG, "queryFavorites  :" + m);
                    result.add(m);
                }
            } else {
                DebugLogUtil.d(TAG, "queryFavorites cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "queryFavorites", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }
}
