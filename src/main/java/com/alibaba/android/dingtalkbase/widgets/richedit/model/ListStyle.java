package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;
import unnamed.StaticMethodMarker;

/**
 * Text style extended with a list indent and margin.
 */
public final class ListStyle extends TextStyle {
    private static final long serialVersionUID = -853205792964357515L;
    @NonNull
    public static final ListStyle.Companion Companion = new ListStyle.Companion(0);

    @Nullable2
    private Integer indent;

    /**
     * This class gives it a getter but no setter.
     */
    @Nullable2
    private Integer margin;

    @Nullable2
    public final Integer getIndent() {
        return this.indent;
    }

    public final void setIndent(@Nullable2 Integer indent) {
        this.indent = indent;
    }

    @StaticMethodMarker
    public static final int getIndent(@Nullable2 ListStyle listStyle, int defaultValue) {
        return Companion.indentOrDefault(listStyle, defaultValue);
    }

    @Nullable2
    public final Integer getMargin() {
        return this.margin;
    }

    public static final class Companion {
        @StaticMethodMarker
        public final int indentOrDefault(@Nullable2 ListStyle listStyle, int defaultValue) {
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
