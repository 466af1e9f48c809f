/*
 * Models a single table cell: a nullable list of rich text items as its content, plus an optional
 * TableDataItemStyle.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class TableDataItem implements Serializable {

    private static final long serialVersionUID = 1103401344868156438L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Stored with a wildcard element type, so setContent accepts a list of any BaseRichTextItem
     * subtype, such as a list of link items only.
     */
    @Nullable
    private List<? extends BaseRichTextItem<?, ?>> content;

    @Nullable
    private TableDataItemStyle style;

    /**
     * Returns the same stored list, viewed as a list of the base item type through an unchecked
     * cast.
     */
    @Nullable
    public final List<BaseRichTextItem<?, ?>> getContent() {
        return (List<BaseRichTextItem<?, ?>>) content;
    }

    @Nullable
    public final TableDataItemStyle getStyle() {
        return style;
    }

    public final void setContent(@Nullable List<? extends BaseRichTextItem<?, ?>> content) {
        this.content = content;
    }

    public final void setStyle(@Nullable TableDataItemStyle style) {
        this.style = style;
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
