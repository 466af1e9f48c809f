package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Live connection state for the selected remote-session ledger.
 */
public enum DesktopRemoteConnection {
    /** No ledger is selected. */
    IDLE,
    /** Loading durable history for the selected session. */
    LOADING_HISTORY,
    /** Persisted history is readable but no live event stream is attached. */
    HISTORY_READY,
    /** Establishing the per-ledger event stream. */
    JOINING,
    /** The selected ledger has an attached signed-in event stream. */
    LIVE,
    /** The event stream is re-establishing after a transport interruption. */
    RECONNECTING,
    /** The latest history or join operation failed. */
    FAILED,
    /** The desktop runtime is shutting down. */
    CLOSED;

    /**
     * Same list on every call, in declaration order from IDLE to CLOSED; reordering the constants
     * reorders this list and each ordinal().
     */
    @NonNull
    public static EnumEntries<DesktopRemoteConnection> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Computed once from values() while the class initializes.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        /**
         * Accepts any marker, including null, and ignores it.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
