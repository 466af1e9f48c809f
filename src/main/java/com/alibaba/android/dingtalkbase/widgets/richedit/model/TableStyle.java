package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Style part of a table item. A table carries no style values of its own (its cells are in
 * TableData), so nothing is stored here.
 */
public final class TableStyle implements IStyle {
    private static final long serialVersionUID = 1L;
}
