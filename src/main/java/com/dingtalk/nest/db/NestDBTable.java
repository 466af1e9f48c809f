/*
 * Describes one ordinary table by its name, its NestDBColumn list and its NestDBIndex list. It is
 * listed inside NestDBInfo and passed in lists to NestDBService.createTableInRuntime. It is a
 * plain holder filled through fields or the full constructor, and its toString nests each column's
 * and each index's own toString.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * DB Table
*/
public final class NestDBTable {

    // table name
    public String name = null;
    
    // table columns
    public ArrayList<NestDBColumn> columns = null;
    
    // table indexes
    public ArrayList<NestDBIndex> indexes = null;
    
    /**
     * All three fields stay null, so getColumns or getIndexes on an empty table returns null
     * rather than an empty list.
     */
    public NestDBTable () {
        super();
    }
    
    public NestDBTable (String name, ArrayList<NestDBColumn> columns, ArrayList<NestDBIndex> indexes) {
        super();
        this.name = name;
        // Both lists are stored by reference, not copied.
        this.columns = columns;
        this.indexes = indexes;
    }

    public ArrayList<NestDBColumn> getColumns() {
        return columns;
    }

    public ArrayList<NestDBIndex> getIndexes() {
        return indexes;
    }

    public String getName() {
        return name;
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestDBTable");
        stringBuilder.append("{");
        stringBuilder.append("name");
        stringBuilder.append("=");
        stringBuilder.append(name);
        stringBuilder.append(",");
        stringBuilder.append("columns");
        stringBuilder.append("=");
        stringBuilder.append(columns);
        stringBuilder.append(",");
        stringBuilder.append("indexes");
        stringBuilder.append("=");
        stringBuilder.append(indexes);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
