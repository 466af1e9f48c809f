/*
 * Holds a parsed table: its column count, its header list and its row list. It also keeps two
 * SparseArray maps keyed by index, which record the largest width of each column and the largest
 * height of each row once content is converted.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.table;

import android.util.SparseArray;

import java.util.List;

import android.annotation.NonNull;

public class TableData {

    /**
     * 表格列数
     */
    public int columnCount;

    /**
     * Header entries, each holding its own cell list and an optional background color token.
     */
    public List<TableHeader> headers;

    /**
     * Body rows. TableRow.parse caps and skips cells, so rows can differ in cell count.
     */
    public List<TableRow> rows;

    /**
     * 记录转换后的每列宽度最大值
     */
    public SparseArray<Integer> columnWidths;

    /**
     * 记录转换后的每行高度最大值
     */
    public SparseArray<Integer> rowHeights;

    public int getColumnCount() {
        return columnCount;
    }

    @NonNull
    public List<TableHeader> getHeaders() {
        return headers;
    }

    @NonNull
    public List<TableRow> getRows() {
        return rows;
    }

    public SparseArray<Integer> getColumnWidths() {
        return columnWidths;
    }

    public SparseArray<Integer> getRowHeights() {
        return rowHeights;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setHeaders(@NonNull List<TableHeader> headers) {
        this.headers = headers;
    }

    public void setRows(@NonNull List<TableRow> rows) {
        this.rows = rows;
    }

    public void setColumnWidths(
        SparseArray<Integer> columnWidths) {
        this.columnWidths = columnWidths;
    }

    public void setRowHeights(
        SparseArray<Integer> rowHeights) {
        this.rowHeights = rowHeights;
    }
}
