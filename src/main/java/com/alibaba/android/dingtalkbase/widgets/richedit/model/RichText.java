/*
 * Wraps a rich text document for serialization: the BaseRichText content plus a format type
 * string. The type starts as "markdown" on every new instance and keeps that value until setType
 * replaces it, possibly with null.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichText implements Serializable {

    private static final long serialVersionUID = -7279838510932979711L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    private BaseRichText text;

    /**
     * The default applies only to new instances. Java deserialization restores the stored value
     * instead of running this initializer.
     */
    @Nullable
    private String type = "markdown";

    @Nullable
    public final BaseRichText getText() {
        return text;
    }

    @Nullable
    public final String getType() {
        return type;
    }

    public final void setText(@Nullable BaseRichText value) {
        text = value;
    }

    public final void setType(@Nullable String value) {
        type = value;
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
