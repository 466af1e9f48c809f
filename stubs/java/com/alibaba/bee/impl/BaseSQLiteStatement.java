/*
 * Stand-in for the Bee database library's BaseSQLiteStatement (the maker's ORM over its encrypted SQLite,
 * not served): a statement of a plain (Android) database.
 */
package com.alibaba.bee.impl;

import com.alibaba.bee.SQLiteStatement;

/**
 * Passes each bind and execute call straight to the wrapped Android statement; the database name,
 * table and SQL are only stored, and close reaches that statement just once.
 */
public class BaseSQLiteStatement implements SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement mStatement;
    private final String mDbName;
    private final String mTable;
    private final String mSql;
    private boolean mClosed;

    public BaseSQLiteStatement(android.database.sqlite.SQLiteStatement statement, String dbName, String table,
                               String sql) {
        mStatement = statement;
        mDbName = dbName;
        mTable = table;
        mSql = sql;
    }

    @Override
    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        mStatement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        mStatement.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        mStatement.clearBindings();
    }

    @Override
    public void execute() {
        mStatement.execute();
    }

    @Override
    public long executeInsert() {
        return mStatement.executeInsert();
    }

    @Override
    public synchronized void close() {
        if (!mClosed) {
            mClosed = true;
            mStatement.close();
        }
    }

    @Override
    public synchronized boolean isClosed() {
        return mClosed;
    }
}
