/*
 * Styles a paragraph-space item with one nullable Integer gap. Null means no gap has been set,
 * which callers must tell apart from an explicit zero. The nested holder's constructors that take
 * an argument delegate to its no-argument constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ParagraphSpaceStyle implements IStyle {

    private static final long serialVersionUID = 3888140316404637914L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    private Integer gap;

    @Nullable
    public final Integer getGap() {
        return this.gap;
    }

    public final void setGap(@Nullable Integer gap) {
        this.gap = gap;
    }

    public static final class Companion {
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
