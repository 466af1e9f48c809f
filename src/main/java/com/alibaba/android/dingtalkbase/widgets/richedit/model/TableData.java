/*
 * Holds a table's content as two nullable lists of TableRow: head for header rows and body for the
 * other rows. Each row holds TableDataItem cells whose content is itself a list of rich text
 * items, so a cell can contain further rich text.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class TableData implements IData {

    private static final long serialVersionUID = 1784625466228012510L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    private List<TableRow> body;
    @Nullable
    private List<TableRow> head;

    /**
     * Returns the stored list itself, not a copy.
     */
    @Nullable
    public final List<TableRow> getBody() {
        return body;
    }

    @Nullable
    public final List<TableRow> getHead() {
        return head;
    }

    public final void setBody(@Nullable List<TableRow> value) {
        body = value;
    }

    public final void setHead(@Nullable List<TableRow> value) {
        head = value;
    }

    public static final class Companion {

        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
            this();
        }

    }
}
