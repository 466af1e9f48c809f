package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceDecisionPhase {
    /**
     * Eight constants. ordinal() follows declaration order, from IDLE at 0 to COMPLETED at 7.
     */
    IDLE, LOADING, SELECTING, SUBMITTING, EMPTY, RECOVERABLE_FAILURE, EXPIRED, COMPLETED;

    @NonNull3
    public static final WorkspaceDecisionPhaseCompanion Companion = new WorkspaceDecisionPhaseCompanion(0);
    /**
     * Built once when the class loads.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceDecisionPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceDecisionPhaseCompanion {
        public WorkspaceDecisionPhaseCompanion() {
        }

        public WorkspaceDecisionPhaseCompanion(jr2 marker) {
        }

        public WorkspaceDecisionPhaseCompanion(int index) {
            this();
        }
    }
}
