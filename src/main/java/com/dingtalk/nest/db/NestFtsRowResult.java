/*
 * Holds one row returned by a full-text search: the row's values as strings, the table it came
 * from, and its rowid. NestFtsSearchResult carries a list of these. toString prints the value
 * list, then the table and the rowid.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * FTS row result
*/
public final class NestFtsRowResult {

    public ArrayList<String> rowResult = null;

    public String tableName = null;

    /**
     * A long defaulting to 0, which the empty constructor sets again.
     */
    public long rowid = 0;

    public NestFtsRowResult () {
        super();
        this.rowid = 0;
    }
    
    public NestFtsRowResult (ArrayList<String> rowResult, String tableName, long rowid) {
        super();
        // The value list is kept by reference, in whatever order the producer supplied.
        this.rowResult = rowResult;
        this.tableName = tableName;
        this.rowid = rowid;
    }

    public ArrayList<String> getRowResult() {
        return rowResult;
    }

    public long getRowid() {
        return rowid;
    }

    public String getTableName() {
        return tableName;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestFtsRowResult");
        stringBuilder.append("{");
        stringBuilder.append("rowResult");
        stringBuilder.append("=");
        stringBuilder.append(rowResult);
        stringBuilder.append(",");
        stringBuilder.append("tableName");
        stringBuilder.append("=");
        stringBuilder.append(tableName);
        stringBuilder.append(",");
        stringBuilder.append("rowid");
        stringBuilder.append("=");
        stringBuilder.append(rowid);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
