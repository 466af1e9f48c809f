/*
 * Stand-in for the Bee database library's StringType (the maker's ORM over its encrypted SQLite,
 * not served): converts String fields to TEXT columns and back (SQL NULL reads as null). A null
 * value is bound as SQL NULL.
 */
package com.alibaba.bee.impl.table.types;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.DataType;

public class StringType implements FieldConverter {
    @Override
    public DataType getDataType() {
        return DataType.TEXT;
    }

    @Override
    public void bindArg(SQLiteStatement stat, int index, Object value) {
        if (value == null) {
            stat.bindNull(index);
            return;
        }
        stat.bindString(index, value.toString());
    }

    @Override
    public Object resultToJava(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
