/*
 * Stand-in for the Bee database library's FloatType (the maker's ORM over its encrypted SQLite,
 * not served): converts float fields to REAL columns and back (SQL NULL reads as null). A null
 * value is bound as SQL NULL.
 */
package com.alibaba.bee.impl.table.types;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.DataType;

public class FloatType implements FieldConverter {
    @Override
    public DataType getDataType() {
        return DataType.REAL;
    }

    @Override
    public void bindArg(SQLiteStatement stat, int index, Object value) {
        if (value == null) {
            stat.bindNull(index);
            return;
        }
        stat.bindDouble(index, ((Number) value).doubleValue());
    }

    @Override
    public Object resultToJava(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }
}
