/*
 * Serves two SQLite tables through a ContentProvider. Each Uri is matched by sUriMatcher and
 * turned into a SqlArguments, which takes the table from the first path segment and, for id Uris,
 * adds an id clause. query, insert, update and delete all build one of these and then notify
 * observers of the calling Uri after a change. call runs raw SQL on the same database. The
 * database itself is opened through DatabaseHelper.
 */
package com.zalriren.app.todayNews.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

/**
 * The library's database smart_info.db (favourites and history) behind the Uris of DbSettings:
 * content://AUTHORITY/History and /Favorites serve whole tables, /History/&lt;id&gt; and
 * /Favorites/&lt;id&gt; one row. Every insert and update stamps the modified column.
 */
public class SmartInfoContentProvider extends ContentProvider {
    private static final String TAG = "SmartInfoContentProvider";

    public static final String AUTHORITY = "com.zalriren.app.todayNews.provider";

    /**
     * This is the version passed to SQLiteOpenHelper. Raising it makes onUpgrade run on databases
     * created at a lower version.
     */
    private static final int DB_VERSION = 1;

    private static final int MATCH_HISTORY = 1;
    private static final int MATCH_HISTORY_ID = 2;
    private static final int MATCH_FAVORITES = 3;
    private static final int MATCH_FAVORITES_ID = 4;

    /**
     * NO_MATCH is returned for any Uri not added below. SqlArguments throws on it, and getType
     * returns null.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, DbSettings.History.TABLE_NAME, MATCH_HISTORY);
        // # matches only a numeric last segment. /History/12 maps to MATCH_HISTORY_ID, while
        // /History/abc matches nothing.
        sUriMatcher.addURI(AUTHORITY, DbSettings.History.TABLE_NAME + "/#", MATCH_HISTORY_ID);
        sUriMatcher.addURI(AUTHORITY, DbSettings.Favorites.TABLE_NAME, MATCH_FAVORITES);
        sUriMatcher.addURI(AUTHORITY, DbSettings.Favorites.TABLE_NAME + "/#", MATCH_FAVORITES_ID);
    }

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // This only builds the helper. The database file is opened or created at the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * The table and row selection a Uri names.
     */
    private static class SqlArguments {
        final String table;
        final String where;
        final String[] args;

        SqlArguments(Uri uri, String where, String[] args) {
            switch (sUriMatcher.match(uri)) {
                case MATCH_HISTORY:
                case MATCH_FAVORITES:
                    this.where = where;
                    this.args = args;
                    break;
                case MATCH_HISTORY_ID:
                case MATCH_FAVORITES_ID:
                    // Example: /Favorites/7 with selection "title = ?" and args {"x"} gives "_id =
                    // ? AND (title = ?)" with args {"7", "x"}. The id goes first because it binds
                    // the first placeholder. The brackets keep an OR in the caller's selection
                    // from bypassing the id filter.
                    String idWhere = DbSettings.History._ID + " = ?";
                    this.where = TextUtils.isEmpty(where) ? idWhere : idWhere + " AND (" + where + ")";
                    int count = args == null ? 0 : args.length;
                    this.args = new String[count + 1];
                    this.args[0] = String.valueOf(ContentUris.parseId(uri));
                    if (count > 0) {
                        System.arraycopy(args, 0, this.args, 1, count);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Uri: " + uri);
            }
            // The matcher accepts only the two table names registered above as the first segment,
            // so this is always one of them.
            this.table = uri.getPathSegments().get(0);
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SqlArguments sql = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // The sort order may carry a LIMIT ("createDate desc limit 100").
        Cursor cursor = db.query(sql.table, projection, sql.where, sql.args, null, null, sortOrder);
        Context context = getContext();
        if (cursor != null && context != null) {
            // Lets an observer of this cursor learn of changes when notifyChange is later called
            // for this Uri.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case MATCH_HISTORY:
            case MATCH_FAVORITES:
                // The MIME type is built per table, such as
                // vnd.android.cursor.dir/<authority>.History for a whole table and
                // vnd.android.cursor.item/... for one row.
                return "vnd.android.cursor.dir/" + AUTHORITY + "." + uri.getPathSegments().get(0);
            case MATCH_HISTORY_ID:
            case MATCH_FAVORITES_ID:
                return "vnd.android.cursor.item/" + AUTHORITY + "." + uri.getPathSegments().get(0);
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Here SqlArguments only checks the Uri and finds the table. On an id Uri, the id is not
        // put into the new row.
        SqlArguments sql = new SqlArguments(uri, null, null);
        // The caller's values are copied before modified is added, so the caller's ContentValues
        // object is not changed.
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        row.put(DbSettings.History.modified, System.currentTimeMillis());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, hence the check below.
        long rowId = db.insert(sql.table, null, row);
        if (rowId < 0) {
            DebugLogUtil.d(TAG, "insert failed " + uri);
            return null;
        }
        Uri rowUri = DbSettings.Favorites.TABLE_NAME.equals(sql.table)
                ? DbSettings.Favorites.getContentUri(rowId)
                : DbSettings.History.getContentUri(rowId);
        // Observers of the Uri passed in are notified, not observers of rowUri.
        notifyChange(uri);
        return rowUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SqlArguments sql = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // A null where, from a table Uri without a selection, deletes every row of the table.
        int count = db.delete(sql.table, sql.where, sql.args);
        // Nothing is notified when no row changed, so observers are not asked to requery.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        SqlArguments sql = new SqlArguments(uri, selection, selectionArgs);
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        row.put(DbSettings.History.modified, System.currentTimeMillis());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.update(sql.table, row, sql.where, sql.args);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * DbSettings.Settings.execSQL runs the statement given as arg; the answer's "result" says
     * whether it ran.
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if (DbSettings.Settings.execSQL.equals(method)) {
            Bundle result = new Bundle();
            boolean ok = false;
            if (!TextUtils.isEmpty(arg)) {
                try {
                    // The statement runs as given. An SQL error is logged and answered with result
                    // false instead of being thrown to the caller. No change notification is sent
                    // for rows it touches.
                    mOpenHelper.getWritableDatabase().execSQL(arg);
                    ok = true;
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "call execSQL failed: " + arg, e);
                }
            }
            result.putBoolean("result", ok);
            return result;
        }
        // Any other method name goes to ContentProvider.call.
        return super.call(method, arg, extras);
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DbSettings.DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file does not yet exist, and creates both tables.
            db.execSQL(DbSettings.History.SQL_CREATE);
            db.execSQL(DbSettings.Favorites.SQL_CREATE);
        }

        /**
         * Only one schema version exists; the statements create what is missing.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
