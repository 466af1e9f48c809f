/*
 * ChatComposerRealtimeState has five constants, from UNAVAILABLE through READY to DISCONNECTED,
 * with a read-only list in that order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerRealtimeState {
    UNAVAILABLE,
    CONNECTING,
    SYNCHRONIZING,
    READY,
    DISCONNECTED;

    @NonNull
    public static final ChatComposerRealtimeState.Companion Companion = new ChatComposerRealtimeState.Companion(0);
    /**
     * CONNECTING and DISCONNECTED also name constants of ChatConnectionState; they sit at ordinals
     * 1 and 4 here but 0 and 5 there, so ordinals do not carry across.
     */
    private static final EnumEntries<ChatComposerRealtimeState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerRealtimeState> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
