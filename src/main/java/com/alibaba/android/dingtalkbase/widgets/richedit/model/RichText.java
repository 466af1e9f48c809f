package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * Top-level wrapper: the rich-text body plus a format type.
 */
public final class RichText implements Serializable {

    private static final long serialVersionUID = -7279838510932979711L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable2
    private BaseRichText text;

    /**
     * Defaults to "markdown" on every new instance. setType(null) clears it, and nothing restores
     * the default.
     */
    @Nullable2
    private String type = "markdown";

    @Nullable2
    public final BaseRichText getText() {
        return text;
    }

    @Nullable2
    public final String getType() {
        return type;
    }

    public final void setText(@Nullable2 BaseRichText value) {
        text = value;
    }

    public final void setType(@Nullable2 String value) {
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
