package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledTaskPage {
    SCHEDULED,
    EXECUTIONS,
    RECOMMENDATIONS;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Taken once from values(), so the pages appear here in the order declared: SCHEDULED,
     * EXECUTIONS, RECOMMENDATIONS.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledTaskPage> getEntries() {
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
