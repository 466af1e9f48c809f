/*
 * Style payload for an @ item, holding only an optional size that starts null and is read and
 * written through plain accessors.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AtStyle implements IStyle {

    private static final long serialVersionUID = 6289265643590006555L;
    /**
     * Boxed Integer, so absence is stored as null rather than 0.
     */
    @Nullable
    private Integer size;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public AtStyle() {
    }

    @Nullable
    public final Integer getSize() {
        return this.size;
    }

    public final void setSize(@Nullable Integer num) {
        this.size = num;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
