/*
 * Stand-in for the Bee database library's TableEntry (the maker's ORM over its encrypted SQLite,
 * not served): an entity row: binds its columns to a statement and fills itself from a cursor.
 */
package com.alibaba.bee.impl.table;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

public interface TableEntry {
    void bindArgs(SQLiteStatement stat);

    void bindArgsWithId(SQLiteStatement stat);

    void fillWithCursor(Cursor cursor);
}
