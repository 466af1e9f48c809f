/*
 * Stand-in for the Bee database library's SQLiteTransactionListener (the maker's ORM over its
 * encrypted SQLite, not served): told when a transaction run by execInTransaction begins, commits or
 * rolls back.
 */
package com.alibaba.bee;

public interface SQLiteTransactionListener {
    void onBegin();

    void onCommit();

    void onRollback();
}
