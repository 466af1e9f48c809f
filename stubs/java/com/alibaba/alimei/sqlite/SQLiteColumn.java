/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.sqlite;

/** A column to add: its name and type. */
public class SQLiteColumn {

    public final String name;
    public final SQLiteDataType type;

    public SQLiteColumn(String name, SQLiteDataType type) {
        this.name = name;
        this.type = type;
    }
}
