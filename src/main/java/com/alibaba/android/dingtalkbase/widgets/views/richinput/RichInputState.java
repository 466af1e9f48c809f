/*
 * Lists the states of a rich input, from hidden and banned to active in normal or full-screen
 * mode.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.annotation.NonNull;

public enum RichInputState {
    Hide,
    Banned,
    Inactive,
    ActiveNormal,
    ActiveFullScreen;

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {}

        /**
         * Only the two Active states count as active.
         */
        public final boolean isActive(@NonNull RichInputState state) {
            return state == RichInputState.ActiveNormal || state == RichInputState.ActiveFullScreen;
        }

    }
}
