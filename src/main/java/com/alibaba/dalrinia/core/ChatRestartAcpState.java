/*
 * Defines three states, HIDDEN, IDLE_TURN_READY and RESTARTING_FROM_IDLE_TURN, with a static
 * accessor for the full list of them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatRestartAcpState {
    HIDDEN,
    IDLE_TURN_READY,
    RESTARTING_FROM_IDLE_TURN;

    /**
     * Filled once from values(); getEntries returns this same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatRestartAcpState> getEntries() {
        return $ENTRIES;
    }

    /**
     * The constructors are empty, so the companion holds no state.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
