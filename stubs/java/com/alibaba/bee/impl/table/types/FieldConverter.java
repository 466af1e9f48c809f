/*
 * Stand-in for the Bee database library's FieldConverter (the maker's ORM over its encrypted SQLite,
 * not served): converts one Java field type to a column and back.
 */
package com.alibaba.bee.impl.table.types;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.DataType;

public interface FieldConverter {
    DataType getDataType();

    void bindArg(SQLiteStatement stat, int index, Object value);

    Object resultToJava(Cursor cursor, int index);
}
