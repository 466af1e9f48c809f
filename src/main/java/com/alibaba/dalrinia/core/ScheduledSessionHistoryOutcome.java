package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledSessionHistoryOutcome {
    APPLIED,
    UNCHANGED,
    OPENED,
    CANCELLED,
    SUPERSEDED;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values(); reordering the outcomes above reorders these entries as well as
     * each constant's ordinal.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledSessionHistoryOutcome> getEntries() {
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
