/*
 * Stand-in for the sqlcrypto library's SQLiteDatabase (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. One open database.
 */
package com.alibaba.sqlcrypto.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.io.File;

/**
 * Wraps one android.database.sqlite.SQLiteDatabase and forwards each query, insert, update,
 * delete, statement and transaction call to it, wrapping compiled statements and adapting a
 * transaction listener to Android's listener type. executeWriteTask begins a transaction, runs the
 * task with this wrapper, and marks success only if the task returns. It ends the transaction in
 * finally, so a RuntimeException from the task rolls the work back, is logged and yields -1.
 */
public class SQLiteDatabase {
    private static final String TAG = "sqlcrypto";

    private final android.database.sqlite.SQLiteDatabase mDatabase;
    private volatile boolean mTriggerEnabled = true;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /** Encrypted databases are supported by this build (here: opened as plain SQLite). */
    public static boolean isDatabaseEnabled() {
        return true;
    }

    /** The native connection handle of the database file; none here (0). */
    public static long getSqliteHandler(String path) {
        return 0L;
    }

    public static boolean deleteDatabase(File file) {
        return android.database.sqlite.SQLiteDatabase.deleteDatabase(file);
    }

    public String getPath() {
        return mDatabase.getPath();
    }

    public boolean isOpen() {
        return mDatabase.isOpen();
    }

    public void close() {
        mDatabase.close();
    }

    /** Whether triggers should run; kept for callers, SQLite itself has no switch for it. */
    public void enableTrigger(boolean enable) {
        mTriggerEnabled = enable;
    }

    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDatabase.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return mDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDatabase.insert(table, nullColumnHack, values);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return mDatabase.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return mDatabase.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDatabase.update(table, values, whereClause, whereArgs);
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
                                    int conflictAlgorithm) {
        return mDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDatabase.compileStatement(sql));
    }

    public void beginTransactionWithListener(final SQLiteTransactionListener listener) {
        mDatabase.beginTransactionWithListener(listener == null ? null
                : new android.database.sqlite.SQLiteTransactionListener() {
                    @Override
                    public void onBegin() {
                        listener.onBegin();
                    }

                    @Override
                    public void onCommit() {
                        listener.onCommit();
                    }

                    @Override
                    public void onRollback() {
                        listener.onRollback();
                    }
                });
    }

    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    /** Runs the task in one write transaction: 0 when it committed, -1 when it threw. */
    public int executeWriteTask(DatabaseTask task) {
        mDatabase.beginTransaction();
        try {
            task.execute(this);
            mDatabase.setTransactionSuccessful();
            return 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "write task failed", e);
            return -1;
        } finally {
            mDatabase.endTransaction();
        }
    }

    android.database.sqlite.SQLiteDatabase unwrap() {
        return mDatabase;
    }
}
