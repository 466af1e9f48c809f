/*
 * Holds the rich-text elements inside one table cell, filled in by TableItem.parse from the cell's
 * content array.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.table;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;

import java.util.List;

import android.annotation.NonNull;

public class TableItemData {

    /**
     * 单元格元素
     */
    public List<RichTextElement> items;

    public void setItems(@NonNull List<RichTextElement> items) {
        this.items = items;
    }

    @NonNull
    public List<RichTextElement> getItems() {
        return items;
    }
}
