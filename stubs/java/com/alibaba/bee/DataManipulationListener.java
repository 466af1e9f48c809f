/*
 * Stand-in for the Bee database library's DataManipulationListener (the maker's ORM over its encrypted SQLite,
 * not served): told before and after each insert, update or delete on a table.
 */
package com.alibaba.bee;

public interface DataManipulationListener {
    void beforeProcess(String dbName, String tableName, int opType);

    void afterProcess(String dbName, String tableName, int opType);
}
