package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledTimeRuleKind {
    ONCE,
    INTERVAL,
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    CUSTOM;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() at load. The entries keep declaration order, from ONCE through to
     * CUSTOM last.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledTimeRuleKind> getEntries() {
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
