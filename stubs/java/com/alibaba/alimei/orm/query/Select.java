/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm.query;

import android.database.Cursor;

import com.alibaba.alimei.orm.AlimeiOrm;
import com.alibaba.alimei.orm.TableEntry;

import java.util.ArrayList;
import java.util.List;

/** Reads the rows of a table whose columns equal the values given, as entries of the class. */
public class Select<T> {

    public final Class<T> entryClass;
    public final String databaseName;
    public final String table;
    public final StringBuilder where = new StringBuilder();
    public final List<String> arguments = new ArrayList<String>();

    public Select(Class<T> entryClass, String databaseName, String table) {
        this.entryClass = entryClass;
        this.databaseName = databaseName;
        this.table = table;
    }

    public Select<T> columnAnd(String column, Object value) {
        if (where.length() > 0) {
            where.append(" and ");
        }
        if (value == null) {
            where.append('"').append(column).append("\" is null");
        } else {
            where.append('"').append(column).append("\"=?");
            arguments.add(value.toString());
        }
        return this;
    }

    public List<T> execute() {
        List<T> entries = new ArrayList<T>();
        Cursor cursor = AlimeiOrm.getDatabase(databaseName).getSQLiteDatabase().query("\"" + table + "\"", null,
                where.length() == 0 ? null : where.toString(), arguments.toArray(new String[0]), null, null, null);
        try {
            while (cursor.moveToNext()) {
                entries.add(TableEntry.fromCursor(entryClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }
}
