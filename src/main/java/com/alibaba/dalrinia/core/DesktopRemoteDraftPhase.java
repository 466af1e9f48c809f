package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stable phase of one remote recovery draft.
 */
public enum DesktopRemoteDraftPhase {
    /** User input can be edited freely. */
    EDITING,
    /** The draft is holding the only valid unknown-outcome retry input. */
    SUBMITTING,
    /** A pre-submit or resolved failure is retryable from the same input. */
    FAILED,
    /** The host may have accepted input. */
    UNKNOWN,
    /** A blank draft whose remote ledger was created but whose first input is not yet attempted. */
    CREATED,
    /** The host definitively rejected the remote-prompt policy before accepting input. */
    PROMPT_REJECTED,
    /** A previously created remote blank ledger is being re-verified before prompt submission. */
    RECOVERING;

    /**
     * Order follows declaration, so CREATED, PROMPT_REJECTED and RECOVERING come after UNKNOWN
     * rather than before SUBMITTING. The list is shared across calls.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteDraftPhase> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() during class initialization.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
