/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm.query;

import com.alibaba.alimei.orm.AlimeiOrm;

/** Deletes the rows of a table that match a where clause with bound arguments. */
public class Delete {

    public final Class<?> entryClass;
    public final String databaseName;
    public final String table;
    public String whereClause;
    public String[] whereArgs;

    public Delete(Class<?> entryClass, String databaseName, String table) {
        this.entryClass = entryClass;
        this.databaseName = databaseName;
        this.table = table;
    }

    public Delete where(String clause, Object[] args) {
        whereClause = clause;
        whereArgs = new String[args == null ? 0 : args.length];
        for (int i = 0; i < whereArgs.length; i++) {
            whereArgs[i] = args[i] == null ? null : args[i].toString();
        }
        return this;
    }

    /** The number of rows deleted. */
    public int execute() {
        return AlimeiOrm.getDatabase(databaseName).getSQLiteDatabase().delete("\"" + table + "\"", whereClause, whereArgs);
    }
}
