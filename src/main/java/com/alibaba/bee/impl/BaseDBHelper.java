/*
 * Opens one named SQLite database through SQLiteOpenHelper and reports its lifecycle to DBAdapter:
 * onOpen and close pass the database name on, and a corruption is routed to
 * BaseDatabaseErrorHandler. The helper never builds or migrates a schema itself, since the version
 * is fixed at 1 and onCreate and onUpgrade are empty finals. Write-ahead logging is requested in
 * onConfigure before the database is handed out.
 */
package com.alibaba.bee.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DBStatisticInterface;

import java.util.HashMap;

public class BaseDBHelper extends SQLiteOpenHelper implements DBHelper<SQLiteDatabase> {

    /**
     * The SQLiteOpenHelper constructor that takes a DatabaseErrorHandler exists from API 11, hence
     * the target annotation; the null factory means the default cursor factory is used.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseDBHelper(Context paramContext, String dbName) {
        super(paramContext, dbName, null, 1,
                new BaseDatabaseErrorHandler(dbName));
    }

    @Override
    public synchronized void close() {
        super.close();
        // The adapter is told only after the underlying connection has been closed.
        DBAdapter.onClose(getDatabaseName());
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        // Opens or creates the file on first use; being synchronized on the same lock as close, it
        // cannot interleave with a close in progress.
        return getWritableDatabase();
    }

    @Override
    public final boolean isCrypto() {
        return false;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        try {
            // If WAL cannot be enabled the error is only printed and the database opens in its
            // default journal mode.
            db.enableWriteAheadLogging();
        } catch (Exception e) {
            e.printStackTrace();
            //ignore
        }
    }

    /**
     * please do not override this method
     */
    @Override
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        DBAdapter.onOpen(getDatabaseName());
    }

    /**
     * please do not override this method
     */
    @Override
    public final void onUpgrade(SQLiteDatabase oldDb, int oldVersion, int newVersion) {

    }

    public static class BaseDatabaseErrorHandler implements DatabaseErrorHandler {

        private String mDBName = "";
        private DefaultDatabaseErrorHandler mErrorHandler = new DefaultDatabaseErrorHandler();

        public BaseDatabaseErrorHandler(String dbName) {
            mDBName = dbName;
        }

        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
            // Order matters here: DBAdapter hears of the corruption first, then the default
            // handler deletes the file, only then is onDelete reported, and last a statistic event
            // marks the database as not safe.
            DBAdapter.onCorruption(mDBName);
            mErrorHandler.onCorruption(dbObj);
            DBAdapter.onDelete(mDBName);
            HashMap<String, String> map = new HashMap<>();
            map.put("dbName", mDBName);
            map.put("isSafe", String.valueOf(false));
            DBStatisticInterface dbStaticsis = DBManager.getInstance().getDBStatisticInterface();
            dbStaticsis.customEvent("bee_db_corruption", map);
        }
    }
}
