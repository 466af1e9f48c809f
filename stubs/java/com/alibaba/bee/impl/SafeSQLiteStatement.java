/*
 * Stand-in for the Bee database library's SafeSQLiteStatement (the maker's ORM over its encrypted SQLite,
 * not served): a statement of an encrypted (sqlcrypto) database.
 */
package com.alibaba.bee.impl;

import com.alibaba.bee.SQLiteStatement;

/**
 * Passes every call, close and isClosed included, straight to the wrapped sqlcrypto statement; the
 * database name, table and SQL are only stored.
 */
public class SafeSQLiteStatement implements SQLiteStatement {
    private final com.alibaba.sqlcrypto.sqlite.SQLiteStatement mStatement;
    private final String mDbName;
    private final String mTable;
    private final String mSql;

    public SafeSQLiteStatement(com.alibaba.sqlcrypto.sqlite.SQLiteStatement statement, String dbName, String table,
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
    public void close() {
        mStatement.close();
    }

    @Override
    public boolean isClosed() {
        return mStatement.isClosed();
    }
}
