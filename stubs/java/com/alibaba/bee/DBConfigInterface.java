/*
 * Stand-in for the Bee database library's DBConfigInterface (the maker's ORM over its encrypted SQLite,
 * not served): the host's switches for table checks, table-status reset and cipher update.
 */
package com.alibaba.bee;

public interface DBConfigInterface {
    boolean isCheckDbTable();

    boolean isResetTableStatus();

    boolean isUpdateCipher();
}
