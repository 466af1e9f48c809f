package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledPaginationRequestSource {
    AUTOMATIC,
    USER;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Taken once from values() at class load, so AUTOMATIC is always first and USER second in the
     * entries.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledPaginationRequestSource> getEntries() {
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
