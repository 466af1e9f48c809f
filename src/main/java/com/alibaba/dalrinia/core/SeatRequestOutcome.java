package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum SeatRequestOutcome {
    PENDING,
    ADMINISTRATOR_MUST_ASSIGN,
    MEMBER_STATE_CHANGED,
    REFRESH_REQUIRED;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Taken once from values() when the class loads; the entries keep declaration order with
     * PENDING first.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<SeatRequestOutcome> getEntries() {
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
