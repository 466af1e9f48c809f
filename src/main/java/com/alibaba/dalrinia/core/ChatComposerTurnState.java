/*
 * ChatComposerTurnState has IDLE, RUNNING and UNKNOWN_UNTIL_REALTIME_SYNC, listed once in that
 * order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerTurnState {
    IDLE,
    RUNNING,
    UNKNOWN_UNTIL_REALTIME_SYNC;

    @NonNull
    public static final ChatComposerTurnState.Companion Companion = new ChatComposerTurnState.Companion(0);
    /**
     * UNKNOWN_UNTIL_REALTIME_SYNC is a third value beside IDLE and RUNNING, so a two-way test on
     * RUNNING alone lumps it in with IDLE.
     */
    private static final EnumEntries<ChatComposerTurnState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerTurnState> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
