/*
 * Stand-in for the Bee database library's BooleanType (the maker's ORM over its encrypted SQLite,
 * not served): converts boolean fields to INTEGER columns and back (SQL NULL reads as null). A null
 * value is bound as SQL NULL.
 */
package com.alibaba.bee.impl.table.types;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.DataType;

public class BooleanType implements FieldConverter {
    @Override
    public DataType getDataType() {
        return DataType.INTEGER;
    }

    @Override
    public void bindArg(SQLiteStatement stat, int index, Object value) {
        if (value == null) {
            stat.bindNull(index);
            return;
        }
        stat.bindLong(index, (Boolean) value ? 1 : 0);
    }

    @Override
    public Object resultToJava(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }
}
