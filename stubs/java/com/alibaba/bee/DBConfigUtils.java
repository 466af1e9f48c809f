/*
 * Stand-in for the Bee database library's DBConfigUtils (the maker's ORM over its encrypted SQLite,
 * not served): the library's switches, read from DBManager's config interface.
 */
package com.alibaba.bee;

public class DBConfigUtils {
    public static boolean isCheckDbTable() {
        return DBManager.getInstance().getConfigInterface().isCheckDbTable();
    }

    public static boolean isResetTableStatus() {
        return DBManager.getInstance().getConfigInterface().isResetTableStatus();
    }

    public static boolean isUpdateCipher() {
        return DBManager.getInstance().getConfigInterface().isUpdateCipher();
    }
}
