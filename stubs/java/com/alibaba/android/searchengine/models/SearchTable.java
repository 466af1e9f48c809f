/*
 * Stand-in for the search engine SDK's table of a search task (the maker's full-text index engine,
 * not served): the indexed table, the columns matched and returned, a page and a joined table.
 */
package com.alibaba.android.searchengine.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTable {
    public final String tableName;
    public final List<String> queryColumns = new ArrayList<>();
    public final List<String> outColumns = new ArrayList<>();
    public int offset = -1;
    public int limit = -1;
    public SearchTable unionTable;
    public String column;
    public String unionColumn;

    public SearchTable(String tableName) {
        this.tableName = tableName;
    }

    public void addQueryColumns(String[] columns) {
        queryColumns.addAll(Arrays.asList(columns));
    }

    public void addOutColumns(String[] columns) {
        outColumns.addAll(Arrays.asList(columns));
    }

    public void addLimitClause(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    /** Joins table's rows to this table's where this.column equals table.unionColumn. */
    public void union(SearchTable table, String column, String unionColumn) {
        this.unionTable = table;
        this.column = column;
        this.unionColumn = unionColumn;
    }
}
