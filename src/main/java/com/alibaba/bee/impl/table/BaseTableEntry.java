/*
 * Maps an entity object to and from SQLite rows by reflection. The ordered ColumnType array that
 * DatabaseUtils.getTableInfo returns for the runtime class drives two paths: binding statement
 * arguments in column order, and filling fields from a cursor. Subclasses inherit the _id column,
 * whose sort of -1 places it before any column with a larger sort value under TableInfo's
 * ascending sort.
 */
package com.alibaba.bee.impl.table;

import android.database.Cursor;

import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

@DBTable
public abstract class BaseTableEntry implements TableEntry {

    public static final String _ID = "_id";
    @DBColumn(sort = -1, name = _ID, id = true)
    public long _id;

    public static String[] getColumnNames(Class<? extends TableEntry> clazz) {
        return DatabaseUtils.getColumnNames(clazz);
    }

    @Override
    public void bindArgsWithId(SQLiteStatement stat) {
        bindArgs(stat, true);
    }

    /**
     * Bind positions are 1-based and advance only for columns actually bound. For columns [_id,
     * name, age], without the id name binds at 1 and age at 2; with it they bind at 2 and 3.
     */
    private void bindArgs(SQLiteStatement stat, boolean containsId) {
        ColumnType[] ctypes = DatabaseUtils.getTableInfo(getClass()).getColumnTypes();
        int i = 1;
        for (ColumnType ct : ctypes) {
            if (ct.id && !containsId) {
                continue;
            }
            Object value = ct.getFieldValue(this);
            // A null in a non-nullable column is not bound as NULL but passed to the column's
            // converter.
            if (value == null && ct.nullable) {
                stat.bindNull(i);
            } else {
                ct.fieldConverter.bindArg(stat, i, value);
            }
            i++;
        }
    }

    @Override
    public void fillWithCursor(Cursor cursor) {
        ColumnType[] ctypes = DatabaseUtils.getTableInfo(getClass()).getColumnTypes();
        //设置标志位，是否按顺序
        final int length = ctypes.length;
        // With an exact column-count match, cursor column i is taken to be the i-th ColumnType.
        // Otherwise each column is found by name, and an absent one (index -1) is skipped.
        boolean fast = cursor.getColumnCount() == length;
        for (int i = 0; i < length; i++) {
            ColumnType ct = ctypes[i];
            int cursorIndex = fast ? i : cursor.getColumnIndex(ct.name);
            if (cursorIndex >= 0) {
                try {
                    ct.field.setAccessible(true);
                    Object obj = ct.fieldConverter.resultToJava(cursor, cursorIndex);
                    // A null converter result leaves the field's current value, so a primitive
                    // field keeps its default.
                    if (obj != null) {
                        ct.field.set(this, obj);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void bindArgs(SQLiteStatement stat) {
        bindArgs(stat, false);
    }

}
