package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceKind {
    /**
     * PERSONAL is ordinal 0 and TEAM is 1. Swapping their order swaps the ordinals and the order
     * of values().
     */
    PERSONAL, TEAM;

    @NonNull3
    public static final WorkspaceKindCompanion Companion = new WorkspaceKindCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceKind> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceKindCompanion {
        public WorkspaceKindCompanion() {
        }

        public WorkspaceKindCompanion(jr2 marker) {
        }

        public WorkspaceKindCompanion(int index) {
            this();
        }
    }
}
