/*
 * Stand-in for the Bee database library's DBTransactionListener (the maker's ORM over its encrypted SQLite,
 * not served): told around a transaction the adapter runs.
 */
package com.alibaba.bee;

public interface DBTransactionListener {
    void afterTransactionBegin();

    void beforeTransactionCommit();

    void beforeTransactionRollback();
}
