/*
 * ChatConnectionState has six constants, from CONNECTING through LIVE and READ_ONLY to
 * DISCONNECTED, plus a shared ordered list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatConnectionState {
    CONNECTING,
    REPLAYING,
    LIVE,
    READ_ONLY,
    RECONNECTING,
    DISCONNECTED;

    @NonNull
    public static final ChatConnectionState.Companion Companion = new ChatConnectionState.Companion(0);
    /**
     * Declaration order sets ordinals 0 to 5, so LIVE is 2 and RECONNECTING is 4; moving a
     * constant shifts the list index of every constant after it.
     */
    private static final EnumEntries<ChatConnectionState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatConnectionState> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
