package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum SeatBlockCause {
    SEAT_UNASSIGNED,
    CREDITS_UNAVAILABLE;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() at class load, so SEAT_UNASSIGNED precedes CREDITS_UNAVAILABLE in
     * the entries.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<SeatBlockCause> getEntries() {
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
