/*
 * Stand-in for the sqlcrypto library's SQLiteStatement (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. A compiled statement.
 */
package com.alibaba.sqlcrypto.sqlite;

public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement mStatement;
    private boolean mClosed;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        mStatement = statement;
    }

    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        mStatement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        mStatement.bindBlob(index, value);
    }

    public void clearBindings() {
        mStatement.clearBindings();
    }

    public void execute() {
        mStatement.execute();
    }

    public long executeInsert() {
        return mStatement.executeInsert();
    }

    public synchronized void close() {
        if (!mClosed) {
            mClosed = true;
            mStatement.close();
        }
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }
}
