/*
 * Holds the schema for one TableEntry class: the table name, the sorted column descriptors and a
 * lazily built array of names. toTableInfo reads the DBTable annotation, derives the table name
 * and calls extractColumns. That method walks the class and its superclasses, collects DBColumn
 * fields and sorts them by their sort key. A class without DBTable, or with no mapped field,
 * yields null and a log message.
 */
package com.alibaba.bee.impl.table;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableInfo<T extends TableEntry> {


    private Class<T> dataClass;
    private String tableName;
    private ColumnType[] columnTypes;
    private String[] columnNames;

    public TableInfo(Class<T> dataClass, String tableName, ColumnType[] columnTypes) {
        this.dataClass = dataClass;
        this.tableName = tableName;
        this.columnTypes = columnTypes;
    }

    public static ColumnType[] extractColumns(Class<? extends TableEntry> dataClass) {
        final Set<String> exists = new HashSet<>();
        List<ColumnType> fields = new ArrayList<ColumnType>();
        Class<?> klazz = dataClass;
        // Walks from the class up to Object. A superclass that is not a TableEntry contributes no
        // fields, but the walk still continues past it.
        while (klazz != null) {
            if (TableEntry.class.isAssignableFrom(klazz)) {
                Field[] fds = klazz.getDeclaredFields();
                for (Field f : fds) {
                    String key = f.getName();
                    // The subclass is visited first and names are recorded on first sight, so a
                    // subclass field hides a same-named superclass field.
                    if (exists.contains(key)) {
                        continue;
                    }
                    ColumnType dbc = ColumnType.fieldToColumn(f);
                    if (dbc != null) {
                        fields.add(dbc);
                        exists.add(key);
                    }
                }
            }
            klazz = klazz.getSuperclass();
        }
        if (fields.isEmpty()) {
            Log.e("TableInfo", "No fields have a DBColumn annotation in " + dataClass.getName());
            return null;
        }
        ColumnType[] ctypes = fields.toArray(new ColumnType[fields.size()]);
        // Arrays.sort on objects is stable, so equal sort keys keep their collection order.
        // Subclass fields name (sort 0) and age (sort 1) plus inherited _id (sort -1) are gathered
        // as [name, age, _id] and sorted to [_id, name, age].
        Arrays.sort(ctypes, new Comparator<ColumnType>() {
            @Override
            public int compare(ColumnType t1, ColumnType t2) {
                return t1.sort - t2.sort;
            }
        });
        return ctypes;
    }

    /**
     * Builds the names once under the instance lock and caches them. The same array goes to every
     * caller, so writing into it changes what later calls see.
     */
    public String[] getColumnNames() {
        synchronized (this) {
            if (this.columnTypes == null) {
                return null;
            }
            if (this.columnNames == null) {
                int len = this.columnTypes.length;
                String[] clns = new String[len];
                for (int i = 0; i < len; i++) {
                    clns[i] = this.columnTypes[i].name;
                }
                this.columnNames = clns;
            }
            return this.columnNames;
        }
    }

    public ColumnType[] getColumnTypes() {
        return columnTypes;
    }

    public static <T extends TableEntry> TableInfo<T> toTableInfo(Class<T> dataClass) {
        DBTable dbtabInfo = dataClass.getAnnotation(DBTable.class);
        if (dbtabInfo != null) {
            String tableName = dbtabInfo.name();
            // With no DBTable name, class UserEntry maps to table "userentry".
            if (tableName == null || tableName.length() == 0) {
                tableName = dataClass.getSimpleName().toLowerCase();
            }
            ColumnType[] cts = extractColumns(dataClass);
            if (cts == null) {
                return null;
            }
            TableInfo<T> tabf = new TableInfo<>(dataClass, tableName, cts);
            return tabf;
        } else {
            Log.w("TableInfo", dataClass.getName() + " has no Annotation DBTable");
            return null;
        }
    }

    public Class<T> getDataClass() {
        return dataClass;
    }

    public String getTableName() {
        return tableName;
    }
}
