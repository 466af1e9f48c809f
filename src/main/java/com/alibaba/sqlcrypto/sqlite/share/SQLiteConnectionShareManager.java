/*
 * Registers shared SQLite databases under integer ids and hands out connection handles for them.
 * openShareDb opens a file through the helper given to setShareDbOpenHelper, then under sLock
 * reuses or creates a ShareSQLiteDataBase indexed both by id and by path. acquireShareDbConnection
 * and releaseShareDbConnection find that entry by id and delegate to it. Each failure is reported
 * through FailureReporter, and acquire and open then return 0. setShareDbOpenHelper must run
 * before openShareDb, or every open fails.
 */
package com.alibaba.sqlcrypto.sqlite.share;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.FailureReporter;

public class SQLiteConnectionShareManager {
    /**
     * Lock held across the lookup and both inserts, so two opens of one path cannot each create an
     * entry.
     */
    private static final byte[] sLock = new byte[0];
    /**
     * Id-to-entry index, read without sLock by acquire and release.
     */
    private static final ConcurrentHashMap<Integer, ShareSQLiteDataBase> sSQLiteDataBaseMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, ShareSQLiteDataBase> sPathSQLiteDataBaseMap = new ConcurrentHashMap<>();
    private static ShareDbOpenHelper sShareDbOpenHelper;
    /**
     * Next id to hand out; starting at 1 keeps 0 free as the failure value, and it is only
     * incremented inside sLock.
     */
    private static volatile int mLastDbId = 1;

    /**
     * Returns 0 if the id is unknown or its database is closed; otherwise the entry supplies the
     * handle, with null as its first argument.
     */
    public static long acquireShareDbConnection(int id, int flags) {
        ShareSQLiteDataBase shareSQLiteDataBase = sSQLiteDataBaseMap.get(id);
        if (shareSQLiteDataBase == null) {
            FailureReporter.fail("acquireShareDbConnection fail,shareSQLiteDataBase is null ");
            return 0;
        } else if (!shareSQLiteDataBase.mSQLiteDatabase.isOpen()) {
            FailureReporter.fail(
                    "acquireShareDbConnection fail,shareSQLiteDataBase is closed");
            return 0;
        } else {
            return shareSQLiteDataBase.acquireShareDbConnection(null, flags);
        }
    }

    /**
     * Example: the first open of "a.db" yields id 1; reopening it while the helper returns the
     * same instance yields 1 again, but a different instance gets a new entry with id 2 that
     * replaces the path mapping.
     */
    public static int openShareDb(String databaseFile, String password) {
        ShareDbOpenHelper shareDbOpenHelper = sShareDbOpenHelper;
        if (shareDbOpenHelper == null) {
            FailureReporter.fail(
                    "openShareDb fail,ShareDbOpenHelper is null");
            return 0;
        } else {
            SQLiteDatabase sqliteDatabase = shareDbOpenHelper.open(databaseFile, password);
            if (sqliteDatabase == null) {
                FailureReporter.fail(
                        "openShareDb fail,sqliteDatabase is null");
                return 0;
            } else {
                synchronized (sLock) {
                    ShareSQLiteDataBase shareSQLiteDataBase =
                            sPathSQLiteDataBaseMap.get(databaseFile);
                    // A cached entry is reused only if it wraps the same database instance
                    if (shareSQLiteDataBase != null && shareSQLiteDataBase.mSQLiteDatabase != sqliteDatabase) {
                        shareSQLiteDataBase = null;
                    }
                    if (shareSQLiteDataBase == null) {
                        // Post-increment gives this entry the current value and bumps the counter
                        // for the next one.
                        shareSQLiteDataBase = new ShareSQLiteDataBase(mLastDbId++, databaseFile, password, sqliteDatabase);
                        sSQLiteDataBaseMap.put(shareSQLiteDataBase.mId, shareSQLiteDataBase);
                        sPathSQLiteDataBaseMap.put(databaseFile, shareSQLiteDataBase);
                    }
                    return shareSQLiteDataBase.mId;
                }
            }
        }
    }

    /**
     * An unknown id is reported and the release is skipped; the message text is the one used by
     * acquire.
     */
    public static void releaseShareDbConnection(int id, long connection) {
        ShareSQLiteDataBase shareSQLiteDataBase = sSQLiteDataBaseMap.get(id);
        if (shareSQLiteDataBase == null) {
            FailureReporter.fail(
                    "acquireShareDbConnection fail,shareSQLiteDataBase is null");
            return;
        }
        shareSQLiteDataBase.releaseShareDbConnection(connection);
    }


    /**
     * Passing null makes later opens fail with 0.
     */
    public static void setShareDbOpenHelper(ShareDbOpenHelper helper) {
        sShareDbOpenHelper = helper;
    }

}
