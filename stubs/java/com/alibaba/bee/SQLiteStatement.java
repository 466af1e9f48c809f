/*
 * Stand-in for the Bee database library's SQLiteStatement (the maker's ORM over its encrypted
 * SQLite, not served): a compiled statement, over either the plain or the encrypted database.
 */
package com.alibaba.bee;

public interface SQLiteStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void clearBindings();

    void execute();

    long executeInsert();

    void close();

    boolean isClosed();
}
