/*
 * Keeps a browsing history of news items in the History table through the ContentResolver.
 * insertOrUpdateHistory looks the item up by customId and then updates the existing row or inserts
 * a new one. Because toContentValues stamps createDate with the current time, viewing an item
 * again moves it to the front of queryHistory's newest-first order. DbUtils trims the table by
 * reading the newest rows and passing them to deleteOutOfRange, which deletes every other row. All
 * methods lock on the class, and since the lock is reentrant, the check and the write inside
 * insertOrUpdateHistory run without another DbHistory call in between.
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

public class DbHistory {
    static final String TAG = "DbHistory";


    /**
     * Passing a null selection removes every History row.
     */
    static synchronized void deleteAll() {
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        int i = resolver.delete(DbSettings.History.CONTENT_URI, null, null);
        DebugLogUtil.d(TAG, "deleteAll i:" + i);
    }


    /**
     * Keeps only the rows whose _id appears in the list and deletes all others. The ids come from
     * get_ID, which cursorToNews filled from the _id column.
     */
    static synchronized void deleteOutOfRange(List<InfoStreamNewsBean> historyList) {
        // An empty list returns before any SQL is built, so this path never issues a delete.
        if (CommonUtils.isEmpty(historyList)) {
            return;
        }
        StringBuffer buf = new StringBuffer("");
        buf.append(DbSettings.History._ID);
        buf.append(" not in (");

        final int size = historyList.size();
        // For beans with _ids 7, 5 and 2, the loop builds the clause "_id not in (7,5,2)".
        for (int i = 0; i < size; i++) {
            InfoStreamNewsBean m = historyList.get(i);
            buf.append(m.get_ID());
            // The comma goes only between ids, never after the last one.
            if (i < size - 1) {
                buf.append(",");
            }
        }
        buf.append(")");

        String where = buf.toString();
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        // The ids are written straight into the selection, so no whereArgs are passed.
        int i = resolver.delete(DbSettings.History.CONTENT_URI, where, null);
        DebugLogUtil.d(TAG, "deleteOutOfRange deleteOutOfRange ret:" + i + ", where:" + where);
    }


    /**
     * Overwrites every mapped column of the rows that match customId, including createDate, which
     * is reset to now.
     */
    static synchronized void updateHistory(InfoStreamNewsBean m) {
        String customId = m.getCustomId();
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        ContentValues values = DbUtils.toContentValues(m);
        String where = DbSettings.History.customId + " = ?";
        String[] whereArgs = {String.valueOf(customId)};
        int i = resolver.update(DbSettings.History.CONTENT_URI, values, where, whereArgs);
        DebugLogUtil.d(TAG, "updateHistory ret:" + i + ", cv:" + values);
    }


    static synchronized void insertHistory(InfoStreamNewsBean m) {
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        ContentValues values = DbUtils.toContentValues(m);
        resolver.insert(DbSettings.History.CONTENT_URI, values);
        DebugLogUtil.d(TAG, "insertHistory cv:" + values);
    }


    /**
     * Calls isExist and then the update or insert path while holding the class lock the whole
     * time.
     */
    static synchronized void insertOrUpdateHistory(InfoStreamNewsBean m) {
        boolean isExist = isExist(m.getCustomId());
        DebugLogUtil.d(TAG, "insertOrUpdateHistory isExist:" + isExist);
        if (isExist) {
            updateHistory(m);
        } else {
            insertHistory(m);
        }
    }


    /**
     * Projects only the customId column, because only the row count matters.
     */
    static synchronized boolean isExist(String customId) {
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        try {
            String[] columns = {DbSettings.History.customId};
            String where = DbSettings.History.customId + " = ?";
            String[] whereArgs = {String.valueOf(customId)};
            cursor = resolver.query(DbSettings.History.CONTENT_URI, columns, where, whereArgs, null);
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "isExist" + e);
        } finally {
            CommonUtils.close(cursor);
        }
        return false;
    }


    /**
     * Returns up to count rows, newest createDate first. On a null cursor or an exception the list
     * comes back empty.
     */
    static synchronized List<InfoStreamNewsBean> queryHistory(int count) {
        ContentResolver resolver = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> result = new ArrayList<>();
        try {
            // The row cap is appended to the sort-order text, so a count of 100 produces
            // "createDate desc limit 100".
            String order = "createDate desc limit " + count;
            cursor = resolver.query(DbSettings.History.CONTENT_URI, null, null, null, order);
            if (cursor != null) {
                DebugLogUtil.d(TAG, "queryHistory getCount:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    InfoStreamNewsBean m = new InfoStreamNewsBean();
                    m = DbUtils.cursorToNews(cursor, m);
                    result.add(m);
                }
            } else {
                DebugLogUtil.d(TAG, "queryHistory cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "queryHistory", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }
}
