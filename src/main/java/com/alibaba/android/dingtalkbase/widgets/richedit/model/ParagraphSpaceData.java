/*
 * Empty data payload for paragraph-spacing items with no fields of its own; the gap value is held
 * by ParagraphSpaceStyle instead. The nested holder's constructors all end at the no-argument one.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class ParagraphSpaceData implements IData {
    private static final long serialVersionUID = 187429059272530552L;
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
