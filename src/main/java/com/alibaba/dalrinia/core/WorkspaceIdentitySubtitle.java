package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceIdentitySubtitle {
    /**
     * ordinal() follows declaration order: PERSONAL 0, ENTERPRISE 1, UNAVAILABLE 2, NO_SEAT 3.
     * Appending a constant keeps existing ordinals; inserting one shifts them.
     */
    PERSONAL, ENTERPRISE, UNAVAILABLE, NO_SEAT;

    @NonNull3
    public static final WorkspaceIdentitySubtitleCompanion Companion = new WorkspaceIdentitySubtitleCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceIdentitySubtitle> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceIdentitySubtitleCompanion {
        public WorkspaceIdentitySubtitleCompanion() {
        }

        public WorkspaceIdentitySubtitleCompanion(jr2 marker) {
        }

        public WorkspaceIdentitySubtitleCompanion(int index) {
            this();
        }
    }
}
