/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.alimei.orm.annotation.Column;
import com.alibaba.alimei.orm.annotation.Table;
import com.alibaba.alimei.sqlite.SQLiteDataType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Base of the entry classes: their @Column fields are the table's columns; save() inserts a row. */
public abstract class TableEntry {

    public long save() {
        Table table = getClass().getAnnotation(Table.class);
        return AlimeiOrm.getDatabase(table.database()).getSQLiteDatabase()
                .insert("\"" + table.name() + "\"", null, toValues());
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new entry of the class filled from the cursor's current row. */
    public static <T> T fromCursor(Class<T> entryClass, Cursor cursor) {
        try {
            T entry = entryClass.newInstance();
            for (Field field : columnFields(entryClass)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == long.class || type == Long.class) {
                    field.set(entry, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entry, cursor.getInt(index));
                } else {
                    field.set(entry, cursor.getString(index));
                }
            }
            return entry;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Field> columnFields(Class<?> entryClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : entryClass.getFields()) {
            if (field.getAnnotation(Column.class) != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    static String createTableSql(Class<?> entryClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(entryClass.getAnnotation(Table.class).name())
                .append("\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(entryClass)) {
            Class<?> type = field.getType();
            boolean integer = type == long.class || type == int.class || type == Long.class || type == Integer.class;
            sql.append(", \"").append(field.getAnnotation(Column.class).name()).append("\" ")
                    .append(integer ? SQLiteDataType.Integer.sql : SQLiteDataType.Text.sql);
        }
        return sql.append(')').toString();
    }
}
