/*
 * Stand-in for the sqlcrypto library's SQLiteOpenHelper (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. Opens, creates and upgrades one database file.
 */
package com.alibaba.sqlcrypto.sqlite;

import android.content.Context;

import com.alibaba.sqlcrypto.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {
    private final String mName;
    private final android.database.sqlite.SQLiteOpenHelper mDelegate;
    private SQLiteDatabase mDatabase;
    private String mPassword;

    public SQLiteOpenHelper(Context context, String name, Object cursorFactory, int version,
                            final DatabaseErrorHandler errorHandler) {
        mName = name;
        mDelegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version,
                errorHandler == null ? null : db -> errorHandler.onCorruption(wrap(db))) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (mDatabase == null || mDatabase.unwrap() != db) {
            mDatabase = new SQLiteDatabase(db);
        }
        return mDatabase;
    }

    public String getDatabaseName() {
        return mName;
    }

    /** The key of the encrypted file; kept, not applied (the file is plain SQLite here). */
    public void setPassword(String password) {
        mPassword = password;
    }

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        mDelegate.setWriteAheadLoggingEnabled(enabled);
    }

    /** True when the database file cannot be opened (with an encrypted file: the wrong key). */
    public boolean isDatabaseCorrupt() {
        try {
            getWritableDatabase();
            return false;
        } catch (android.database.sqlite.SQLiteException e) {
            return true;
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(mDelegate.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(mDelegate.getReadableDatabase());
    }

    public synchronized void close() {
        mDelegate.close();
        mDatabase = null;
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
