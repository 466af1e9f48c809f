/*
 * ChatConnectionRecoveryState has HIDDEN, READY and RECOVERING, with a read-only list of the three
 * fixed at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatConnectionRecoveryState {
    HIDDEN,
    READY,
    RECOVERING;

    @NonNull
    public static final ChatConnectionRecoveryState.Companion Companion = new ChatConnectionRecoveryState.Companion(0);
    /**
     * READY here and READY in ChatComposerRealtimeState are distinct constants of distinct types,
     * at ordinals 1 and 3, and never compare equal.
     */
    private static final EnumEntries<ChatConnectionRecoveryState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatConnectionRecoveryState> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
