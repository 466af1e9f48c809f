/*
 * Bundles what NestDBManager.ftsQuery returns: an int searchResult, the database name, a list of
 * column names, and a list of NestFtsRowResult rows. The class only holds and prints these.
 * toString expands each row through NestFtsRowResult.toString, for example
 * tableResults=[NestFtsRowResult{...}, ...].
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * FTS search result
*/
public final class NestFtsSearchResult {

    /**
     * Defaults to 0 in both the initializer and the empty constructor; this class gives the number
     * no meaning.
     */
    public int searchResult = 0;
    
    public String dbName = null;
    
    /**
     * colNames and the rows are separate lists; nothing here checks that each row's value count
     * matches the number of column names.
     */
    public ArrayList<String> colNames = null;
    
    /**
     * Stored by reference. Reading it from a result built with the empty constructor gives null,
     * not an empty list.
     */
    public ArrayList<NestFtsRowResult> tableResults = null;

    public NestFtsSearchResult () {
        super();
        this.searchResult = 0;
    }
    
    public NestFtsSearchResult (int searchResult, String dbName, ArrayList<String> colNames, ArrayList<NestFtsRowResult> tableResults) {
        super();
        this.searchResult = searchResult;
        this.dbName = dbName;
        this.colNames = colNames;
        this.tableResults = tableResults;
    }

    public ArrayList<String> getColNames() {
        return colNames;
    }

    public String getDbName() {
        return dbName;
    }

    public int getSearchResult() {
        return searchResult;
    }

    public ArrayList<NestFtsRowResult> getTableResults() {
        return tableResults;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestFtsSearchResult");
        stringBuilder.append("{");
        stringBuilder.append("searchResult");
        stringBuilder.append("=");
        stringBuilder.append(searchResult);
        stringBuilder.append(",");
        stringBuilder.append("dbName");
        stringBuilder.append("=");
        stringBuilder.append(dbName);
        stringBuilder.append(",");
        stringBuilder.append("colNames");
        stringBuilder.append("=");
        stringBuilder.append(colNames);
        stringBuilder.append(",");
        stringBuilder.append("tableResults");
        stringBuilder.append("=");
        stringBuilder.append(tableResults);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
