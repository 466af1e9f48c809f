/*
 * Style type for a table cell. It declares no fields, and because it is Serializable, a
 * TableDataItem that references it can be serialized. The nested holder's constructors all
 * delegate to the no-argument one.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class TableDataItemStyle implements Serializable {
    private static final long serialVersionUID = 4936080354208448395L;
    @NonNull
    public static final Companion Companion = new Companion(0);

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
