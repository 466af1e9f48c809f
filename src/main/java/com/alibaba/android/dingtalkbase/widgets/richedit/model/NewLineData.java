/*
 * Empty data payload for newline items with no fields of its own; the nested holder's constructors
 * that take an argument ignore it and call the no-argument constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class NewLineData implements IData {
    private static final long serialVersionUID = -2806837455557338691L;
    @NonNull
    public static final Companion Companion = new Companion(0);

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
