/*
 * Describes one mapped column built from a field and its DBColumn annotation: the name, converter,
 * sort key, id and nullable flags, default value and index names. A static table keyed by the
 * exact field class picks the FieldConverter. Only String, primitive boolean, short, int, long,
 * float and double, and byte[] have entries, so boxed types such as Integer are rejected.
 */
package com.alibaba.bee.impl.table;

import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.impl.table.types.BlobType;
import com.alibaba.bee.impl.table.types.BooleanType;
import com.alibaba.bee.impl.table.types.DoubleType;
import com.alibaba.bee.impl.table.types.FieldConverter;
import com.alibaba.bee.impl.table.types.FloatType;
import com.alibaba.bee.impl.table.types.IntegerType;
import com.alibaba.bee.impl.table.types.LongType;
import com.alibaba.bee.impl.table.types.ShortType;
import com.alibaba.bee.impl.table.types.StringType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionHelper2;

public class ColumnType {
    public static final String SEP_COMMA = ",";
    public static final String SEP_COLON = ":";

    /**
     * Filled once in the static block and only read afterwards, through fieldToColumn.
     */
    private static final Map<Class<?>, FieldConverter> converter = new HashMap<Class<?>, FieldConverter>(8);

    static {
        converter.put(String.class, new StringType());
        converter.put(boolean.class, new BooleanType());
        converter.put(short.class, new ShortType());
        converter.put(int.class, new IntegerType());
        converter.put(long.class, new LongType());
        converter.put(float.class, new FloatType());
        converter.put(double.class, new DoubleType());
        converter.put(byte[].class, new BlobType());
    }

    public String name;
    public FieldConverter fieldConverter;
    public Field field;
    public int sort;
    public boolean id;
    public String defaultValue;
    public boolean nullable = true;
    public String[] indexName;
    public String[] uniqueIndexName;


    /**
     * The column name falls back to the field name when the annotation gives a blank name.
     */
    public static ColumnType fieldToColumn(Field field, DBColumn column) {
        ColumnType ct = new ColumnType();
        ct.field = field;
        ct.name = DatabaseUtils.defaultIfBlank(column.name(), field.getName());
        Class<?> ft = field.getType();
        FieldConverter fc = converter.get(ft);
        if (fc == null) {
            // The null return only matters if the helper call returns normally.
            ExceptionHelper2.throwWithMessage("Unsupported field type for ", field.getName());
            return null;
        }
        ct.fieldConverter = fc;
        String defval = column.defaultValue();
        // "_ali_sqlite_val_" marks an unset default value
        if (!"_ali_sqlite_val_".equals(defval)) {
            ct.defaultValue = defval;
        }
        ct.nullable = column.nullable();
        ct.id = column.id();
        ct.sort = column.sort();
        ct.indexName = findIndexName(column.indexName());
        ct.uniqueIndexName = findIndexName(column.uniqueIndexName());
        return ct;
    }

    /**
     * Splits a comma-separated list so one column can belong to several indexes. "idx_a,idx_b"
     * gives [idx_a, idx_b], "idx_a" gives [idx_a], and null or empty gives an empty array. Parts
     * are not trimmed, so "a, b" yields " b".
     */
    private static String[] findIndexName(String indexName) {
        if (indexName == null || indexName.length() == 0) {
            return new String[0];
        }
        if (indexName.contains(SEP_COMMA)) {
            return indexName.split(SEP_COMMA);
        }
        return new String[]{
                indexName
        };
    }

    /**
     * Makes even private fields readable. Any reflection failure is printed and reported as null,
     * which callers cannot tell apart from a field that really holds null.
     */
    public Object getFieldValue(Object obj) {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a field without DBColumn, which extractColumns uses to skip unmapped
     * fields.
     */
    public static ColumnType fieldToColumn(Field field) {
        DBColumn column = field.getAnnotation(DBColumn.class);
        if (column == null) {
            return null;
        }
        return fieldToColumn(field, column);
    }
}
