/*
 * Stand-in for the Bee database library's DBTableListener (the maker's ORM over its encrypted SQLite,
 * not served): told when a table is created, altered or dropped.
 */
package com.alibaba.bee;

public interface DBTableListener {
    void onCreate(String dbName, String table);

    void onAlter(String dbName, String table);

    void onDrop(String dbName, String table);
}
