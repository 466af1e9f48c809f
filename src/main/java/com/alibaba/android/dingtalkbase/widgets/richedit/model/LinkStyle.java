/*
 * Styles a link item with one optional size, kept as a nullable Integer so that an unset size
 * stays null instead of reading as zero. The nested holder's constructors that take an argument
 * ignore it and delegate to the no-argument one.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class LinkStyle implements IStyle {
    private static final long serialVersionUID = -231641188630663426L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    private Integer size;

    @Nullable
    public final Integer getSize() {
        return this.size;
    }

    public final void setSize(@Nullable Integer size) {
        this.size = size;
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
