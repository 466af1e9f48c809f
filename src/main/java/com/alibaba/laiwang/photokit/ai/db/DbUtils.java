package com.alibaba.laiwang.photokit.ai.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cursor helpers of the album data sources.
 */
public final class DbUtils {

    private DbUtils() {
    }

    /**
     * Every remaining row of the cursor as a map from column name to the column's text (null for a
     * null value or a blob). A null cursor gives an empty list; the cursor is not closed.
     */
    public static List<Map<String, String>> toMaps(Cursor cursor) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        String[] columns = cursor.getColumnNames();
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>(columns.length);
            for (int i = 0; i < columns.length; i++) {
                int type = cursor.getType(i);
                row.put(columns[i].trim(), type == Cursor.FIELD_TYPE_NULL || type == Cursor.FIELD_TYPE_BLOB
                        ? null : cursor.getString(i));
            }
            rows.add(row);
        }
        return rows;
    }
}
