/*
 * Models one table row: an ordered list of TableDataItem cells and an optional TableRowStyle. Rows
 * appear in TableData's head and body lists. The getters return the stored objects themselves, so
 * edits made through them change this row.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class TableRow implements Serializable {

    private static final long serialVersionUID = 8248066225711862971L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * A null list and an empty list are separate states; nothing here replaces a null list.
     */
    @Nullable
    private List<TableDataItem> content;

    @Nullable
    private TableRowStyle style;

    @Nullable
    public final List<TableDataItem> getContent() {
        return this.content;
    }

    @Nullable
    public final TableRowStyle getStyle() {
        return this.style;
    }

    public final void setContent(@Nullable List<TableDataItem> content) {
        this.content = content;
    }

    public final void setStyle(@Nullable TableRowStyle style) {
        this.style = style;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
            this();
        }
    }
}
