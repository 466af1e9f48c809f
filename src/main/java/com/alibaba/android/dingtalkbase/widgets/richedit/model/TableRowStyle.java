/*
 * Styles a table row with one nullable background colour token string, stored and returned as
 * given. The class is Serializable, so a TableRow that carries it can be serialized. The nested
 * holder's constructors that take an argument ignore it and delegate to the no-argument
 * constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class TableRowStyle implements Serializable {

    private static final long serialVersionUID = 1321266011445656756L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    private String bgColorToken;

    @Nullable
    public final String getBgColorToken() {
        return this.bgColorToken;
    }

    public final void setBgColorToken(@Nullable String bgColorToken) {
        this.bgColorToken = bgColorToken;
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
