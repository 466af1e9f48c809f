/*
 * Stand-in for the sqlcrypto library's ShareSQLiteDataBase (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. A database registered for native connection sharing; Android's SQLite
 * gives out no native connections, so none is handed out (0).
 */
package com.alibaba.sqlcrypto.sqlite.share;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

public class ShareSQLiteDataBase {
    public final int mId;
    public final String mDatabaseFile;
    public final SQLiteDatabase mSQLiteDatabase;
    private final String mPassword;

    public ShareSQLiteDataBase(int id, String databaseFile, String password, SQLiteDatabase database) {
        mId = id;
        mDatabaseFile = databaseFile;
        mPassword = password;
        mSQLiteDatabase = database;
    }

    public long acquireShareDbConnection(Object owner, int flags) {
        return 0L;
    }

    public void releaseShareDbConnection(long connection) {
    }
}
