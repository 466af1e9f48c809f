/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.sqlite;

/** SQLite column affinities. */
public enum SQLiteDataType {
    Integer("INTEGER"),
    Text("TEXT");

    public final String sql;

    SQLiteDataType(String sql) {
        this.sql = sql;
    }
}
