/*
 * Stand-in for the Bee database library's DBHelper (the maker's ORM over its encrypted SQLite,
 * not served): one database behind the adapter, plain or encrypted.
 */
package com.alibaba.bee.impl;

public interface DBHelper<T> {
    T getDatabase();

    boolean isCrypto();

    void close();
}
