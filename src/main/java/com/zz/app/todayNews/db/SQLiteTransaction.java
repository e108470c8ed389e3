/*
 * Wraps an SQLite transaction for try-with-resources: construction begins it, commit marks it
 * successful, and close ends it.
 */
package com.zz.app.todayNews.db;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteTransaction implements AutoCloseable {

    private final SQLiteDatabase mDb;

    public SQLiteTransaction(SQLiteDatabase db) {
        mDb = db;
        mDb.beginTransaction();
    }

    @Override
    public void close() {
        mDb.endTransaction();
    }

    public void commit() {
        mDb.setTransactionSuccessful();
    }
}
