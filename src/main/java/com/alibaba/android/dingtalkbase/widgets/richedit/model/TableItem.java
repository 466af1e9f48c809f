/*
 * Represents a table element: a BaseRichTextItem typed Table, whose data is TableData with head
 * and body rows and whose style is TableStyle. The constructor sets only the type and attaches no
 * data.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class TableItem extends BaseRichTextItem<TableData, TableStyle> {

    private static final long serialVersionUID = -6247119527989673490L;
    @NonNull
    public static final TableItem.Companion Companion = new TableItem.Companion(0);

    public TableItem() {
        super(RichTextType.Table);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
            this();
        }
    }
}
