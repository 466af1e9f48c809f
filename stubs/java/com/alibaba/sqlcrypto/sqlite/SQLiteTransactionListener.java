/*
 * Stand-in for the sqlcrypto library's SQLiteTransactionListener (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. Told when a transaction begins, commits or rolls back.
 */
package com.alibaba.sqlcrypto.sqlite;

public interface SQLiteTransactionListener {
    void onBegin();

    void onCommit();

    void onRollback();
}
