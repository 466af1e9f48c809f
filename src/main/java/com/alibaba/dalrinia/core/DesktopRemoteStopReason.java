package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

/** Final stop reason for one remote turn. */
public enum DesktopRemoteStopReason {
    END_TURN,
    CANCELLED,
    MAX_TOKENS,
    MAX_TURN_REQUESTS,
    REFUSAL;

    /**
     * Same five-entry list on every call, with END_TURN first and REFUSAL last.
     */
    @NonNull3
    public static hz3<DesktopRemoteStopReason> getEntries() {
        return $ENTRIES;
    }

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Set once from values() at class load.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 marker) {
        }

        public Companion(int unused) {
        }
    }
}
