/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm.migration;

import com.alibaba.alimei.orm.IDatabase;
import com.alibaba.alimei.sqlite.SQLiteColumn;

/** Schema changes a Migration makes. */
public class MigrationExecutor {

    public static void addColumn(IDatabase database, SQLiteColumn column, String table) {
        database.getSQLiteDatabase().execSQL(
                "ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column.name + "\" " + column.type.sql);
    }
}
