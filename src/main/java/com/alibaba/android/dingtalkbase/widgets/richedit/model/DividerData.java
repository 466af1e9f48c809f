/*
 * Empty data payload for divider items: it has no fields besides its serial id, so a divider
 * carries no content of its own.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class DividerData implements IData {
    private static final long serialVersionUID = 3718777460778293242L;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
