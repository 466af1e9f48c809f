package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceIdentityOptionKind {
    /**
     * Two constants: PERSONAL at ordinal 0 and ENTERPRISE at 1. values() returns them in that
     * order.
     */
    PERSONAL, ENTERPRISE;

    @NonNull3
    public static final WorkspaceIdentityOptionKindCompanion Companion = new WorkspaceIdentityOptionKindCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceIdentityOptionKind> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceIdentityOptionKindCompanion {
        public WorkspaceIdentityOptionKindCompanion() {
        }

        public WorkspaceIdentityOptionKindCompanion(jr2 marker) {
        }

        public WorkspaceIdentityOptionKindCompanion(int index) {
            // index has no effect.
            this();
        }
    }
}
