package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledExecutionFailureReason {
    FAILED,
    MISSED,
    TIMED_OUT,
    CANCELLED;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() at class load. Entry order is declaration order, so keep new
     * reasons appended if order matters.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledExecutionFailureReason> getEntries() {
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
