package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceSelectionStage {
    /**
     * Nine constants, from IDLE at ordinal 0 to FAILED at 8. Inserting one in the middle shifts
     * the ordinal of every constant after it.
     */
    IDLE, SWITCH_CONFIRMATION, MEMBER_MAY_REQUEST, REQUESTING, MEMBER_AWAITING_APPROVAL, RECHECKING, SWITCHING, ADMINISTRATOR_MUST_ASSIGN, FAILED;

    @NonNull3
    public static final WorkspaceSelectionStageCompanion Companion = new WorkspaceSelectionStageCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceSelectionStage> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceSelectionStageCompanion {
        public WorkspaceSelectionStageCompanion() {
        }

        public WorkspaceSelectionStageCompanion(jr2 marker) {
        }

        public WorkspaceSelectionStageCompanion(int index) {
            this();
        }
    }
}
