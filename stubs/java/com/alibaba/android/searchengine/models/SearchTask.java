/*
 * Stand-in for the search engine SDK's search task (the maker's full-text index engine, not
 * served): the index group, the business type the results are reported under, and the table.
 */
package com.alibaba.android.searchengine.models;

public class SearchTask {
    public String group;
    public String bizType;
    public SearchTable searchTable;
}
