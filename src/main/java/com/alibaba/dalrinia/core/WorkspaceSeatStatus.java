package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceSeatStatus {
    /**
     * Three constants in a fixed order. ordinal() and values() follow it, with NOT_APPLICABLE last
     * at ordinal 2.
     */
    ASSIGNED, UNASSIGNED, NOT_APPLICABLE;

    @NonNull3
    public static final WorkspaceSeatStatusCompanion Companion = new WorkspaceSeatStatusCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceSeatStatus> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceSeatStatusCompanion {
        public WorkspaceSeatStatusCompanion() {
        }

        public WorkspaceSeatStatusCompanion(jr2 marker) {
        }

        public WorkspaceSeatStatusCompanion(int index) {
            this();
        }
    }
}
