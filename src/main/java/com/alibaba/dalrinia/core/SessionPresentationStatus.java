package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum SessionPresentationStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT,
    FAILED;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Taken once from values(). The statuses keep declaration order, with NORMAL first and FAILED
     * last.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<SessionPresentationStatus> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
