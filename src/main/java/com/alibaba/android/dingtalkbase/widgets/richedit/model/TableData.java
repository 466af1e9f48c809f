package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * Header rows and body rows are kept in separate lists. Either may be null on its own, so a table
 * with a body but no head can be represented.
 */
public final class TableData implements IData {

    private static final long serialVersionUID = 1784625466228012510L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable2
    private List<TableRow> body;
    @Nullable2
    private List<TableRow> head;

    @Nullable2
    public final List<TableRow> getBody() {
        return body;
    }

    @Nullable2
    public final List<TableRow> getHead() {
        return head;
    }

    public final void setBody(@Nullable2 List<TableRow> value) {
        body = value;
    }

    public final void setHead(@Nullable2 List<TableRow> value) {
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
