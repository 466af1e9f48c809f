/*
 * Describes one table index by its name, a uniqueness flag and the ordered list of column names it
 * covers. Like the other schema holders, it is filled through fields or the full constructor, read
 * through getters, and printed by toString. There the column list appears in ArrayList form, for
 * example [id, time].
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * DB Index
*/
public final class NestDBIndex {

    // index name
    public String indexName = null;

    // is unique index
    public boolean unique = false;

    // index column names
    public ArrayList<String> columnNames = null;

    /**
     * indexName and columnNames stay null here; only unique is set, to false.
     */
    public NestDBIndex () {
        super();
        this.unique = false;
    }
    
    public NestDBIndex (String indexName, boolean unique, ArrayList<String> columnNames) {
        super();
        this.indexName = indexName;
        this.unique = unique;
        // Stores the caller's list itself, not a copy, so edits to that list after construction
        // change this index's columns.
        this.columnNames = columnNames;
    }

    public ArrayList<String> getColumnNames() {
        return columnNames;
    }

    public String getIndexName() {
        return indexName;
    }

    public boolean isUnique() {
        return unique;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestDBIndex");
        stringBuilder.append("{");
        stringBuilder.append("indexName");
        stringBuilder.append("=");
        stringBuilder.append(indexName);
        stringBuilder.append(",");
        stringBuilder.append("isUnique");
        stringBuilder.append("=");
        stringBuilder.append(unique);
        stringBuilder.append(",");
        stringBuilder.append("columnNames");
        stringBuilder.append("=");
        stringBuilder.append(columnNames);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
