/*
 * Style type implementing IStyle that holds no data; its Companion has no state, and its three
 * constructors do nothing, so they are interchangeable.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class VideoStyle implements IStyle {

    private static final long serialVersionUID = -3987920256230947573L;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
