/*
 * Extends text styling with list indent and margin, both nullable Integers. The static getIndent
 * forwards to the nested holder's indentOrDefault, which turns a missing style or a non-positive
 * indent into a default the caller supplies.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public final class ListStyle extends TextStyle {
    private static final long serialVersionUID = -853205792964357515L;
    @NonNull
    public static final ListStyle.Companion Companion = new ListStyle.Companion(0);

    @Nullable
    private Integer indent;

    @Nullable
    private Integer margin;

    @Nullable
    public final Integer getIndent() {
        return this.indent;
    }

    public final void setIndent(@Nullable Integer indent) {
        this.indent = indent;
    }

    @JvmStatic
    public static final int getIndent(@Nullable ListStyle listStyle, int defaultValue) {
        return Companion.indentOrDefault(listStyle, defaultValue);
    }

    @Nullable
    public final Integer getMargin() {
        return this.margin;
    }

    public static final class Companion {
        @JvmStatic
        public final int indentOrDefault(@Nullable ListStyle listStyle, int defaultValue) {
            int indent = listStyle != null ? ConvertVoUtil.convertInteger(listStyle.getIndent()) : 0;
            return indent > 0 ? indent : defaultValue;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
