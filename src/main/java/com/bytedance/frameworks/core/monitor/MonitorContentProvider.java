package com.bytedance.frameworks.core.monitor;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the monitor log tables of one SQLite database on content://&lt;packageName&gt;.monitor/&lt;uriPath&gt;/&lt;table&gt;.
 * The static rawQuery and execSql use the same database for the SQL the stores build themselves.
 */
public class MonitorContentProvider extends ContentProvider {
    static final String DB_NAME = "monitor.db";
    static final int DB_VERSION = 1;
    static final String TABLE_LOCAL_LOG = "monitor_log";

    private static DbHelper sHelper;

    @Override
    public boolean onCreate() {
        getHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getHelper(getContext()).getReadableDatabase()
                .query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getHelper(getContext()).getWritableDatabase().insert(tableOf(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getHelper(getContext()).getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getHelper(getContext()).getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Runs the whole batch in one transaction, so a failing operation leaves the table unchanged.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = getHelper(getContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    public static Cursor rawQuery(Context context, Uri uri, String sql, String[] args) {
        tableOf(uri);
        return getHelper(context).getReadableDatabase().rawQuery(sql, args);
    }

    public static void execSql(Context context, Uri uri, String sql) {
        tableOf(uri);
        getHelper(context).getWritableDatabase().execSQL(sql);
    }

    private static synchronized DbHelper getHelper(Context context) {
        if (sHelper == null) {
            sHelper = new DbHelper(context.getApplicationContext());
        }
        return sHelper;
    }

    /**
     * The last path segment names the table; only the tables created here are served.
     */
    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2 || !TABLE_LOCAL_LOG.equals(segments.get(1))) {
            throw new IllegalArgumentException("Unknown monitor uri: " + uri);
        }
        return segments.get(1);
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_LOCAL_LOG + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "type TEXT, "
                    + "type2 TEXT, "
                    + "version_id INTEGER, "
                    + "data TEXT, "
                    + "createtime INTEGER, "
                    + "is_sampled INTEGER DEFAULT 0, "
                    + "delete_flag INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
